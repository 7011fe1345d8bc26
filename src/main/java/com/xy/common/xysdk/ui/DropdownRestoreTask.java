/*
 * Runs after the 300 ms dismiss delay and re-enables the account switch that was disabled when the
 * popup opened.
 */
package com.xy.common.xysdk.ui;

class DropdownRestoreTask implements Runnable {
    final DropdownDismissListener listener;
    DropdownRestoreTask(DropdownDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.accountSwitch.setEnabled(true);
    }
}
