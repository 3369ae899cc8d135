/*
 * Builds and shows an input dialog entirely in code, with a tip line above one text field, and
 * passes the entered text back through the EditMethod callback. The single eagerly created
 * instance keeps no state, so every call builds a fresh dialog.
 */
package com.zenmeza.liaicamera.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EditDialogUtil {
    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public interface EditMethod {
        void edit(String content);
    }

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    private EditDialogUtil() {
    }

    // Input dialog: "确定" hands the trimmed text to method; an empty text is refused unless canEmpty.
    public void edit(Context context, int inputType, String title, String tip, String hint, String value,
                     final EditMethod method, final boolean canEmpty) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels; at density 2.0 this gives 32px side padding and 16px top
        // padding.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad / 2, pad, 0);
        TextView tipView = new TextView(context);
        tipView.setText(tip);
        layout.addView(tipView);
        final EditText editText = new EditText(context);
        editText.setInputType(inputType);
        editText.setHint(hint);
        editText.setText(value);
        layout.addView(editText);
        // The positive button gets a null listener here because any builder button listener
        // dismisses the dialog on click, which would defeat the empty-text check below.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .show();
        // getButton returns the button only after the dialog has been shown, so this must follow
        // show(); this listener replaces the default one, so the dialog stays open unless it is
        // dismissed explicitly.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString().trim();
                if (!canEmpty && text.isEmpty()) {
                    // The hint doubles as the error text, and the dialog stays open for another
                    // try.
                    editText.setError(editText.getHint());
                    return;
                }
                dialog.dismiss();
                // The callback receives the trimmed text, which may be empty when canEmpty is
                // true.
                method.edit(text);
            }
        });
    }
}
