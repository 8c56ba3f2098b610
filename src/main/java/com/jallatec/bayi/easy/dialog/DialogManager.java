/*
 * Per-activity registry of dialogs, fed by BaseDialog.show and drained by
 * BaseDialog.dismissSafely.
 */
package com.jallatec.bayi.easy.dialog;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Remembers the dialogs shown for each activity, so they can be dismissed when it is destroyed.
 */
public class DialogManager {
    /**
     * Null until assigned elsewhere; BaseDialog skips registering and dismissing while it is null.
     */
    public static DialogManager instance;
    /**
     * Holds activities and their dialogs until removeDialogs is called for them.
     */
    public final HashMap<Activity, List<Dialog>> dialogs = new HashMap<>();

    /**
     * Starts an empty dialog list for the activity.
     */
    public void registerActivity(Activity activity) {
        // Replaces any existing list, so dialogs recorded before are dropped.
        dialogs.put(activity, new ArrayList<Dialog>());
    }

    public void addDialog(Activity activity, Dialog dialog) {
        List<Dialog> list = dialogs.get(activity);
        if (list == null) {
            list = new ArrayList<>();
            dialogs.put(activity, list);
        }
        // Repeat adds are ignored.
        if (!list.contains(dialog)) {
            list.add(dialog);
        }
    }

    /**
     * Forgets the activity and returns its dialogs; never null.
     */
    public List<Dialog> removeDialogs(Activity activity) {
        List<Dialog> list = dialogs.remove(activity);
        return list != null ? list : new ArrayList<Dialog>();
    }
}
