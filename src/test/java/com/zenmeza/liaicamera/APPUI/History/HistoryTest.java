/*
 * Checks the history screens under Robolectric: the all-types screen, with one tab and one record
 * grid per CameraEnum in TABS, and the one-type screen that HistoryOneActivity.jump opens. Every
 * test starts from an empty history table, so any record a test sees is one it added or one a tool
 * screen added. Helpers chain in a fixed order: open builds the screen, page selects a tab and
 * returns that tab's fragment view, and next waits for and consumes the next activity start that a
 * click caused.
 */
package com.zenmeza.liaicamera.APPUI.History;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.zenmeza.liaicamera.*;
import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.APPUI.Camera.*;
import com.zenmeza.liaicamera.APPUI.Camera.MakeGif.MakeGifActivity;
import com.zenmeza.liaicamera.APPUI.OCR.OCRResultActivity;
import com.zenmeza.liaicamera.Bean.SQL.*;
import com.zenmeza.liaicamera.Camera.*;
import com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.util.*;

import static com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Tab order the screen must show; a type's index here is both its tab position and its
     * ViewPager page, so page() and the add test rely on it.
     */
    static final List<CameraEnum> TABS = Arrays.asList(Zxing, Doc, OCR, Language, Gif);
    /**
     * One shared table for all tests; records left by one test would change the counts in the
     * next, hence the clearing in setUp.
     */
    static final HistoryBeanSqlUtil DB = HistoryBeanSqlUtil.getInstance();

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().init();
        // Deletes every record of every CameraEnum value, not only the five tabbed ones, so the
        // expected counts (two Zxing rows, an empty OCR page) start from zero.
        for (CameraEnum e : values()) for (HistoryBean b : DB.searchByType(e)) DB.delByID(b.getHistoryID());
        TestSupport.grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.dcim("page.png", Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
    }

    /**
     * setup() drives create, start and resume; TestSupport.idle then lets pending work finish
     * before the caller looks at the pages.
     */
    static HistoryAllActivity open() {
        HistoryAllActivity a = Robolectric.buildActivity(HistoryAllActivity.class).setup().get();
        TestSupport.idle();
        return a;
    }

    /**
     * The TabLayout's child 0 holds the tab views, so child i is tab i; clicking it switches the
     * pager, and the page is found under the tag FragmentPagerAdapter gives,
     * "android:switcher:<pager id>:<position>", e.g. OCR is index 2 and ends in ":2".
     */
    static View page(HistoryAllActivity a, CameraEnum type) { // taps the type's tab
        int i = TABS.indexOf(type);
        ((ViewGroup) ((TabLayout) a.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(i).performClick();
        TestSupport.idle();
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":" + i).getView();
    }

    /**
     * Starts can happen after the click returns, so this polls until one is recorded; the one-slot
     * array lets the lambda hand the intent out, and taking it also removes it, so each call sees
     * the following start.
     */
    static String next() throws Exception {
        Intent[] got = new Intent[1];
        TestSupport.waitUntil(() -> (got[0] = shadowOf(TestSupport.app()).getNextStartedActivity()) != null);
        return got[0].getComponent().getClassName();
    }

    @Test
    public void tabsInEnumOrderWithRecordsNewestFirst() throws Exception {
        DB.add(new HistoryBean(Zxing, "", null, ""));
        Thread.sleep(1000); // record times are to the second
        HistoryBean newer = new HistoryBean(Zxing, "", null, "");
        DB.add(newer);
        HistoryAllActivity a = open();
        TabLayout tabs = a.findViewById(R.id.tablayout);
        assertEquals(TABS.size(), tabs.getTabCount());
        for (int i = 0; i < TABS.size(); i++) assertEquals(TABS.get(i).getName(), tabs.getTabAt(i).getText());
        assertEquals(View.VISIBLE, page(a, OCR).findViewById(R.id.id_empty).getVisibility());

        // Two records were added one second apart, so the grid shows two rows and row 0 must carry
        // the newer record's time.
        RecyclerView grid = page(a, Zxing).findViewById(R.id.id_recycleview);
        assertEquals(2, grid.getChildCount());
        assertEquals(newer.getTime(), ((TextView) grid.getChildAt(0).findViewById(R.id.id_detail)).getText());
        // Tapping a record opens its editor screen.
        grid.getChildAt(0).performClick();
        assertEquals(ImgEditActivity.class.getName(), next());
    }

    @Test
    public void addStartsEachTypesTool() throws Exception {
        // the pages as the system makes them again, e.g. after the screen turned
        HistoryAllActivity a = Robolectric.buildActivity(HistoryAllActivity.class).setup().recreate().get();
        TestSupport.idle();
        // Each tool sits at its tab's index in TABS, so tools[i] is what the add button on tab i
        // must start.
        Class<?>[] tools = {ZxingResultActivity.class, SmartCropperActivity.class, OCRResultActivity.class,
                EngActivity.class, MakeGifActivity.class};
        for (int i = 0; i < tools.length; i++) {
            page(a, TABS.get(i)).findViewById(R.id.id_add).performClick();
            assertEquals(tools[i].getName(), next());
        }
        // After all five add buttons, exactly one OCR record and one Doc record exist.
        assertEquals(1, DB.searchByType(OCR).size());
        assertEquals(1, DB.searchByType(Doc).size());
    }

    @Test
    public void oneTypeHistoryListsAndAdds() throws Exception {
        // Only the first queued intent is used to build the screen; the Zxing request is taken off
        // the queue and dropped, so the screen must still show Doc and an empty list.
        HistoryOneActivity.jump(TestSupport.app(), Doc);
        Intent doc = shadowOf(TestSupport.app()).getNextStartedActivity();
        HistoryOneActivity.jump(TestSupport.app(), Zxing); // another list asked for before this one is made
        shadowOf(TestSupport.app()).getNextStartedActivity();
        ActivityController<HistoryOneActivity> c = Robolectric.buildActivity(HistoryOneActivity.class, doc).setup();
        HistoryOneActivity a = c.get();
        TestSupport.idle();
        assertTrue(TestSupport.texts(a.findViewById(R.id.id_title_bar)).startsWith(Doc.getName()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_empty).getVisibility());
        a.findViewById(R.id.id_add).performClick();
        assertEquals(SmartCropperActivity.class.getName(), next());
        // The record added by the cropper started from the add button shows up only once the list
        // is reloaded, here by pausing and resuming, giving one row.
        c.pause().resume();
        TestSupport.idle();
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.id_recycleview)).getChildCount());
    }
}
