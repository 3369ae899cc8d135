/* Stand-in for the maker's view SDK: dialog callback. */
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
