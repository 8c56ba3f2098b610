/*
 * ButterKnife view binding for BerandaFragment. The constructor writes six views from the inflated
 * layout into the fragment's fields and routes clicks on iv_right to onViewClicked. unbind clears
 * those fields and the click listener. It is created by ButterKnife.bind with the fragment and its
 * root view, and unbind may be called only once.
 */
package com.jallatec.bayi.easy.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jallatec.bayi.easy.R;
import com.jallatec.bayi.easy.view.recycle.PullRefreshRecyclerView;

public class BerandaFragment_ViewBinding implements Unbinder {
  public BerandaFragment target;

  public View viewIvRight;

  @UiThread
  public BerandaFragment_ViewBinding(final BerandaFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type.
    target.ly_left = Utils.findRequiredViewAsType(source, R.id.ly_left, "field 'ly_left'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", PullRefreshRecyclerView.class);
    target.ly_head = Utils.findRequiredViewAsType(source, R.id.ly_head, "field 'ly_head'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
    // Kept so that unbind can remove the listener from this same view.
    viewIvRight = view;
    // The debouncing listener drops further clicks until the main thread has processed the current
    // one, so quick repeated taps call onViewClicked once.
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
    BerandaFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ly_left = null;
    target.title = null;
    target.tv_right = null;
    target.viewFlipper = null;
    target.recycler_view = null;
    target.ly_head = null;

    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
  }
}
