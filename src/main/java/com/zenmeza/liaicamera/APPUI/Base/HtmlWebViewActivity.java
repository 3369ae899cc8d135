/*
 * Hosts a YYWebView page whose URL and title come from the "url" and "title" intent extras.
 * onCreate binds the views, wires the title bar, then loads from the launch intent. onNewIntent
 * loads again from any later intent delivered to this instance, replacing mUrl and mTitle. The
 * title bar's menu button opens a popup of page actions that work on whatever page the web view
 * shows at that moment.
 */
package com.zenmeza.liaicamera.APPUI.Base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmeza.liaicamera.APPUI.BaseActivity;
import com.zenmeza.liaicamera.R;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.youyi.yywebviewlibrary.SDK.YYWebView;

public class HtmlWebViewActivity extends BaseActivity {
    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    private String mTitle;
    private String mUrl;
    @Bind(R.id.id_yy_webview)
    YYWebView mYyWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_webview);
        ButterKnife.bind(this);
        initTitle();
        // Runs after ButterKnife.bind and initTitle because it writes to mIdTitleBar and
        // mYyWebView, which stay null until binding.
        getIntentData(getIntent());
    }

    private void initTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                HtmlWebViewActivity.this.finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onMenuClick(View v) {
                HtmlWebViewActivity.this.showMenu(v);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the page and the title from the new intent's extras.
        getIntentData(intent);
    }

    /**
     * Reads both extras, sets the title bar text and calls init on the web view with this
     * activity, the URL and a listener.
     */
    private void getIntentData(Intent intent) {
        mUrl = intent.getStringExtra("url");
        mTitle = intent.getStringExtra("title");
        mIdTitleBar.setTitle(mTitle);
        // All four callbacks are empty, so page events from the web view change nothing in this
        // activity.
        mYyWebView.init(this, mUrl, new YYWebView.OnWebListener() {
            @Override
            public void onTitleBack(String title) {
            }

            @Override
            public boolean onUrlSchemeBack(String scheme) {
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
    }

    private void showMenu(View view) {
        // The label order must match the case numbers in onSelect: position 0 refreshes, 1 copies
        // the URL, 2 goes back, 3 goes forward and 4 passes the current URL to openUrlByPhone.
        String[] data = {"刷新页面", "复制链接", "页面后退", "页面前进", "自带浏览器"};
        YYSDK.getInstance().showPopup(this, data, null, view, new OnSelectListener() {
            @Override
            public void onSelect(int position, String name) {
                // Any position outside 0 to 4 falls to default and does nothing.
                switch (position) {
                    case 0:
                        mYyWebView.fresh();
                        return;
                    case 1:
                        // Puts the page's current URL on the clipboard and shows it in an info toast.
                        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("url", mYyWebView.getUrl()));
                        YYSDK.toast(YYSDK.YToastEnum.info, mYyWebView.getUrl());
                        return;
                    case 2:
                        mYyWebView.goBack();
                        return;
                    case 3:
                        mYyWebView.goForward();
                        return;
                    case 4:
                        mYyWebView.openUrlByPhone(mYyWebView.getUrl());
                        return;
                    default:
                        return;
                }
            }
        });
    }
}
