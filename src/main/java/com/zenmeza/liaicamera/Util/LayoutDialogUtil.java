/*
 * Shows a dialog in one of three ways: from a layout resource, as a two-button AlertDialog that
 * reports the choice through OnResultClickListener, or as a code-built bottom panel that previews
 * an image file with share and close buttons. Every method shows the dialog itself before
 * returning. Only createDailog hands the Dialog back, which lets the caller find views in the
 * layout and dismiss it later.
 */
package com.zenmeza.liaicamera.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenmeza.liaicamera.Camera.ShareUtils;

public class LayoutDialogUtil {
    /**
     * Callback for showSureDialog; true means the sure button was pressed.
     */
    public interface OnResultClickListener {
        void result(boolean isConfirm);
    }

    // Shows a dialog holding the given layout.
    public static Dialog createDailog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.show();
        return dialog;
    }

    // cancelText reports false, sureText reports true.
    public static void showSureDialog(Context context, String title, String msg, boolean cancelable, boolean touchOutside,
                                      String cancelText, String sureText, final OnResultClickListener listener) {
        // Both buttons also dismiss the dialog; a cancel by the back key or by an outside touch
        // presses neither button, so the listener is not told.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.result(false);
                    }
                })
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.result(true);
                    }
                })
                .create();
        // Set on the built dialog because AlertDialog.Builder has no outside-touch option.
        dialog.setCanceledOnTouchOutside(touchOutside);
        dialog.show();
    }

    // Bottom dialog with the saved image and share / close buttons.
    public static void buttomImgDialog(final Context context, final String path) {
        // requestWindowFeature runs before setContentView below, as Android requires.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        ImageView img = new ImageView(context);
        img.setAdjustViewBounds(true);
        // Caps the preview at half the screen height; with adjustViewBounds the width shrinks to
        // keep the aspect ratio, so on a 2000px-tall screen the image is at most 1000px high.
        img.setMaxHeight(context.getResources().getDisplayMetrics().heightPixels / 2);
        // The file is decoded at full size; a missing or undecodable path gives null and an empty
        // image view, while both buttons still work.
        img.setImageBitmap(BitmapFactory.decodeFile(path));
        root.addView(img, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        Button share = new Button(context);
        share.setText("分享");
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing leaves the dialog open.
                ShareUtils.getInstance().shareFile(context, path);
            }
        });
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Width 0 with weight 1 on both buttons splits the row into equal halves.
        row.addView(share, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(close, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(row);
        dialog.setContentView(root);
        // The window is changed after setContentView so the dialog spans the full width at the
        // bottom of the screen instead of the default centred size.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
