/*
 * Status bar helpers for screens drawn under a translucent status bar: immersive sets the window
 * flag, and setPadding pushes a view down by the bar height read from the system dimension.
 */
package com.zenmeza.liaicamera.Util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class StateBarUtil {
    // Lets the content draw under a translucent status bar.
    public static void immersive(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    // Moves the view's content below the status bar.
    public static void setPadding(Context context, View view) {
        int h = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed height grows, because MATCH_PARENT and WRAP_CONTENT are negative constants;
        // a 48px bar under a 60px status bar becomes 108px tall.
        if (lp != null && lp.height > 0) {
            lp.height += h;
        }
        // Calling this twice on the same view adds the height twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + h, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Gives 0 when the system defines no such dimension.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
