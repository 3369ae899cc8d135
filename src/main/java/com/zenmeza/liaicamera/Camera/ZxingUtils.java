/*
 * Opens the scan screen of another installed app. wxZxing starts the launcher intent of package
 * com.tencent.mm with a scanner extra, and zfbZxing views an alipayqr URI. Both add CLEAR_TOP and
 * NEW_TASK and show an install toast if starting fails.
 */
package com.zenmeza.liaicamera.Camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.youyi.yyviewsdklibrary.YYSDK;

/**
 * Zxing 工具
 */

public class ZxingUtils {

    /**
     * Shared static field that each method overwrites before use.
     */
    private static Intent intent;

    /**
     * 微信扫一扫
     */
    public static void wxZxing(Context context) {
        try {
            // getLaunchIntentForPackage returns null when the package is absent, so the next line
            // throws a NullPointerException, which the catch turns into the install toast.
            intent = context.getPackageManager().getLaunchIntentForPackage(
                    "com.tencent.mm");
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            YYSDK.toast(YYSDK.YToastEnum.err, "请先安装微信！");
        }
    }

    /**
     * 支付宝扫一扫
     */
    public static void zfbZxing(Context context) {
        try {
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // With no app handling the scheme, startActivity throws ActivityNotFoundException,
            // which is caught below.
            context.startActivity(intent);
        } catch (Exception e) {
            YYSDK.toast(YYSDK.YToastEnum.err, "请先安装支付宝！");
        }
    }




}
