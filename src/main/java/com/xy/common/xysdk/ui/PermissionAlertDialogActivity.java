/*
 * Reuses the generic select-dialog layout to say that storage permission is off. Its ok button
 * becomes a close button, and its cancel button opens this app's page in system settings. Both
 * buttons finish the activity.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xy.common.xysdk.util.ResourceHelper;

/**
 * Told the storage permission was refused: opens the app's settings page or closes.
 */
public class PermissionAlertDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are looked up by their string names through ResourceHelper, so
        // renaming them in the resources is not caught at compile time.
        setContentView(ResourceHelper.lookupResId(this, "layout", "xyyou_dialog_select"));
        TextView content = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_content_dialog"));
        TextView close = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_ok_dialog"));
        TextView settings = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_cancel_dialog"));
        content.setText("存储权限未开启，请在设置中允许后重试");
        close.setText("关闭");
        settings.setText("去设置");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package: URI with this app's own package name opens its details page in
                // system settings. NEW_TASK starts settings in a task of its own, and finish()
                // removes this prompt from the back stack.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
