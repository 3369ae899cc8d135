/* Stand-in for the maker's view SDK: a settings row, name on the left, detail on the right. */
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeza.liaicamera.R;

public class MyNameDetailView extends LinearLayout {
    private final TextView mDetail;

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyNameDetailView);
        TextView name = new TextView(context);
        name.setText(a.getString(R.styleable.MyNameDetailView_nameText));
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDetail = new TextView(context);
        mDetail.setText(a.getString(R.styleable.MyNameDetailView_detailText));
        addView(mDetail);
        a.recycle();
    }

    public void setDetail(String detail) {
        mDetail.setText(detail);
    }
}
