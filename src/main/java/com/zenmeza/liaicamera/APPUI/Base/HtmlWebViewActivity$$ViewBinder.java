/*
 * ButterKnife binder for HtmlWebViewActivity: bind looks up the title bar and the YYWebView by id
 * in the source, casts each into the activity field of the same name and fails with that field's
 * name if a view is absent; unbind nulls both fields.
 */
package com.zenmeza.liaicamera.APPUI.Base;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmeza.liaicamera.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yywebviewlibrary.SDK.YYWebView;

public class HtmlWebViewActivity$$ViewBinder<T extends HtmlWebViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object source) {
        t.mIdTitleBar = (TitleBarView) finder.castView((View) finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'"), R.id.id_title_bar, "field 'mIdTitleBar'");
        t.mYyWebView = (YYWebView) finder.castView((View) finder.findRequiredView(source, R.id.id_yy_webview, "field 'mYyWebView'"), R.id.id_yy_webview, "field 'mYyWebView'");
    }

    @Override
    public void unbind(T t) {
        t.mIdTitleBar = null;
        t.mYyWebView = null;
    }
}
