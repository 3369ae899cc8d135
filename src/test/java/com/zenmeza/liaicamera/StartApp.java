package com.zenmeza.liaicamera;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host: resolves the launcher activity from the manifest's MAIN/LAUNCHER
 * intent, runs it under Robolectric and prints the texts on screen, dialogs included.
 * Run with `mvn -q test -Dtest=StartApp` (the normal test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String name = TestSupport.launcher();
        System.out.println("== launcher: " + name);
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class))
                .setup().get();
        TestSupport.idle();
        System.out.println("== screen:");
        System.out.print(TestSupport.texts(activity.getWindow().getDecorView()));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog:");
                System.out.print(TestSupport.texts(dialog.getWindow().getDecorView()));
            }
        }
    }
}
