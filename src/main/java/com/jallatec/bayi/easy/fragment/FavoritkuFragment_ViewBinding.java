/*
 * Attaches the fragment's three view fields to views found in a layout and detaches them again;
 * construct it after the fragment's view exists and before those fields are used.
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

public class FavoritkuFragment_ViewBinding implements Unbinder {
  public FavoritkuFragment target;

  @UiThread
  public FavoritkuFragment_ViewBinding(FavoritkuFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the given type; a missing view
    // makes the lookup throw, with the quoted field name in the message.
    target.ly_left = Utils.findRequiredViewAsType(source, R.id.ly_left, "field 'ly_left'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritkuFragment target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ly_left = null;
    target.title = null;
    target.recycler_view = null;
  }
}
