/* Stand-in for the maker's web-view SDK: a WebView that loads the given page and reports its
 * title, page start/finish and non-web links to the caller's listener. */
package com.youyi.yywebviewlibrary.SDK;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class YYWebView extends WebView {

    public YYWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, String url, final OnWebListener listener) {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String scheme = Uri.parse(url).getScheme();
                if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)) return false;
                // Not a web page: the WebView cannot show it, the caller may handle it.
                if (listener != null) listener.onUrlSchemeBack(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) listener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) listener.onPageFinished(view, url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (listener != null) listener.onTitleBack(title);
            }
        });
        loadUrl(url);
    }

    public void fresh() {
        reload();
    }

    public void openUrlByPhone(String url) {
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public interface OnWebListener {
        void onTitleBack(String title);

        boolean onUrlSchemeBack(String scheme);

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);
    }
}
