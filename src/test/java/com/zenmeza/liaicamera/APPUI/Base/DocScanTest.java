/*
 * Robolectric test of the document-scan tile. A helper stages a solid-colour page image with
 * TestSupport.dcim, taps the Doc tile in MainActivity's grid, waits for the expected number of Doc
 * history records and the saved toast, then reads the centre pixel of the image saved in the first
 * record. setUp deletes all Doc history first and grants the camera permission, so the record
 * counts start from zero.
 */
package com.zenmeza.liaicamera.APPUI.Base;

import android.Manifest;
import android.graphics.*;
import android.widget.GridView;

import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.Bean.SQL.*;
import com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.TestSupport;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DocScanTest {
    static final HistoryBeanSqlUtil DB = HistoryBeanSqlUtil.getInstance();

    @Before
    public void setUp() {
        MyApp.getInstance().init();
        // Deletes every Doc record so the counts that scan waits for start from zero.
        for (HistoryBean b : DB.searchByType(CameraEnum.Doc)) DB.delByID(b.getHistoryID());
        TestSupport.debuggable();
        TestSupport.grant(Manifest.permission.CAMERA);
    }

    static void page(String name, int color) throws Exception {
        // A 200x300 page makes (100, 150) its exact centre.
        Bitmap b = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        TestSupport.dcim(name, b);
    }

    static int scan(int pages) throws Exception { // the newest record's pixel
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        ((GridView) main.findViewById(R.id.id_gridview)).getChildAt(CameraEnum.Doc.ordinal())
                .findViewById(R.id.bt_start).performClick();
        // Waits for both the record count and the toast, so the image file is read only after
        // saving has finished.
        TestSupport.waitUntil(() -> DB.searchByType(CameraEnum.Doc).size() == pages
                && "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        return BitmapFactory.decodeFile(DB.searchByType(CameraEnum.Doc).get(0).getImgPath()).getPixel(100, 150);
    }

    @Test
    public void onePageIsFilteredAndRecordedSeveralAreEachRecorded() throws Exception {
        page("p1.png", Color.rgb(200, 40, 40));
        int c = scan(1);
        // Equal red and blue show that the single red page was not saved as-is but changed by a
        // colour filter.
        assertEquals(Color.red(c), Color.blue(c));
        page("p2.png", Color.BLUE);
        // With p1 and p2 both staged, the second scan waits for 3 Doc records in total: 1 from the
        // first scan plus 2 new pages.
        c = scan(3);
        // Checks that the record read by scan is still strongly blue, unlike the filtered single
        // page.
        assertTrue(Color.blue(c) > 200 && Color.red(c) < 50);
    }
}
