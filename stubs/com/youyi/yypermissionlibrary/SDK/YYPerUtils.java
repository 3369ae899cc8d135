/* Stand-in for the maker's permission SDK: reports the current grant state of the asked
 * permissions (the system dialog is the device's part), on the main thread. */
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

public class YYPerUtils {
    private static Context sContext;

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void camera(Context context, String tip, OnPerListener listener) {
        check(context, listener, Manifest.permission.CAMERA);
    }

    public static void sd(Context context, String tip, OnPerListener listener) {
        check(context, listener, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void cameraAndSD(OnPerListener listener) {
        check(sContext, listener, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void check(Context context, final OnPerListener listener, String... permissions) {
        StringBuilder denied = new StringBuilder();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                if (denied.length() > 0) denied.append(',');
                denied.append(p);
            }
        }
        final String d = denied.toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.result(d.isEmpty(), d);
            }
        });
    }
}
