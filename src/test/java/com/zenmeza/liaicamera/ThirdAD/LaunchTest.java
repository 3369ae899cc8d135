/*
 * Checks that the manifest's launcher activity is FirstActivity. It also checks that starting it
 * shows a dialog whose content begins with a fixed greeting and whose server and privacy views
 * carry the bracketed titles of the service agreement and the privacy policy.
 */
package com.zenmeza.liaicamera.ThirdAD;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchedAppShowsConsentDialogWithItsTwoLinks() throws Exception {
        String name = TestSupport.launcher();
        assertEquals(FirstActivity.class.getName(), name);
        // asSubclass throws if the resolved launcher class is not an Activity, which fails the
        // test before any dialog is looked up.
        Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup();
        // Runs posted work so the dialog is showing before it is read.
        TestSupport.idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String content = ((TextView) dialog.findViewById(R.id.id_content)).getText().toString();
        assertTrue(content.startsWith("感谢您使用本软件"));
        assertEquals("《服务协议》", ((TextView) dialog.findViewById(R.id.tv_server)).getText().toString());
        assertEquals("《隐私政策》", ((TextView) dialog.findViewById(R.id.tv_private)).getText().toString());
    }
}
