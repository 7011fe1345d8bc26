/*
 * Handles the back key on the loading dialog. It moves every pending task into
 * ActivityDialogManager.savedTasks and closes the dialog, however many tasks were counted.
 */
package com.xy.common.xysdk.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.ArrayList;

final  class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int KeyCode, KeyEvent event) {
        boolean b = false;
        if (KeyCode == KeyEvent.KEYCODE_BACK) {
            // The down event is consumed without action, so only the key release does the work,
            // once per press.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            if (ActivityDialogManager.savedTasks == null) {
                ActivityDialogManager.savedTasks = new ArrayList<>();
            } else {
                // Emptied first, so savedTasks only holds the tasks pending at the latest back
                // press.
                ActivityDialogManager.savedTasks.clear();
            }

            if ((ActivityDialogManager.pendingTasks != null) && (ActivityDialogManager.pendingTasks.size() > 0)){
                ActivityDialogManager.savedTasks.addAll(ActivityDialogManager.pendingTasks);
                ActivityDialogManager.pendingTasks.clear();
            }
            // Zeroing before releaseLoading makes its decrement go to -1, which it clamps to 0
            // before dismissing the dialog.
            ActivityDialogManager.dialogCount = 0;
            ActivityDialogManager.pendingTasks = null;
            ActivityDialogManager.releaseLoading();
            b = true;
        }
        return b;
    }
}
