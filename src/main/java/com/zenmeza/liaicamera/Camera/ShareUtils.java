/*
 * Singleton that shares one file on disk through the system chooser with ACTION_SEND. shareFile
 * gives a FileProvider content URI on Android 7.0 and later and a file URI below that. It picks
 * the MIME type from the path ending and adds NEW_TASK when the context is the application object.
 * shareFileDialog first shows a dialog with the path, calls shareFile only on confirm, and reports
 * the choice to the listener.
 */
package com.zenmeza.liaicamera.Camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.AD.OnBasicListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;

/**
 * 分享utils
 */

public class ShareUtils {
    private static final ShareUtils ourInstance = new ShareUtils();

    public static ShareUtils getInstance() {
        return ourInstance;
    }

    private ShareUtils() {
    }

    /**
     * 分享文件
     * @param context
     * @param path
     */
    public void shareFile(Context context, String path) {
        // A null or empty path shows an error toast and starts nothing.
        if (TextUtils.isEmpty(path)) {
            YYSDK.toast(YYSDK.YToastEnum.err, "分享失败！");
        } else {
            // 分享
            Uri uri = Uri.fromFile(new File(path));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 针对7.0以上的设备
                uri = FileProvider.getUriForFile(context,  context.getPackageName() + ".fileprovider", new File(path));
            }
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            if (path.endsWith("png") || path.endsWith("jpg") ) {
                intent.setType("image/*");
            } else {
                intent.setType("*/*");
            }

            // 判断是否是程序调用（代表context是myapp）
            boolean isApp = context instanceof MyApp;
            // Starting an activity from a non-Activity context needs NEW_TASK, so it is set on the
            // inner intent and again on the chooser wrapper.
            if (isApp) {
                // 如果不加上这个标识位就会崩溃
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Intent startIntent = Intent.createChooser(intent, "分享到");
            if (isApp) {
                // 如果不加上这个标识位就会崩溃
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(startIntent);
        }
    }

    /**
     * 当成功之后，提示对话框，分享文件
     * @param path
     */
    public void shareFileDialog(final Context context, final String path, final OnBasicListener onBasicListener) {
        YYSDK.getInstance().showSure(context, "操作成功", "文件路径：\n" + path, "返回", "分享文件", false, false, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                shareFile(context, path);
                // Reports true once the chooser has been started; the message is always empty.
                onBasicListener.result(true, "");
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                // Choosing the return button reports false with an empty message and shares
                // nothing.
                onBasicListener.result(false, "");
            }
        });
    }

}
