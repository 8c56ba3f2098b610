/*
 * Base for the app's dialogs: a dialog created from an Activity records it as owner, registers
 * with DialogManager.instance when shown, and is dismissed in bulk by dismissSafely.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.jallatec.bayi.easy.dialog.DialogManager;

/**
 * Dialog that registers itself for its activity when shown, so the activity's onDestroy can
 * dismiss it through dismissSafely.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Dialogs built from a non-Activity context get no owner and are never registered.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    @Override
    public void show() {
        super.show();
        if (DialogManager.instance != null && getOwnerActivity() != null) {
            // addDialog ignores repeats, so showing the same dialog twice records it once.
            DialogManager.instance.addDialog(getOwnerActivity(), this);
        }
    }

    /**
     * Dismisses every showing dialog registered for the activity and forgets them.
     */
    public static void dismissSafely(Activity activity) {
        if (DialogManager.instance == null) {
            return;
        }
        for (Dialog dialog : DialogManager.instance.removeDialogs(activity)) {
            // Dialogs already dismissed stay listed until now and are skipped.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
