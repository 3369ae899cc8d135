/*
 * Each test builds its screen fresh after setUp has initialised the app and its ads and marked it
 * debuggable. The test then clicks views and reads the intent that the click started from the
 * application shadow. Results are compared by component class name, and null stands for nothing
 * started. exitAsked turns System.exit into a SecurityException, so the exit paths of the settings
 * screen and of the signature check can be seen without ending the test JVM.
 */
package com.zenmeza.liaicamera.APPUI.Base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.zenmeza.liaicamera.AD.ADSDK;
import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.APPUI.Camera.CameraOneActivity;
import com.zenmeza.liaicamera.APPUI.Camera.EngActivity;
import com.zenmeza.liaicamera.APPUI.Camera.MakeGif.MakeGifActivity;
import com.zenmeza.liaicamera.APPUI.Camera.ZxingResultActivity;
import com.zenmeza.liaicamera.APPUI.History.HistoryAllActivity;
import com.zenmeza.liaicamera.APPUI.OCR.OCRResultActivity;
import com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.ShareFile.PcShare.PcShareActivity;
import com.zenmeza.liaicamera.TestSupport;
import com.zenmeza.liaicamera.ThirdAD.FirstActivity;
import com.zenmeza.liaicamera.Util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import github.chenupt.springindicator.SpringIndicator;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-run guide, the home screen and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        MyApp.getInstance().init();
        MyApp.getInstance().initAD();
        // Setting the flag here means every home screen starts debuggable;
        // withoutDebugFlagTheSignatureCheckExits clears it again afterwards to reach the exit
        // path.
        TestSupport.debuggable();
    }

    private static MainActivity home() {
        // setup() runs create, start and resume; idle then drains posted work so the grid and any
        // delayed task have already run when the test reads them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        return main;
    }

    private static SysActivity settings() {
        return Robolectric.buildActivity(SysActivity.class).setup().get();
    }

    private static Intent next() {
        // getNextStartedActivity consumes the intent, so two calls in a row return different
        // starts, and the second returns null if only one was started.
        return shadowOf(TestSupport.app()).getNextStartedActivity();
    }

    private static void assertIs(Class<?> cls, Intent next) {
        // Passing a null class asserts that nothing was started, for example assertIs(null,
        // next()) after a click that only shows a toast.
        assertEquals(cls == null ? null : cls.getName(), next == null ? null : next.getComponent().getClassName());
    }

    private static Intent click(Activity activity, int id) {
        // The click's posted work is drained before the started intent is read, so the helper
        // returns what this click started.
        activity.findViewById(id).performClick();
        TestSupport.idle();
        return next();
    }

    /** Runs the action with System.exit refused (MyApp.exit catches that); true if exit was asked. */
    private static boolean exitAsked(Runnable action) {
        // A one-element array lets the anonymous manager record the call while the variable stays
        // effectively final.
        final boolean[] asked = {false};
        System.setSecurityManager(new SecurityManager() {
            // Empty so that all other permission checks made while the action runs pass; only exit
            // is refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                asked[0] = true;
                // Throwing here stops the JVM from exiting and hands control back to the caller's
                // catch.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
        } finally {
            // Runs even if the action throws, so later tests run without the manager.
            System.setSecurityManager(null);
        }
        return asked[0];
    }

    private static IntroGuideActivity guide() {
        // The flag is stored as false before the splash is built; the guide is then built from
        // whatever intent the splash started.
        DataUtil.setFisrtTip(TestSupport.app(), false);
        Robolectric.buildActivity(FirstActivity.class).setup().get();
        IntroGuideActivity guide = Robolectric.buildActivity(IntroGuideActivity.class, next()).setup().get();
        TestSupport.idle();
        return guide;
    }

    @Test
    public void guideStartRecordsGuideAndSplashOpensHome() {
        IntroGuideActivity guide = guide();
        ViewPager pager = guide.findViewById(R.id.id_viewpager);
        // Three pages, and the indicator's texts, joined one per line, read 1, 2, 3.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("1\n2\n3\n", TestSupport.texts((SpringIndicator) guide.findViewById(R.id.indicator)));
        // Jumps to the last page without animation; idle lets the page change settle before the
        // start button is clicked.
        pager.setCurrentItem(2, false);
        TestSupport.idle();
        guide.findViewById(R.id.id_start).performClick();
        // The start button records that the guide was shown, finishes the guide and starts the
        // splash; the splash in turn opens home and finishes.
        assertTrue(DataUtil.getHasShowGuide(guide));
        assertTrue(guide.isFinishing());
        Intent first = next();
        assertIs(FirstActivity.class, first);
        FirstActivity splash = Robolectric.buildActivity(FirstActivity.class, first).setup().get();
        TestSupport.idle();
        assertIs(MainActivity.class, next());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void guideBackWarnsOnceAndClosesOnSecondPress() {
        IntroGuideActivity guide = guide();
        // The same ACTION_DOWN event is sent twice: the first only shows the toast and leaves the
        // screen open, the second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        guide.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(guide.isFinishing());
        guide.dispatchKeyEvent(back);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void oneTilePerToolShowsItAndItsStartButtonRunsIt() throws Exception {
        // Camera permission and a 200x100 picture in DCIM give every tool what it needs to load or
        // pick an image.
        TestSupport.grant(Manifest.permission.CAMERA);
        TestSupport.dcim("page.png", Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        GridView grid = home().findViewById(R.id.id_gridview);
        assertEquals(CameraEnum.values().length, grid.getAdapter().getCount());
        // Expected destinations in CameraEnum order; the null at index 1 is the tool that saves to
        // the album and shows a toast instead of starting a screen.
        Class<?>[] tools = {ZxingResultActivity.class, null, OCRResultActivity.class, EngActivity.class,
                PcShareActivity.class, MakeGifActivity.class};
        for (int i = 0; i < tools.length; i++) {
            final boolean doc = tools[i] == null;
            CameraEnum tool = CameraEnum.values()[i];
            View tile = grid.getAdapter().getView(i, null, grid);
            // Each tile shows the tool's name, its detail and the start label, one per line.
            assertEquals(tool.getName() + "\n" + tool.getDetail() + "\n开始\n", TestSupport.texts(tile));
            ImageView img = tile.findViewById(R.id.id_img);
            // Image loading is asynchronous, so the test waits for the drawable before clicking.
            TestSupport.waitUntil(() -> img.getDrawable() != null);
            tile.findViewById(R.id.bt_start).performClick();
            // peekNextStartedActivity leaves the intent in place for next() below; for the album
            // tool next() is null, which matches the null entry.
            TestSupport.waitUntil(() -> doc ? "已保存到相册".equals(ShadowToast.getTextOfLatestToast())
                    : shadowOf(TestSupport.app()).peekNextStartedActivity() != null);
            assertIs(tools[i], next());
        }
    }

    @Test
    public void tabsOpenHistoryAndSettings() {
        MainActivity main = home();
        assertIs(HistoryAllActivity.class, click(main, R.id.id_home));
        assertIs(SysActivity.class, click(main, R.id.id_setting));
    }

    @Test
    public void cameraButtonAsksPermission() {
        MainActivity main = home();
        // Without the camera permission the click starts nothing and only shows the permission
        // toast.
        assertEquals(null, click(main, R.id.id_float_button));
        assertEquals("请先打开相机权限！", ShadowToast.getTextOfLatestToast());
        TestSupport.grant(Manifest.permission.CAMERA);
        assertIs(CameraOneActivity.class, click(main, R.id.id_float_button));
    }

    @Test
    public void withoutDebugFlagTheSignatureCheckExits() {
        // Clears the debuggable bit that setUp set, so building the home screen runs into the
        // exit.
        TestSupport.app().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        final MainActivity[] main = new MainActivity[1];
        // The array carries the built activity out of the lambda so the test can check afterwards
        // that it is finishing.
        assertTrue(exitAsked(() -> main[0] = home()));
        assertTrue(main[0].isFinishing());
    }

    @Test
    public void settingsShowVersionAndSendFeedbackMail() {
        SysActivity sys = settings();
        assertTrue(TestSupport.texts(sys.findViewById(R.id.id_bt_update)).contains("当前版本：1.0"));
        Intent mail = click(sys, R.id.id_bt_quetion);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains(Build.BRAND) && body.contains(Build.MODEL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("1.0"));
        // With checkActivities(true), starting an intent that no activity resolves throws, so the
        // second click takes the error branch and shows its toast.
        shadowOf(TestSupport.app()).checkActivities(true);
        click(sys, R.id.id_bt_quetion);
        assertEquals(sys.getString(R.string.pnsp), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsShareAndUpdate() {
        SysActivity sys = settings();
        Intent chooser = click(sys, R.id.id_bt_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the package name as an apkName parameter.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("apkName=" + sys.getPackageName()));
        assertEquals("market://details?id=" + sys.getPackageName(), click(sys, R.id.id_bt_update).getDataString());
        shadowOf(TestSupport.app()).checkActivities(true);
        click(sys, R.id.id_bt_update);
        assertEquals("搜索失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsPolicyPagesOpenWebView() {
        SysActivity sys = settings();
        // Both policy buttons pass their page under the url extra, built on ADSDK.HOST.
        assertEquals(ADSDK.HOST + "/server.html", click(sys, R.id.id_server).getStringExtra("url"));
        Intent privacy = click(sys, R.id.id_private);
        assertIs(WebViewActivity.class, privacy);
        assertEquals(ADSDK.HOST + "/private.html", privacy.getStringExtra("url"));
    }

    @Test
    public void settingsExitAsksThenExits() {
        SysActivity sys = settings();
        sys.findViewById(R.id.id_bt_exit).performClick();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("您是否要退出APP?"));
        // The positive button leads to the exit; the idle stays inside the manager so that exits
        // it posts are caught as well.
        assertTrue(exitAsked(() -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.idle();
        }));
        assertTrue(sys.isFinishing());
    }
}
