/*
 * Dialog that wraps a view built by the caller and turns taps on its tagged slots into index
 * callbacks.
 */
package app.main.core.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;

import app.ui.dialog.BaseDialog;

/**
 * Shows a product list view; the slots are the views tagged "0", "1" and "2", and a tap on one
 * dismisses the dialog and reports its index.
 */
public class ProductDialog extends BaseDialog {

    public ProductDialog(Context context, View content, final OnPositionClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        // findViewWithTag searches content and its descendants; absent slots are skipped, so fewer
        // than three slots work.
        for (int i = 0; i < 3; i++) {
            View slot = content.findViewWithTag(String.valueOf(i));
            if (slot == null) {
                continue;
            }
            // Each listener captures its own copy of the index.
            final int index = i;
            slot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the dialog is already closing when the listener runs.
                    dismiss();
                    listener.onPositionClick(index);
                }
            });
        }
    }

    public interface OnPositionClickListener {
        void onPositionClick(int index);
    }
}
