/* Stand-in for the maker's older title bar: the same bar as TitleBarView. */
package com.lmiot.tiblebarlibrary;

import android.content.Context;
import android.util.AttributeSet;

import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class LmiotTitleBar extends TitleBarView {
    public interface onItemClickListener extends TitleBarView.onItemClickListener {
    }

    public LmiotTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
