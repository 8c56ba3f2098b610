/*
 * Connects UserActivity's phone, head and note fields to an inflated layout. Clicks on six views
 * go to the activity's onViewClicked method through debounced listeners. The constructor looks
 * each view up by id and fails if a required one is missing. The six clickable views are kept here
 * so unbind can detach their listeners. unbind clears the activity's fields and listeners and may
 * be called only once.
 */
package com.jallatec.bayi.easy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallatec.bayi.easy.R;

public class UserActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a later unbind call throws.
   */
  public UserActivity target;

  public View viewHead;

  public View viewDown;

  public View viewPrivacy;

  public View viewRate;

  public View viewAbout;

  public View viewBack;

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // Head is both a field and a click target. It is found as a View for the listener, then cast
    // to ImageView for the activity.
    view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'onViewClicked'");
    target.head = Utils.castView(view, R.id.head, "field 'head'", ImageView.class);
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
    // Down, privacy, rate, about and back have no activity field. Only the listener is attached,
    // and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.down, "method 'onViewClicked'");
    viewDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onViewClicked'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate, "method 'onViewClicked'");
    viewRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "method 'onViewClicked'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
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
    UserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails the check above instead of clearing again.
    this.target = null;

    target.phone = null;
    target.head = null;
    target.note = null;

    // Each stored view drops its listener, which holds the activity, and then the reference is
    // cleared.
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewDown.setOnClickListener(null);
    viewDown = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewRate.setOnClickListener(null);
    viewRate = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
