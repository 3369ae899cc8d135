/* Stand-in for the maker's view SDK: toasts and plain Android dialogs. */
package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.youyi.yyviewsdklibrary.Dialog.core.BasePopupView;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

public class YYSDK {
    public enum YToastEnum { success, err, warn, info }

    private static final YYSDK INSTANCE = new YYSDK();
    private static Context sContext;

    public static YYSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** Shows the text; callable from any thread, also before init (the running application is used). */
    public static void toast(YToastEnum type, final String text) {
        final Context context = sContext != null ? sContext : currentApplication();
        if (context == null) return;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** No maker's key exists here, so the signature check always refuses. */
    public boolean isRightSign(SignEnum sign) {
        return false;
    }

    public void showPopup(Context context, String[] items, int[] icons, View anchor, OnSelectListener listener) {
        showList(context, null, items, listener);
    }

    public void showBottomListMenu(Context context, String title, String[] items, OnSelectListener listener) {
        showList(context, title, items, listener);
    }

    private void showList(Context context, String title, final String[] items, final OnSelectListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onSelect(which, items[which]);
            }
        }).show();
    }

    public void showSure(Context context, String title, String content, String cancelText, String sureText,
                         boolean cancelable, boolean cancelOnTouchOutside,
                         final OnConfirmListener confirm, final OnCancelListener cancel) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setCancelable(cancelable)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (cancel != null) cancel.onCancel();
                    }
                })
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (confirm != null) confirm.onConfirm();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }

    /** Full-screen view of the image file; a tap closes it. */
    public void showBigImg(Context context, ImageView from, String path, boolean flag) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView view = new ImageView(context);
        view.setImageBitmap(BitmapFactory.decodeFile(path));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    public BasePopupView showLoading(Context context, String text) {
        Dialog dialog = LoadingDialog.create(context, text, true);
        dialog.show();
        return new BasePopupView(dialog);
    }
}
