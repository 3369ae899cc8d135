/* Stand-in for the maker's view SDK: title bar with back, title, text menu and image menu. */
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeza.liaicamera.R;

public class TitleBarView extends LinearLayout {
    public interface onItemClickListener {
        void onBackClick(View view);

        void onTitleClick(View view);

        void onMenuClick(View view);
    }

    private final ImageView mBack;
    private final TextView mTitle;
    private final TextView mTvMenu;
    private final ImageView mIvMenu;
    private onItemClickListener mListener;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        mBack = icon(R.drawable.abc_ic_ab_back_material);
        mTitle = new TextView(context);
        mTitle.setText(a.getString(R.styleable.TitleBarView_titleText));
        mTitle.setTextSize(18);
        mTitle.setGravity(Gravity.CENTER);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTvMenu = new TextView(context);
        String menu = a.getString(R.styleable.TitleBarView_menuText);
        mTvMenu.setText(menu);
        mTvMenu.setPadding(dp(12), dp(12), dp(12), dp(12));
        addView(mTvMenu);
        mIvMenu = icon(a.getResourceId(R.styleable.TitleBarView_menuImg, 0));
        a.recycle();
        showTvMenu(!TextUtils.isEmpty(menu));
        showIvMenu(mIvMenu.getDrawable() != null);
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) return;
                if (v == mBack) mListener.onBackClick(v);
                else if (v == mTitle) mListener.onTitleClick(v);
                else mListener.onMenuClick(v);
            }
        };
        mBack.setOnClickListener(click);
        mTitle.setOnClickListener(click);
        mTvMenu.setOnClickListener(click);
        mIvMenu.setOnClickListener(click);
    }

    private ImageView icon(int res) {
        ImageView iv = new ImageView(getContext());
        if (res != 0) iv.setImageResource(res);
        iv.setPadding(dp(12), dp(12), dp(12), dp(12));
        addView(iv, new LayoutParams(dp(48), dp(48)));
        return iv;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void showTvMenu(boolean show) {
        mTvMenu.setVisibility(show ? VISIBLE : GONE);
    }

    public void showIvMenu(boolean show) {
        mIvMenu.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }
}
