/*
 * Connects the four views of the history screen's layout to HistoryOneActivity's fields and later
 * clears them. bind looks each view up by id with findRequiredView and casts it to the field's
 * type. It also gives the add view a click listener that calls onViewClicked. unbind sets the same
 * four fields back to null, so the activity must not touch them after that.
 */
package com.zenmeza.liaicamera.APPUI.History;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmeza.liaicamera.R;

public class HistoryOneActivity$$ViewBinder<T extends HistoryOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_add, "field 'mIdAdd' and method 'onViewClicked'");
    target.mIdAdd = finder.castView(view, R.id.id_add, "field 'mIdAdd'");
    // The debouncing listener drops a second click that comes before the first one has been
    // handled, so a quick double tap on add runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.id_empty, "field 'mIdEmpty'");
    target.mIdEmpty = finder.castView(view, R.id.id_empty, "field 'mIdEmpty'");
    view = finder.findRequiredView(source, R.id.id_recycleview, "field 'mIdRecycleview'");
    target.mIdRecycleview = finder.castView(view, R.id.id_recycleview, "field 'mIdRecycleview'");
  }

  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdAdd = null;
    target.mIdEmpty = null;
    target.mIdRecycleview = null;
  }
}
