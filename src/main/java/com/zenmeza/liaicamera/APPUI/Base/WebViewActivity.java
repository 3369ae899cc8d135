/*
 * Shows a web page inside the app: the launching intent supplies a title for the title bar and a
 * URL, which is loaded into the layout's WebView with JavaScript enabled. A centred loading dialog
 * appears just before loading and is hidden when a page finishes, and the title bar's back button
 * closes the screen.
 */
package com.zenmeza.liaicamera.APPUI.Base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmeza.liaicamera.R;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class WebViewActivity extends AppCompatActivity {
    private String mUrl;
    TitleBarView mIdTitleBar;
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_base);
        initView();
        String title = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        mIdTitleBar.setTitle(title);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
        // Shown before the client is set and the load starts so it covers the first page;
        // onPageFinished below is the only place that hides it.
        LoadingDialog.show(WebViewActivity.this, LoadingDialog.DialogType.CENTER,true,"");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadingDialog.hidden();
            }
        });
        mWebView.loadUrl(mUrl);
    }

    private void initView() {
        mIdTitleBar =  findViewById(R.id.id_title_bar);
        mWebView = findViewById(R.id.webView);
    }
}
