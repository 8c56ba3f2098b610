/*
 * Connects BeritaDetailActivity to its inflated layout. The constructor finds the seven views it
 * needs by id, assigns them to the activity's public fields and routes clicks on the back control
 * to onViewClicked. unbind reverses this, once.
 */
package com.jallatec.bayi.easy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jallatec.bayi.easy.R;
import com.jallatec.bayi.easy.view.LollipopFixedWebView;

public class BeritaDetailActivity_ViewBinding implements Unbinder {
  public BeritaDetailActivity target;

  public View backView;

  @UiThread
  public BeritaDetailActivity_ViewBinding(final BeritaDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_detail_title = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tv_detail_title'", TextView.class);
    target.tv_detail_time = Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'tv_detail_time'", TextView.class);
    target.tv_detail_author = Utils.findRequiredViewAsType(source, R.id.tv_detail_author, "field 'tv_detail_author'", TextView.class);
    target.iv_detail_title = Utils.findRequiredViewAsType(source, R.id.iv_detail_title, "field 'iv_detail_title'", ImageView.class);
    // The webView field is declared as LollipopFixedWebView, so the layout element with this id
    // must be that class or the type check fails at bind time.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", LollipopFixedWebView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // reaches onViewClicked once.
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
    BeritaDetailActivity target = this.target;
    // Guards against a second unbind, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_detail_title = null;
    target.tv_detail_time = null;
    target.tv_detail_author = null;
    target.iv_detail_title = null;
    target.webView = null;
    target.tv_from = null;

    // Clearing the listener removes its hold on the target it captured at construction.
    backView.setOnClickListener(null);
    backView = null;
  }
}
