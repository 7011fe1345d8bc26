package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * A transparent screen the floating ball is kept off: it takes the floating items down and closes.
 */
public class FloatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler().post(new FloatActivityFinisher(this));
    }
}
