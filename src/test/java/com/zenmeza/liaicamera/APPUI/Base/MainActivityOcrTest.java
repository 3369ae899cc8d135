/*
 * Robolectric tests of MainActivity's OCR and translation tiles. Each test stages a rendered text
 * image with TestSupport.dcim, taps a tile in the grid, follows the started activities through
 * next and of, and reads the text back from HistoryBeanSqlUtil using the historyID extra. They
 * cover a successful OCR, a refused camera permission, the daily-limit dialog after five
 * recognitions, the membership route, and line-by-line translation through LocalAIServer. setUp
 * marks the app debuggable, initialises MyApp, builds a fresh MainActivity, stages the image and
 * grants the camera permission.
 */
package com.zenmeza.liaicamera.APPUI.Base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.*;
import android.widget.*;

import com.zenmeza.liaicamera.AD.GDT.GDTReward;
import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.APPUI.Camera.EngActivity;
import com.zenmeza.liaicamera.APPUI.OCR.OCRResultActivity;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBean;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBeanSqlUtil;
import com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.TestSupport;
import com.zenmeza.liaicamera.Util.DataUtil;
import com.zenmeza.liaicamera.Util.TimeUtils;
import com.zenmeza.liaicamera.standin.LocalAIServer;
import com.zenmeza.liaicamera.wxapi.PayVIPActivity;
import com.zenmeza.liaicamera.wxapi.YYPaySDK;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityOcrTest {
    /**
     * Built anew in setUp for each test.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.debuggable();
        MyApp.getInstance().init();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every OCR in these tests is expected to read this staged image as "HELLO WORLD\n".
        TestSupport.dcim("a.png", text("HELLO WORLD"));
        TestSupport.grant(Manifest.permission.CAMERA);
    }

    // Large black lines on white, for tesseract.
    public static Bitmap text(String... lines) {
        // 600x300 leaves room for three lines at baselines 110, 200 and 290; bold 60px text keeps
        // the glyphs large.
        Bitmap b = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        Paint p = new Paint();
        p.setTextSize(60);
        p.setTypeface(Typeface.DEFAULT_BOLD);
        // Line i is drawn at x=30 with baseline 110+90*i, so two lines sit at 110 and 200.
        for (int i = 0; i < lines.length; i++) c.drawText(lines[i], 30, 110 + 90 * i, p);
        return b;
    }

    private void tap(CameraEnum e) {
        ((GridView) main.findViewById(R.id.id_gridview)).getChildAt(e.ordinal()).findViewById(R.id.bt_start).performClick();
        TestSupport.idle();
    }

    public static Intent next() throws Exception {
        // peekNextStartedActivity checks without removing, then getNextStartedActivity takes the
        // intent off the queue, so the next call sees the following start.
        TestSupport.waitUntil(() -> shadowOf(TestSupport.app()).peekNextStartedActivity() != null);
        return shadowOf(TestSupport.app()).getNextStartedActivity();
    }

    public static Intent of(Class<?> c, Intent i) {
        // Fails the test unless the intent targets class c, then returns it so calls can nest.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    public static String ocr(Intent i) {
        // The result activity receives only an ID, and the text itself is looked up in the history
        // table.
        return HistoryBeanSqlUtil.getInstance().searchByID(of(OCRResultActivity.class, i).getStringExtra("historyID")).getResult();
    }

    private static AlertDialog gate() throws Exception {
        // Waits for the limit AlertDialog, then checks that no activity was started with it.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertNull(shadowOf(TestSupport.app()).getNextStartedActivity());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void ocrTileShowsTheRecognisedText() throws Exception {
        tap(CameraEnum.OCR);
        Intent next = next();
        assertEquals("识别成功！", ShadowToast.getTextOfLatestToast());
        // A newline ends each recognised line, as the translation test also shows with two lines.
        assertEquals("HELLO WORLD\n", ocr(next));
        OCRResultActivity res = Robolectric.buildActivity(OCRResultActivity.class, next).setup().get();
        assertEquals("HELLO WORLD\n", ((TextView) res.findViewById(R.id.id_result)).getText() + "");
        // The image view is filled in later, so it is polled rather than checked at once.
        TestSupport.waitUntil(() -> ((ImageView) res.findViewById(R.id.id_img)).getDrawable() != null);
    }

    @Test
    public void refusedCameraPermissionRunsNothing() {
        // denyPermissions takes back the camera permission granted in setUp.
        shadowOf(TestSupport.app()).denyPermissions(Manifest.permission.CAMERA);
        tap(CameraEnum.OCR);
        assertNull(shadowOf(TestSupport.app()).getNextStartedActivity());
        // The day's count stays at 0, so a refused run uses none of the daily allowance.
        assertEquals(0, DataUtil.getAccountingNum(main, TimeUtils.getAlarmTimeDay()));
    }

    @Test
    public void sixthOcrIsGatedUntilTheRewardAd() throws Exception {
        // Five recognitions fit within the daily allowance; the sixth tap shows the dialog instead
        // of running OCR.
        for (int i = 0; i < 5; i++) {
            tap(CameraEnum.OCR);
            assertEquals("HELLO WORLD\n", ocr(next()));
        }
        tap(CameraEnum.OCR);
        // The negative button leads to the reward ad rather than just closing the dialog.
        gate().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 增加5次
        // Building the ad activity completes the reward, after which the blocked recognition runs.
        Robolectric.buildActivity(GDTReward.class, of(GDTReward.class, next())).setup();
        assertEquals("HELLO WORLD\n", ocr(next()));
        // After the reward and that recognition, the day's count reads 0.
        assertEquals(0, DataUtil.getAccountingNum(main, TimeUtils.getAlarmTimeDay()));
    }

    @Test
    public void gateOffersMembershipAndMembersAreNeverGated() throws Exception {
        // Setting the count to 5 reaches the limit without five real recognitions.
        DataUtil.setAccountingNum(main, TimeUtils.getAlarmTimeDay(), 5);
        tap(CameraEnum.OCR);
        gate().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 开通会员
        // Only the intent is checked; PayVIPActivity is not built, so membership is switched on
        // directly instead.
        of(PayVIPActivity.class, next());
        YYPaySDK.setVipForTest(true);
        // finally resets the static flag so later tests start as non-members.
        try {
            tap(CameraEnum.OCR);
            assertEquals("HELLO WORLD\n", ocr(next()));
        } finally {
            YYPaySDK.setVipForTest(false);
        }
    }

    @Test
    public void languageTileTranslatesEachLineAndKeepsIt() throws Exception {
        // The server is started before the tile is tapped and is always stopped in finally.
        LocalAIServer.start();
        try {
            TestSupport.dcim("b.png", text("HELLO", "WORLD"));
            tap(CameraEnum.Language);
            EngActivity eng = Robolectric.buildActivity(EngActivity.class, of(EngActivity.class, next())).setup().get();
            TextView in = eng.findViewById(R.id.tv_res), from = eng.findViewById(R.id.id_from_lan), to = eng.findViewById(R.id.id_to_lan);
            assertEquals("HELLO\nWORLD\n", in.getText() + "");
            // Swaps the source and target languages; the assert below expects English to
            // Simplified Chinese after the swap.
            eng.findViewById(R.id.id_change).performClick(); // the text is English
            TestSupport.idle();
            assertEquals("英文>简体中文", from.getText() + ">" + to.getText());
            eng.findViewById(R.id.id_start).performClick();
            TextView out = eng.findViewById(R.id.tv_result);
            // The translation arrives later, so the test polls until the result view has text.
            TestSupport.waitUntil(() -> out.length() > 0);
            assertEquals("你好\n世界\n", out.getText() + "");
            List<HistoryBean> kept = HistoryBeanSqlUtil.getInstance().searchByType(CameraEnum.Language);
            // Two Language records exist: index 0 holds the translation and index 1 holds the
            // recognised text.
            assertEquals("你好\n世界\n", kept.get(0).getResult());
            assertEquals("HELLO\nWORLD\n", kept.get(1).getResult()); // the photo's record
        } finally {
            LocalAIServer.stop();
        }
    }
}
