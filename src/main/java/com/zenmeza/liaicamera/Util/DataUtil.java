/*
 * Keeps small app flags and counters in the private SharedPreferences file "DataUtil": the
 * first-run terms prompt, the guide-shown flag and a per-day OCR count. Every setter writes with
 * apply, which saves to disk in the background, while reads in the same process see the new value
 * at once.
 */
package com.zenmeza.liaicamera.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class DataUtil {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("DataUtil", Context.MODE_PRIVATE);
    }

    // True until the user agrees to the terms.
    public static boolean getFisrtTip(Context context) {
        return sp(context).getBoolean("FisrtTip", true);
    }

    public static void setFisrtTip(Context context, boolean value) {
        sp(context).edit().putBoolean("FisrtTip", value).apply();
    }

    public static boolean getHasShowGuide(Context context) {
        return sp(context).getBoolean("HasShowGuide", false);
    }

    public static void setHasShowGuide(Context context, boolean value) {
        sp(context).edit().putBoolean("HasShowGuide", value).apply();
    }

    // OCR count of the given day key.
    public static int getAccountingNum(Context context, String day) {
        // Each day string gets its own key, so a new day starts at 0 without any reset, and keys
        // for earlier days stay in the file.
        return sp(context).getInt("AccountingNum_" + day, 0);
    }

    public static void setAccountingNum(Context context, String day, int num) {
        sp(context).edit().putInt("AccountingNum_" + day, num).apply();
    }
}
