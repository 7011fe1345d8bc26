package com.xy.common.xysdk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.xy.common.xysdk.util.ResourceHelper;
import com.ys.soul.Soul;

/**
 * Shows the pay QR code of the order named by the "orderId" extra; the loading view stays until
 * the image request ends.
 */
public class XYQRActivity extends BaseControlActivity {
    View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.lookupResId(this, "layout", "xyyou_activity_qr"));
        ImageView qrImage = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_qr_image"));
        loadingView = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_qr_loading"));
        loadingView.setVisibility(View.VISIBLE);
        Soul.loopGet(XYPayCenter.HOST + "/sdkv3/pay/qrcode").params("orderId", getIntent().getStringExtra("orderId"), new boolean[0])
                .execute(new QrImageCallback(this, qrImage));
    }
}
