/*
 * Connects DownActivity to its layout. The tv_title view fills the title field, the list view
 * fills recycler_view, and clicks on the back control reach onViewClicked through a debouncing
 * listener. unbind clears these, once, and throws if called again.
 */
package com.jallatec.bayi.easy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jallatec.bayi.easy.R;
import com.jallatec.bayi.easy.view.recycle.PullRefreshRecyclerView;

public class DownActivity_ViewBinding implements Unbinder {
  public DownActivity target;

  public View backView;

  @UiThread
  public DownActivity_ViewBinding(final DownActivity target, View source) {
    this.target = target;

    View view;
    // The field is named title but bound to the tv_title id, as the error text shows.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", PullRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recycler_view = null;

    // Dropping the listener releases the activity the click handler captured.
    backView.setOnClickListener(null);
    backView = null;
  }
}
