/*
 * Checks the record editor that ImgEditActivity.jump opens for one history record: its menu row
 * differs by record type and each cell starts a share, a dialog, a delete or a tool screen.
 * record() saves a real 50x50 image into the app's files and stores it with two frames, tap()
 * opens the editor, checks the exact menu and taps one cell, and next() and confirm() take the
 * resulting activity start or answer the latest dialog.
 */
package com.zenmeza.liaicamera.Camera;

import android.app.AlertDialog;
import android.content.*;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.*;

import com.zenmeza.liaicamera.*;
import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.APPUI.Camera.EngActivity;
import com.zenmeza.liaicamera.APPUI.Camera.MakeGif.MakeGifActivity;
import com.zenmeza.liaicamera.APPUI.OCR.OCRResultActivity;
import com.zenmeza.liaicamera.Bean.SQL.*;
import com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum;
import com.zenmeza.liaicamera.Util.ImgUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordEditorTest {
    static final HistoryBeanSqlUtil DB = HistoryBeanSqlUtil.getInstance();

    @Before
    public void setUp() {
        MyApp.getInstance().init();
        // Only Doc records are cleared, because only the cropper test counts records by type.
        for (HistoryBean b : DB.searchByType(Doc)) DB.delByID(b.getHistoryID());
    }

    /**
     * The image is saved under the type's name, e.g. Zxing gives files/Zxing.png as the share
     * check expects; the frame list holds that same path twice.
     */
    static HistoryBean record(CameraEnum type, String result) { // with two frames
        String path = ImgUtil.saveBitmpToAPPFile(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888), type.name());
        HistoryBean bean = new HistoryBean(type, path, Arrays.asList(path, path), result);
        DB.add(bean);
        return bean;
    }

    /** Opens the record's editor, checks its menu row and taps the named cell. */
    static ImgEditActivity tap(HistoryBean bean, String menu, String name) throws Exception {
        // jump only records an intent; the editor is built from it, so each tap opens a new editor
        // for the given record.
        ImgEditActivity.jump(TestSupport.app(), bean.getHistoryID(), bean.getImgPath());
        ImgEditActivity a = Robolectric.buildActivity(ImgEditActivity.class, next()).setup().get();
        TestSupport.idle();
        GridView grid = a.findViewById(R.id.id_gridview);
        // The grid's texts, each cell followed by a newline, must equal the menu exactly, so a
        // missing, extra or reordered cell fails here.
        assertEquals(menu, TestSupport.texts(grid));
        // A name's index in the split menu is its grid child, e.g. the second label picks child 1;
        // that cell's id_press view takes the click.
        grid.getChildAt(Arrays.asList(menu.split("\n")).indexOf(name)).findViewById(R.id.id_press).performClick();
        TestSupport.idle();
        return a;
    }

    /**
     * Polls because starts may come after the click returns, and consumes the intent it returns.
     */
    static Intent next() throws Exception {
        Intent[] got = new Intent[1];
        TestSupport.waitUntil(() -> (got[0] = shadowOf(TestSupport.app()).getNextStartedActivity()) != null);
        return got[0];
    }

    /**
     * Returns every text in the dialog's window after pressing the positive button, so callers can
     * check what it showed.
     */
    static String confirm() { // the dialog's texts
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        return TestSupport.texts(d.getWindow().getDecorView());
    }

    @Test
    public void shareShowResultAndDelete() throws Exception {
        HistoryBean bean = record(Zxing, "stored text");
        String menu = "分享图片\n显示结果\n删除记录\n";
        tap(bean, menu, "分享图片");
        // A record in the app's files is shared through the app's FileProvider, so the stream is a
        // content URI under "files/".
        assertEquals("content://com.zenmeza.liaicamera.fileprovider/files/Zxing.png", next()
                .<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // An OCR record keeps the picked photo's own path, in the device's camera folder.
        File photo = TestSupport.dcim("share.png", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        HistoryBean ocr = new HistoryBean(OCR, photo.getPath(), null, "text");
        DB.add(ocr);
        tap(ocr, "分享图片\n显示结果\n重新识别\n删除记录\n", "分享图片");
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " image/*", send.getAction() + " " + send.getType());
        try (InputStream in = TestSupport.app().getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
        ImgEditActivity a = tap(bean, menu, "显示结果");
        // The result dialog shows the stored text, and the text also ends up on the clipboard.
        assertTrue(confirm().contains("stored text"));
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("stored text", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // The delete dialog is answered only after a second editor, for the OCR record, has been
        // built, and the delete must still hit the first screen's record only.
        a = tap(bean, menu, "删除记录");
        // another record's screen opened meanwhile leaves this screen on its own record
        ImgEditActivity.jump(TestSupport.app(), ocr.getHistoryID(), ocr.getImgPath());
        Robolectric.buildActivity(ImgEditActivity.class, next()).setup();
        confirm();
        assertNull(DB.searchByID(bean.getHistoryID()));
        assertNotNull(DB.searchByID(ocr.getHistoryID()));
        assertTrue(a.isFinishing());
    }

    @Test
    public void recognizeAgainAndEditReopenTheirTools() throws Exception {
        String menu = "分享图片\n显示结果\n重新识别\n删除记录\n";
        HistoryBean ocr = record(OCR, "");
        // Recognising an OCR record again reopens the OCR result screen on that same record
        // through "historyID".
        tap(ocr, menu, "重新识别");
        Intent i = next();
        assertEquals(OCRResultActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(ocr.getHistoryID(), i.getStringExtra("historyID"));
        HistoryBean lang = record(Language, "");
        // A Language record goes back to EngActivity, which gets the image path as "languagePath".
        tap(lang, menu, "重新识别");
        i = next();
        assertEquals(EngActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(lang.getImgPath(), i.getStringExtra("languagePath"));
        // A Gif record offers editing in place of showing a result; its two stored frames give the
        // GIF editor an adapter count of 3.
        tap(record(Gif, ""), "分享图片\n重新编辑\n删除记录\n", "重新编辑");
        MakeGifActivity gif = Robolectric.buildActivity(MakeGifActivity.class, next()).setup().get();
        assertEquals(3, ((RecyclerView) gif.findViewById(R.id.id_swip_recycleview)).getAdapter().getItemCount());
    }

    /**
     * Doc records have the same three-cell menu as Gif; the middle cell opens the cropper.
     */
    static SmartCropperActivity cropper(HistoryBean doc) throws Exception {
        tap(doc, "分享图片\n重新编辑\n删除记录\n", "重新编辑");
        return Robolectric.buildActivity(SmartCropperActivity.class, next()).setup().get();
    }

    @Test
    public void cropperClosesOnUnreadableFileElseCropsRecordsShowsImageAndCancels() throws Exception {
        HistoryBean doc = record(Doc, "");
        // With the image file gone, the cropper closes at once and shows a toast.
        new File(doc.getImgPath()).delete();
        assertTrue(cropper(doc).isFinishing());
        assertEquals("图片为空！", ShadowToast.getTextOfLatestToast());
        HistoryBean old = record(Doc, "");
        SmartCropperActivity c = cropper(old);
        TestSupport.idle();
        assertNotNull(((ImageView) c.findViewById(R.id.iv_crop)).getDrawable());
        c.findViewById(R.id.btn_done).performClick();
        // Cropping adds a record, bringing Doc to 3 (the one with the missing file, old and the
        // new one); it is written off the main thread, hence the wait.
        TestSupport.waitUntil(() -> DB.searchByType(Doc).size() == 3);
        // The first Doc record returned has old's image path.
        assertEquals(old.getImgPath(), DB.searchByType(Doc).get(0).getImgPath());
        // After the crop, a dialog offering to share is shown.
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("分享"));
        c.findViewById(R.id.btn_cancel).performClick();
        assertTrue(c.isFinishing());
    }
}
