/*
 * Title-less confirm dialog over a view built by the caller, registered with DialogManager through
 * BaseDialog when shown.
 */
package com.jallatec.bayi.easy.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;

import com.jallatec.bayi.easy.R;

import app.ui.dialog.BaseDialog;

/**
 * Shows the given view; its confirm button (btn_confirm) dismisses the dialog and calls back.
 */
public class CodeDialog extends BaseDialog {

    public CodeDialog(Context context, View content, final Callback callback) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        // The content must contain btn_confirm; otherwise findViewById returns null and this
        // throws.
        content.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the callback runs with the dialog already
                // closing.
                dismiss();
                callback.onConfirm();
            }
        });
    }

    public interface Callback {
        void onConfirm();
    }
}
