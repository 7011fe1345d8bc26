package com.xy.example;

import android.app.Application;

import com.xy.common.xysdk.XYSdkPresenter;

/** The example game's Application: it starts the SDK. */
public class ExampleApplication extends Application {

    public static final String GAME_ID = "1001";

    @Override
    public void onCreate() {
        super.onCreate();
        XYSdkPresenter.init(this, GAME_ID, false);
    }
}
