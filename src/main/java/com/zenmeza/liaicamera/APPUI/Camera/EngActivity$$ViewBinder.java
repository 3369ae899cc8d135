/*
 * ButterKnife binder for EngActivity that fills eight view fields from the source and routes
 * clicks on the two copy icons, the start button and the swap control to the activity's
 * onViewClicked. Each clickable view is looked up once, stored if it has a field, then given a
 * listener that forwards the clicked view, so onViewClicked tells them apart by id.
 */
package com.zenmeza.liaicamera.APPUI.Camera;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmeza.liaicamera.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class EngActivity$$ViewBinder<T extends EngActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mIdTitleBar = (TitleBarView) finder.castView((View) finder.findRequiredView(source, R.id.id_yideng168_title_bar, "field 'mIdTitleBar'"), R.id.id_yideng168_title_bar, "field 'mIdTitleBar'");
        target.mIdFromLan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_from_lan, "field 'mIdFromLan'"), R.id.id_from_lan, "field 'mIdFromLan'");
        target.mIdToLan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_to_lan, "field 'mIdToLan'"), R.id.id_to_lan, "field 'mIdToLan'");
        // The description names both the field and the method, so the error for a missing view
        // points at both uses of this id.
        View view = (View) finder.findRequiredView(source, R.id.copy_res, "field 'mCopyRes' and method 'onViewClicked'");
        target.mCopyRes = (ImageView) finder.castView(view, R.id.copy_res, "field 'mCopyRes'");
        // ButterKnife's debouncing listener forwards a click to doClick while filtering rapid
        // repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvRes = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.tv_res, "field 'mTvRes'"), R.id.tv_res, "field 'mTvRes'");
        View view2 = (View) finder.findRequiredView(source, R.id.copy_result, "field 'mCopyResult' and method 'onViewClicked'");
        target.mCopyResult = (ImageView) finder.castView(view2, R.id.copy_result, "field 'mCopyResult'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvResult = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.tv_result, "field 'mTvResult'"), R.id.tv_result, "field 'mTvResult'");
        View view3 = (View) finder.findRequiredView(source, R.id.id_start, "field 'mIdStart' and method 'onViewClicked'");
        target.mIdStart = (TextView) finder.castView(view3, R.id.id_start, "field 'mIdStart'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.id_change, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls the eight fields; the click listeners stay set on their views.
     */
    @Override
    public void unbind(T t) {
        t.mIdTitleBar = null;
        t.mIdFromLan = null;
        t.mIdToLan = null;
        t.mCopyRes = null;
        t.mTvRes = null;
        t.mCopyResult = null;
        t.mTvResult = null;
        t.mIdStart = null;
    }
}
