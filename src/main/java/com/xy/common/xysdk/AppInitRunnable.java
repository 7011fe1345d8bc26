/*
 * Runnable that fetches the SDK config for the Application it was given, once executed.
 */
package com.xy.common.xysdk;

import android.app.Application;

final class AppInitRunnable implements Runnable {

    final Application application;

    AppInitRunnable(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        XYSdkPresenter.fetchSdkConfig(application);
    }
}
