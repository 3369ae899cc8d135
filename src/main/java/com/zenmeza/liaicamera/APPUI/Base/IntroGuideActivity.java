/*
 * Shows a full-screen, three-page intro pager with a spring indicator, and leaves for
 * FirstActivity once the user taps the start button on the last page. onCreate sets up the window,
 * binds the pager and indicator, then builds the page views and adapter. The start tap records
 * that the guide was shown before this screen finishes. The back key needs two presses within two
 * seconds to close it.
 */
package com.zenmeza.liaicamera.APPUI.Base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zenmeza.liaicamera.ThirdAD.FirstActivity;
import com.zenmeza.liaicamera.APPUI.BaseActivity;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.Util.DataUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import github.chenupt.springindicator.SpringIndicator;

import java.util.ArrayList;
import java.util.List;

public class IntroGuideActivity extends BaseActivity {

    ViewPager mIdViewpager;
    SpringIndicator mIndicator;
    /**
     * Holds the three page views; the adapter adds and removes these same instances instead of
     * inflating new ones.
     */
    private List<View> mViewList;

    /**
     * Time of the last back press that showed the warning; 0 means there has been none yet.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_intro);
        initView();
        setViewpager();
    }

    private void setViewpager() {
        mViewList = new ArrayList<>();
        mViewList.add(View.inflate(this, R.layout.activity_help01, null));
        mViewList.add(View.inflate(this, R.layout.activity_help02, null));
        View view = View.inflate(this, R.layout.activity_help03, null);
        view.findViewById(R.id.id_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before leaving, so the guide counts as seen even though this
                // activity finishes right after.
                DataUtil.setHasShowGuide(IntroGuideActivity.this,true);
                startActivity(new Intent(IntroGuideActivity.this,FirstActivity.class));
                finish();
            }
        });

        mViewList.add(view);
        mIdViewpager.setAdapter(new MyApdapter());
        mIndicator.setViewPager(mIdViewpager);
    }

    private void initView() {
        mIdViewpager = findViewById(R.id.id_viewpager);
        mIndicator = findViewById(R.id.indicator);
    }

    private class MyApdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are 1-based page numbers, so position 0 gives "1".
            return (position + 1) + "";
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so identity is the match test.
            return view == object;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super is not called for back, so the default handling never closes the screen;
            // exit() decides.
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 两次返回按钮退出APP
     */
    public void exit() {
        try {
            // First press: exitTime is 0, so the gap is far over 2000 ms, the toast shows and the
            // time is stored. A second press 1500 ms later gives 1500, which is not over 2000, so
            // the activity finishes.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                YYSDK.toast(YYSDK.YToastEnum.warn, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }






}
