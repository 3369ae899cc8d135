/* Stand-in for the maker's view SDK: list dialog callback. */
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
