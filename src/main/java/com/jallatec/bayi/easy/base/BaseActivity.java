/*
 * Base for activities that supply a layout through getLayoutId. onCreate inflates that layout,
 * registers the activity with the shared DialogManager and binds views with ButterKnife.
 * onPostCreate then runs initView followed by initData, and onDestroy passes the activity to
 * BaseDialog.dismissSafely before releasing the bindings.
 */
package com.jallatec.bayi.easy.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.ui.dialog.BaseDialog;
import com.jallatec.bayi.easy.dialog.DialogManager;

public abstract class BaseActivity extends Activity {


    public Unbinder unbinder;

    public void unregisterActivity(Activity activity) {
        BaseDialog.dismissSafely(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // A layout id of 0 skips inflation, dialog registration and binding, leaving unbinder
         // null.
         if (getLayoutId() != 0) {
            setContentView(getLayoutId());
             // The first activity created makes the shared DialogManager; later ones reuse it.
             if (DialogManager.instance == null) {
                 DialogManager.instance = new DialogManager();
             }
             DialogManager.instance.registerActivity(this);
            unbinder = ButterKnife.bind(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterActivity(BaseActivity.this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void initView() {

    }

    public void initData() {

    }

    public abstract int getLayoutId();

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initView();
        initData();
    }


}
