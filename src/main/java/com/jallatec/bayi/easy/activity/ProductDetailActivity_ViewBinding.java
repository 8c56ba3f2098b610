/*
 * Connects ProductDetailActivity's view fields to the views of an inflated layout and sends clicks
 * on three of those views to its onViewClicked method. The constructor looks up each view by
 * resource id in the source view, stores it on the activity, and attaches debounced click
 * listeners. unbind reverses both steps. The three clickable views are also kept in this object's
 * own fields, so unbind can detach their listeners after the activity's fields are cleared.
 * Construction is marked for the UI thread, and unbind may run only once per binding.
 */
package com.jallatec.bayi.easy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallatec.bayi.easy.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  public ProductDetailActivity target;

  public View viewIvCollection;

  public View viewApply;

  public View viewBack;

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that gets a click listener: first the collection view, then apply, then
    // back.
    View view;
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    // The collection view is both an activity field and a click target. It is fetched as a plain
    // View for the listener, then cast to ImageView for the activity field.
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'iv_collection' and method 'onViewClicked'");
    target.iv_collection = Utils.castView(view, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
    viewIvCollection = view;
    // Clicks pass through the debouncing listener, which can drop rapid repeat taps, before
    // reaching onViewClicked with the clicked view. The activity must therefore tell the three
    // targets apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    target.tv_curr_price = Utils.findRequiredViewAsType(source, R.id.tv_curr_price, "field 'tv_curr_price'", TextView.class);
    target.tv_min_price = Utils.findRequiredViewAsType(source, R.id.tv_min_price, "field 'tv_min_price'", TextView.class);
    target.tv_max_price = Utils.findRequiredViewAsType(source, R.id.tv_max_price, "field 'tv_max_price'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.dk_value = Utils.findRequiredViewAsType(source, R.id.dk_value, "field 'dk_value'", TextView.class);
    target.reate_value = Utils.findRequiredViewAsType(source, R.id.reate_value, "field 'reate_value'", TextView.class);
    target.total_value = Utils.findRequiredViewAsType(source, R.id.total_value, "field 'total_value'", TextView.class);
    target.ly = Utils.findRequiredViewAsType(source, R.id.ly, "field 'ly'", LinearLayout.class);
    target.min_rb = Utils.findRequiredViewAsType(source, R.id.min_rb, "field 'min_rb'", RadioButton.class);
    target.def_rb = Utils.findRequiredViewAsType(source, R.id.def_rb, "field 'def_rb'", RadioButton.class);
    target.max_rb = Utils.findRequiredViewAsType(source, R.id.max_rb, "field 'max_rb'", RadioButton.class);
    // Apply and back only carry a listener. The activity has no field for them, so only this
    // binding keeps a reference.
    view = Utils.findRequiredView(source, R.id.apply, "method 'onViewClicked'");
    viewApply = view;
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
    ProductDetailActivity target = this.target;
    // Calling unbind a second time fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call hits the check above and throws.
    this.target = null;

    target.iv_logo = null;
    target.tv_name = null;
    target.tv_describe = null;
    target.iv_collection = null;
    target.viewFlipper = null;
    target.tv_curr_price = null;
    target.tv_min_price = null;
    target.tv_max_price = null;
    target.seekBar = null;
    target.radioGroup = null;
    target.dk_value = null;
    target.reate_value = null;
    target.total_value = null;
    target.ly = null;
    target.min_rb = null;
    target.def_rb = null;
    target.max_rb = null;

    // Each stored view drops its anonymous listener, which holds the activity, and then the
    // reference is cleared.
    viewIvCollection.setOnClickListener(null);
    viewIvCollection = null;
    viewApply.setOnClickListener(null);
    viewApply = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
