/*
 * ButterKnife binder for BaseWebViewActivity: bind finds the title bar and web view by id in the
 * source and casts each into its field, failing with the quoted field name if a view is absent;
 * unbind nulls both fields.
 */
package com.zenmeza.liaicamera.APPUI.Base;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.zenmeza.liaicamera.R;

public class BaseWebViewActivity$$ViewBinder<T extends BaseWebViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object source) {
        t.mIdTitleBar = (LmiotTitleBar) finder.castView((View) finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'"), R.id.id_title_bar, "field 'mIdTitleBar'");
        t.mWebView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'mWebView'"), R.id.webView, "field 'mWebView'");
    }

    @Override
    public void unbind(T t) {
        t.mIdTitleBar = null;
        t.mWebView = null;
    }
}
