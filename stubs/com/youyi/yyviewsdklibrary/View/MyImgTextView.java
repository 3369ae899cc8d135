/* Stand-in for the maker's view SDK: an image above a text, clicked as one button. */
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeza.liaicamera.R;

public class MyImgTextView extends LinearLayout {
    public MyImgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyImgTextView);
        ImageView img = new ImageView(context);
        int res = a.getResourceId(R.styleable.MyImgTextView_btnImg, 0);
        if (res != 0) img.setImageResource(res);
        addView(img);
        TextView tv = new TextView(context);
        tv.setText(a.getString(R.styleable.MyImgTextView_btnText));
        addView(tv);
        a.recycle();
    }
}
