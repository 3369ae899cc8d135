/* Stand-in for the maker's view SDK: selection bar with cancel, title and sure. */
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeza.liaicamera.R;

public class MyButtomView extends LinearLayout {
    public interface onItemClickListener {
        void onCancelClick(View view);

        void onSureClick(View view);
    }

    private final TextView mTitle;
    private final TextView mSure;
    private onItemClickListener mListener;

    public MyButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyButtomView);
        final TextView cancel = text(a.getString(R.styleable.MyButtomView_cancelText));
        mTitle = text(a.getString(R.styleable.MyButtomView_barTitle));
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mSure = text(a.getString(R.styleable.MyButtomView_sureText));
        a.recycle();
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) return;
                if (v == cancel) mListener.onCancelClick(v);
                else mListener.onSureClick(v);
            }
        };
        cancel.setOnClickListener(click);
        mSure.setOnClickListener(click);
    }

    private TextView text(String s) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        int p = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(p, p, p, p);
        addView(tv);
        return tv;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTvSure(String text) {
        mSure.setText(text);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }
}
