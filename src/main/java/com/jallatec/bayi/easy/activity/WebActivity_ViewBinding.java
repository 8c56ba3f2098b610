/*
 * Binds WebActivity's title text and web view from an inflated layout and sends back clicks to
 * onViewClicked through a debounced listener. unbind, which may be called only once, clears the
 * fields and detaches that listener.
 */
package com.jallatec.bayi.easy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallatec.bayi.easy.R;
import com.jallatec.bayi.easy.view.LollipopFixedWebView;

public class WebActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second call throw.
   */
  public WebActivity target;

  public View viewBack;

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", LollipopFixedWebView.class);
    // Back has no activity field, so only the listener is attached and the view is kept for
    // unbind.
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
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.webView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
