/* Stand-in for the maker's older loading dialog: hands on to LoadingDialog. */
package com.example.yideng.loaddialoglibrary;

import android.content.Context;

import com.youyi.yyviewsdklibrary.LoadingDialog;

public class LmiotDialog {
    public static void show(Context context) {
        LoadingDialog.show(context, LoadingDialog.DialogType.CENTER, true, "");
    }

    public static void hidden() {
        LoadingDialog.hidden();
    }
}
