/*
 * Connects LoginActivity to its layout. The constructor looks up each required view in the source,
 * fills five of the activity's fields, and routes clicks on the code, login, back and privacy
 * views to onViewClicked. unbind reverses all of this, clearing those fields and listeners, and
 * may be called only once.
 */
package com.jallatec.bayi.easy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jallatec.bayi.easy.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear its fields. It is null once unbound, which is how a second unbind
     * is detected.
     */
    public LoginActivity target;

    /**
     * These are kept only so unbind can remove their click listeners.
     */
    public View viewGetCode;
    public View viewLogin;
    public View viewBack;
    public View viewPrivacy;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found once, cast into its field when it has one,
        // and given a listener.
        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onViewClicked'");
        target.getCode = Utils.castView(view, R.id.getCode, "field 'getCode'", TextView.class);
        viewGetCode = view;
        // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
        view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
        target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Back and privacy have no field, so they only get a listener.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_privacy, "method 'onViewClicked'");
        viewPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second call throws here instead of calling methods on view fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.phone = null;
        target.getCode = null;
        target.code = null;
        target.login = null;

        // Removing each listener drops the view's reference to the activity before the field is
        // released.
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewPrivacy.setOnClickListener(null);
        viewPrivacy = null;
    }
}
