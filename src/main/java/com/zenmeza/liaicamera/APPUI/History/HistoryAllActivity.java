/*
 * Builds a tabbed history screen with one HistoryFragment page for each of the Zxing, Doc, OCR,
 * Language and Gif camera types. onCreate binds the views, wires the title bar so that its back
 * button closes the activity, and then fills the ViewPager. Tab titles and pages come from two
 * parallel lists, and once linked the TabLayout reads its labels from the pager adapter.
 */
package com.zenmeza.liaicamera.APPUI.History;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenmeza.liaicamera.APPUI.BaseActivity;
import com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum;
import com.zenmeza.liaicamera.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class HistoryAllActivity extends BaseActivity {

    TitleBarView mIdTitleBar;
    TabLayout mTablayout;
    ViewPager mIdViewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_all);
        initView();
        setTitle();
        setViewPager();
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                HistoryAllActivity.this.finish();
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });
    }

    /**
     * 设置ViewPager  加入碎片
     */
    private void setViewPager() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        // Iterating CameraEnum.values() keeps enum declaration order, so the tabs appear in the
        // order those five constants are declared; every other constant is skipped.
        for (CameraEnum cameraEnum : CameraEnum.values()) {
            switch (cameraEnum) {
                case Zxing:
                case Doc:
                case OCR:
                case Language:
                case Gif:
                    // A title and its fragment are added in the same branch, so index i of
                    // titleList always names the page at index i of fragmentList.
                    titleList.add(cameraEnum.getName());
                    // Each fragment also gets its type through its arguments, so it can recover
                    // the type if the framework re-creates it.
                    fragmentList.add(new HistoryFragment(this, cameraEnum));
                    break;
                default:
                    break;
            }
        }
        // Setting the adapter first lets setupWithViewPager build the tabs from its page titles
        // right away.
        mIdViewpager.setAdapter(new MyPagerAdpater(getSupportFragmentManager(), fragmentList, titleList));
        // 将ViewPager和TabLayout绑定，这时TabLayout会自动添加和ViewPager每个指导直接的Tab
        mTablayout.setupWithViewPager(mIdViewpager);
        // TabLayout的Tab的模式，系统推荐就两种，MODE_FIXED与MODE_SCROLLABLE
        // MODE_FIXED就是Tab会占满屏幕，不能够移动，标签个数较少的时候一般选择这个模式
        // MODE_SCROLLABLE可以滚动，标签个数非常多的时候选择这个模式比较适合
        mTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Unselected tabs use text_gray and the selected tab uses colorAccent.
        mTablayout.setTabTextColors(getResources().getColor(R.color.text_gray),
                getResources().getColor(R.color.colorAccent));
        mIdViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Serves the prebuilt fragments by position; getCount, getPageTitle and getItem all index the
     * two lists, so the lists must be the same length.
     */
    class MyPagerAdpater extends FragmentPagerAdapter {
        ArrayList<Fragment> mFragmentList;
        List<String> mTitleList;

        public MyPagerAdpater(FragmentManager fm, ArrayList<Fragment> fragmentList, List<String> titleList) {
            super(fm);
            mFragmentList = fragmentList;
            mTitleList = titleList;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mTablayout = findViewById(R.id.tablayout);
        mIdViewpager = findViewById(R.id.id_viewpager);
    }
}
