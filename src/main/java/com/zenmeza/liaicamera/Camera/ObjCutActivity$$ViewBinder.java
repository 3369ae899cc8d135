/*
 * Connects the four views of the object-cut layout to ObjCutActivity's fields and clears them in
 * unbind. bind finds each view by id with findRequiredView, which fails if the layout lacks it,
 * and casts it to the field's type. The cancel and done buttons each get a debouncing click
 * listener that passes the clicked view to onViewClicked. unbind sets all four fields to null, so
 * they must not be read after it.
 */
package com.zenmeza.liaicamera.Camera;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmeza.liaicamera.R;

public class ObjCutActivity$$ViewBinder<T extends ObjCutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cut_markvie, "field 'mIvCutMarkvie'");
    target.mIvCutMarkvie = finder.castView(view, R.id.iv_cut_markvie, "field 'mIvCutMarkvie'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    // Both buttons share one handler, onViewClicked(View), which tells them apart by the id of the
    // clicked view p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_done, "field 'mBtnDone' and method 'onViewClicked'");
    target.mBtnDone = finder.castView(view, R.id.btn_done, "field 'mBtnDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_img, "field 'mIdImg'");
    target.mIdImg = finder.castView(view, R.id.id_img, "field 'mIdImg'");
  }

  @Override public void unbind(T target) {
    target.mIvCutMarkvie = null;
    target.mBtnCancel = null;
    target.mBtnDone = null;
    target.mIdImg = null;
  }
}
