package com.jallatec.bayi.easy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import b.c.b_2;
import b.c.c_2;

import butterknife.Unbinder;

import com.jallatec.bayi.easy.R;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity target;

    public View viewGetCode;
    public View viewLogin;
    public View viewBack;
    public View viewPrivacy;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.title = c_2.b(source, R.id.title, "field 'title'", TextView.class);
        target.phone = c_2.b(source, R.id.phone, "field 'phone'", EditText.class);
        view = c_2.a(source, R.id.getCode, "field 'getCode' and method 'onViewClicked'");
        target.getCode = c_2.a(view, R.id.getCode, "field 'getCode'", TextView.class);
        viewGetCode = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });
        target.code = c_2.b(source, R.id.code, "field 'code'", TextView.class);
        view = c_2.a(source, R.id.login, "field 'login' and method 'onViewClicked'");
        target.login = c_2.a(view, R.id.login, "field 'login'", TextView.class);
        viewLogin = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });
        view = c_2.a(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });
        view = c_2.a(source, R.id.btn_privacy, "method 'onViewClicked'");
        viewPrivacy = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.phone = null;
        target.getCode = null;
        target.code = null;
        target.login = null;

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
