/*
 * ButterKnife binding that BaseFragment.onCreateView creates for BeritaFragment. The constructor
 * fills ly_left, title and recycler_view from the inflated layout, and each lookup fails if the id
 * is missing or the view has another type. unbind nulls these fields again, and BeritaFragment's
 * callbacks check for that before stopping the refresh. Calling unbind a second time throws.
 */
package com.jallatec.bayi.easy.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jallatec.bayi.easy.R;
import com.jallatec.bayi.easy.view.recycle.PullRefreshRecyclerView;

public class BeritaFragment_ViewBinding implements Unbinder {
  public BeritaFragment target;

  @UiThread
  public BeritaFragment_ViewBinding(BeritaFragment target, View source) {
    this.target = target;

    target.ly_left = Utils.findRequiredViewAsType(source, R.id.ly_left, "field 'ly_left'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeritaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ly_left = null;
    target.title = null;
    target.recycler_view = null;
  }
}
