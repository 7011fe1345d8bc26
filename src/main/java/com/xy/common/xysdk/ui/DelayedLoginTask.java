/*
 * Holds a context and login values given at construction and, when run, passes them unchanged to
 * XYLoginCenter.sendCreateRole with its final flag set to false. Nothing is checked here, so the
 * values go through exactly as given.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

class DelayedLoginTask implements Runnable {
    final XYLoginCenter center;
    final Context context;
    final String account;
    final String password;
    final String phone;
    final String code;
    final String token;
    DelayedLoginTask(XYLoginCenter center, Context context, String account, String password, String phone, String code, String token) {
        this.center = center;
        this.context = context;
        this.account = account;
        this.password = password;
        this.phone = phone;
        this.code = code;
        this.token = token;
    }

    @Override
    public void run() {
        this.center.sendCreateRole(this.context, this.account, this.password, this.phone, this.code, this.token, false);
    }
}
