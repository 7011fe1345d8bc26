/*
 * Activity that inflates the dingxiang layout, located by name through ResourceHelper, and
 * attaches a DingxiangClickListener to the button whose id name is dingxiang.
 */
package com.xy.common.xysdk.ui;

import android.os.Bundle;
import android.widget.Button;

import com.xy.common.xysdk.util.ResourceHelper;

public class dingxiang extends BaseControlActivity {
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.lookupResId(this, "layout", "dingxiang"));
        button = (Button)findViewById(ResourceHelper.lookupResId(this, "id", "dingxiang"));
        button.setOnClickListener(new DingxiangClickListener(this));
    }
}
