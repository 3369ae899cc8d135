/*
 * The tests cover the translate screen and the camera screen. They check the copy buttons, the
 * translate error toasts, recognising a photo taken from DCIM, and rotate and crop of the stored
 * copy. act and img hold the screen under test, so eng() or camera() must run before view, copy or
 * reloadAfter. next, text and ocr are static helpers imported from MainActivityOcrTest.
 */
package com.zenmeza.liaicamera.APPUI.Camera;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.Drawable;
import android.widget.*;

import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.APPUI.Base.MainActivity;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBeanSqlUtil;
import com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.TestSupport;
import com.zenmeza.liaicamera.standin.LocalAIServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;

import static org.junit.Assert.*;
import static com.zenmeza.liaicamera.APPUI.Base.MainActivityOcrTest.*;

@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest {
    private Activity act;
    private ImageView img;

    @Before
    public void setUp() {
        MyApp.getInstance().init();
        TestSupport.grant(Manifest.permission.CAMERA);
    }

    private void eng() {
        // The textValue extra fills the source text; its trailing newline is gone when copied, as
        // the second copy in copyButtonsCopyTheirField shows.
        act = Robolectric.buildActivity(EngActivity.class, new Intent().putExtra("textValue", "你好\n")).setup().get();
    }

    private TextView view(int id) {
        return act.findViewById(id);
    }

    private String translate() throws Exception {
        // The toast shadow is cleared first, so the wait below ends only on the toast this click
        // raises.
        ShadowToast.reset();
        view(R.id.id_start).performClick();
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private void camera() throws Exception {
        act = Robolectric.buildActivity(CameraOneActivity.class).setup().get();
        img = act.findViewById(R.id.id_img);
        TestSupport.waitUntil(() -> img.getDrawable() != null);
    }

    // The private copy the camera screen works on.
    private File copy() {
        // Takes the first file in the private files folder whose name ends in _0.jpg.
        return act.getFilesDir().listFiles((d, n) -> n.endsWith("_0.jpg"))[0];
    }

    private void reloadAfter(int id) throws Exception {
        // Holding the old drawable makes the wait require a new one, not just any drawable.
        Drawable before = img.getDrawable();
        view(id).performClick();
        TestSupport.waitUntil(() -> img.getDrawable() != null && img.getDrawable() != before); // Glide clears it first
    }

    @Test
    public void copyButtonsCopyTheirField() {
        eng();
        view(R.id.tv_result).setText(" hello\n");
        ClipboardManager cm = (ClipboardManager) act.getSystemService("clipboard");
        act.findViewById(R.id.copy_result).performClick();
        // The copy button trims the field, so " hello\n" is copied as hello.
        assertEquals("hello", cm.getText().toString());
        // Idle before the next click, for the reason noted below.
        TestSupport.idle();
        act.findViewById(R.id.copy_res).performClick();
        assertEquals("你好", cm.getText().toString());
        TestSupport.idle(); // ButterKnife's clicks stay off until its posted re-enable runs
    }

    @Test
    public void translateErrorsAreReported() throws Exception {
        eng();
        view(R.id.tv_res).setText("");
        assertEquals("翻译内容不能为空！", translate());
        view(R.id.tv_res).setText("你好");
        // Binding port 0 and then closing it gives a local port with nothing listening, so the
        // request fails to connect and the network error toast shows.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty(LocalAIServer.TRANSLATE_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort() + "/t");
        assertEquals("网络错误！", translate());
        LocalAIServer.start(); // its recognition reply is no translation
        System.setProperty(LocalAIServer.TRANSLATE_PROPERTY, System.getProperty(LocalAIServer.RECOGNIZE_PROPERTY));
        try {
            assertEquals("解析错误！", translate());
        } finally {
            LocalAIServer.stop();
        }
        // None of the failed requests wrote anything into the result field.
        assertEquals("", view(R.id.tv_result).getText().toString());
    }

    @Test
    public void cameraButtonShowsThePhotoAndRecognisesIt() throws Exception {
        TestSupport.debuggable();
        // The home screen's camera button is clicked first, and the helper checks the screen it
        // started.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.id_float_button).performClick();
        TestSupport.idle();
        of(CameraOneActivity.class, next());
        TestSupport.dcim("a.png", text("HELLO WORLD"));
        camera();
        view(R.id.id_ocr).performClick();
        assertEquals("HELLO WORLD\n", ocr(next()));
        // The OCR history record points at the private copy, not at the DCIM source.
        assertEquals(copy().getPath(), HistoryBeanSqlUtil.getInstance().searchByType(CameraEnum.OCR).get(0).getImgPath());
    }

    @Test
    public void rotateTurnsTheStoredFileAndCropReloadsIt() throws Exception {
        // The 300x100 page turns into 100x300; the 80x50 block becomes 50x80, and crop should cut
        // the stored file down to about that size.
        Bitmap page = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        new Canvas(page).drawRect(100, 20, 180, 70, new Paint()); // a dark 80x50 block
        TestSupport.dcim("a.png", page);
        camera();
        reloadAfter(R.id.id_rotate);
        Bitmap turned = BitmapFactory.decodeFile(copy().getPath());
        assertEquals("100x300", turned.getWidth() + "x" + turned.getHeight());
        reloadAfter(R.id.id_cut);
        Bitmap cut = BitmapFactory.decodeFile(copy().getPath()); // the turned block, give or take the JPEG's edge
        // A tolerance of two pixels each way allows for JPEG blur at the block's edge.
        assertTrue(cut.getWidth() + "x" + cut.getHeight(), Math.abs(cut.getWidth() - 50) <= 2 && Math.abs(cut.getHeight() - 80) <= 2);
    }

    @Test
    public void cancelledCameraClosesTheScreen() {
        // No photo is put in DCIM in this test, and after idle the screen is finishing.
        act = Robolectric.buildActivity(CameraOneActivity.class).setup().get();
        TestSupport.idle();
        assertTrue(act.isFinishing());
    }
}
