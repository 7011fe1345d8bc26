/*
 * Blank placeholder activity that sets an empty layout and right away asks OneClickLoginManager to
 * open its authorization page over it.
 */
package com.xy.common.xysdk.ui;

import android.os.Bundle;

import com.xy.common.xysdk.util.ResourceHelper;

/**
 * 中间空白页面
 */
public class XYEmptyActivity extends BaseControlActivity {

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(ResourceHelper.lookupResId(this, "layout", "activity_empty"));
        OneClickLoginManager.getInstance().openAuthPage(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
