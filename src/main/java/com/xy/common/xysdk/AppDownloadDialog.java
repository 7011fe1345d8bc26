/*
 * Shows a two-button prompt for the mobile-token app, built from the general-purpose layout and
 * styled from XYTheme. Cancel only dismisses the dialog. OK dismisses it and then fetches the
 * package details with Soul.loopGet. On success the reply is decrypted into JSON, whose URL and
 * MD5 go into static fields of StringUtils, and storage permission is requested under
 * REQUEST_CODE. Whatever handles that request code later reads those static fields.
 */
package com.xy.common.xysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.ViewStyleUtils;
import com.ys.soul.Soul;
import com.ys.soul.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Offers the mobile-token app. On OK it asks the backend for the package URL and MD5, keeps them in
 * StringUtils, and asks for storage permission; the Activity's onRequestPermissionsResult then
 * starts the ApkDownloader.
 */
public class AppDownloadDialog extends AlertDialog {
    /**
     * The request code the hosting Activity sees in onRequestPermissionsResult for this dialog's
     * storage request.
     */
    private static final int REQUEST_CODE = 4097;
    /**
     * Must be an Activity by the time the reply arrives, since the success path casts it.
     */
    private final Context context;

    public AppDownloadDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(context).inflate(ResourceHelper.lookupResId(context, "layout", "dialog_general_purpose"), null);
        setContentView(contentView);
        // Colour 0 is fully transparent, so only the inflated layout's own background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView infoText = contentView.findViewById(ResourceHelper.lookupResId(context, "id", "tv_info"));
        TextView cancelButton = contentView.findViewById(ResourceHelper.lookupResId(context, "id", "tv_cancle"));
        TextView okButton = contentView.findViewById(ResourceHelper.lookupResId(context, "id", "tv_ok"));
        infoText.setText("下载手机令牌，保护账号安全");
        ViewStyleUtils.setTextStyle(infoText, XYTheme.buttonSize, XYTheme.primaryColor);
        ViewStyleUtils.setTextStyle(cancelButton, XYTheme.buttonSize, XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(okButton, XYTheme.buttonSize, XYTheme.mainColor);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog is already gone when the reply later triggers the
                // permission request.
                dismiss();
                requestPackage();
            }
        });
    }

    private void requestPackage() {
        // The package query is handed to StringUtils.AESencryption together with the endpoint, and
        // loopGet fetches the URL that comes back.
        Soul.loopGet(StringUtils.AESencryption(context, new StringBuilder().append("&package=com.xy.mobiletoken"),
                "https://sdk.example/sdkv3/forcedupdate/tokenApp"))
                .execute(new XYJsonCallback<XYCommonResp<EncryptedPayload>>(new LoginRespTypeToken(), context) {
                    @Override
                    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
                        XYCommonResp xyCommonResp = response.body();
                        // A failed response ends here: nothing is stored and no permission is
                        // asked for.
                        if (!xyCommonResp.isSuccess()) {
                            return;
                        }
                        EncryptedPayload payload = (EncryptedPayload) xyCommonResp.result;
                        try {
                            // The payload is decrypted with its own key; optString stores an
                            // absent field as an empty string, not null.
                            JSONObject app = new JSONObject(StringUtils.AESdecrypt(payload.data, payload.key));
                            StringUtils.downloadUrl = app.optString("downloadUrl");
                            StringUtils.fileMd5 = app.optString("fileMd5");
                        } catch (JSONException e) {
                            // Only the JSON parse can throw here, so on failure neither static
                            // field has been written and no permission is requested.
                            e.printStackTrace();
                            return;
                        }
                        // Throws ClassCastException if the dialog was built with a context that is
                        // not an Activity.
                        Activity activity = (Activity) context;
                        // Runtime permission requests exist from API 23. Below that, the result
                        // callback is called directly with two grants, so the same handler path
                        // runs either way.
                        if (Build.VERSION.SDK_INT >= 23) {
                            activity.requestPermissions(StringUtils.permissionsREAD, REQUEST_CODE);
                        } else {
                            activity.onRequestPermissionsResult(REQUEST_CODE, StringUtils.permissionsREAD,
                                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
                        }
                    }
                });
    }
}
