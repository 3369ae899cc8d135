/*
 * Shows a web page whose URL and title arrive as the "url" and "title" intent extras, under a
 * title bar whose back button closes the activity. onCreate binds the views through ButterKnife,
 * then shows a loading dialog, turns on JavaScript and installs a WebViewClient before it starts
 * the load. The client keeps link navigation inside the same WebView and hides the dialog whenever
 * a page finishes.
 */
package com.zenmeza.liaicamera.APPUI.Base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.yideng.loaddialoglibrary.LmiotDialog;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.zenmeza.liaicamera.R;

public class BaseWebViewActivity extends AppCompatActivity {
    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;
    private String mUrl;
    @Bind(R.id.webView)
    WebView mWebView;

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_base);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        mIdTitleBar.setTitle(title);
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                BaseWebViewActivity.this.finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onMenuClick(View v) {
            }
        });
        // Shown before the load starts; only onPageFinished below hides it.
        LmiotDialog.show(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps followed links in this WebView
                // rather than handing them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LmiotDialog.hidden();
            }
        });
        mWebView.loadUrl(mUrl);
    }
}
