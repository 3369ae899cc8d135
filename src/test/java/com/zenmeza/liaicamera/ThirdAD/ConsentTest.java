/*
 * Runs FirstActivity under Robolectric and checks the dialog it shows on start. launch() builds
 * and resumes a new activity, runs the main looper, asserts that the newest dialog is showing and
 * returns it. click() taps one view of that dialog, runs the looper again and returns the next
 * intent the activity started, or null. The tests cover both policy links, cancelling, agreeing
 * without a tick and agreeing with one.
 */
package com.zenmeza.liaicamera.ThirdAD;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.zenmeza.liaicamera.AD.ADSDK;
import com.zenmeza.liaicamera.APPUI.Base.BaseWebViewActivity;
import com.zenmeza.liaicamera.APPUI.Base.IntroGuideActivity;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.TestSupport;
import com.zenmeza.liaicamera.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consent dialog of the first launch. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * Each launch() replaces this, so click() reads started intents from the most recently
     * launched activity only.
     */
    private FirstActivity activity;

    private Dialog launch() {
        activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Work the activity posted to the main looper during setup runs here, before the newest
        // dialog is looked up.
        TestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private Intent click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        TestSupport.idle();
        // Reading the next started intent also removes it, so each click sees only what it started
        // itself; this is null when nothing was started, which agreeWithoutTick relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void linksOpenTheChannelsPolicyPages() {
        Dialog dialog = launch();
        Intent server = click(dialog, R.id.tv_server);
        assertEquals(BaseWebViewActivity.class.getName(), server.getComponent().getClassName());
        assertEquals(ADSDK.HOST + "/server.html", server.getStringExtra("url"));
        Intent privacy = click(dialog, R.id.tv_private);
        assertEquals(BaseWebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(ADSDK.HOST + "/private.html", privacy.getStringExtra("url"));
        // The field is static and shared by every test in the JVM. With "HW" the server link's url
        // ends in "/serverv.html" instead of "/server.html", and the finally block sets "MI" again
        // even when the assertion fails.
        ADSDK.nowCheckVersion = "HW";
        try {
            assertEquals(ADSDK.HOST + "/serverv.html", click(dialog, R.id.tv_server).getStringExtra("url"));
        } finally {
            ADSDK.nowCheckVersion = "MI";
        }
    }

    @Test
    public void cancelClosesAndTheDialogReturnsOnTheNextLaunch() {
        Dialog dialog = launch();
        click(dialog, R.id.tv_cancel);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // A second launch builds a new activity and must show a new dialog, so cancelling stores
        // nothing that would skip the dialog next time.
        assertTrue(launch() != dialog);
    }

    @Test
    public void agreeWithoutTickShowsErrorAndKeepsDialog() {
        Dialog dialog = launch();
        // A null intent means no screen was opened.
        assertEquals(null, click(dialog, R.id.tv_sure));
        assertEquals("请先勾选同意按钮才可继续！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void agreeWithTickStoresConsentInitsAndOpensGuide() {
        Dialog dialog = launch();
        ((CheckBox) dialog.findViewById(R.id.id_checkbox)).setChecked(true);
        Intent next = click(dialog, R.id.tv_sure);
        assertEquals(IntroGuideActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(dialog.isShowing());
        // After agreeing, DataUtil.getFisrtTip must read false for this context.
        assertFalse(DataUtil.getFisrtTip(activity));
    }
}
