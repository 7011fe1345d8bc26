/*
 * Sends the game id and type to the checkUpdate endpoint, through StringUtils.AESencryption and
 * Soul.loopGet. It then decrypts the reply's payload with its key and reads the result as a JSON
 * object. Only when isUpdate is the string "1" are downloadUrl and fileMd5 stored in StringUtils'
 * static fields and passed as extras to DownloadUpActivity. An unsuccessful reply, bad JSON or any
 * other isUpdate value changes nothing.
 */
package com.xy.common.xysdk;

import android.app.Activity;
import android.content.Intent;

import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.ui.DownloadUpActivity;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;
import com.ys.soul.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the backend whether the game must update; when it must, opens DownloadUpActivity with the
 * package URL and MD5. The boolean the caller passes is not used.
 */
public class UpdateChecker {
    private final Activity activity;

    public UpdateChecker(Activity activity, boolean showLatest) {
        this.activity = activity;
    }

    public void check(String gameId, String gameType) {
        // gameId and gameType are appended as given; string concatenation turns a null into the
        // text "null".
        StringBuilder params = new StringBuilder().append("&gameid=" + gameId).append("&gametype=" + gameType);
        Soul.loopGet(StringUtils.AESencryption(activity, params, "https://sdk.example/sdkv3/forcedupdate/checkUpdate"))
                .execute(new XYJsonCallback<XYCommonResp<EncryptedPayload>>(new LoginRespTypeToken(), activity) {
                    @Override
                    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
                        XYCommonResp xyCommonResp = response.body();
                        if (!xyCommonResp.isSuccess()) {
                            return;
                        }
                        // The raw response type means result has to be cast to EncryptedPayload
                        // here.
                        EncryptedPayload payload = (EncryptedPayload) xyCommonResp.result;
                        try {
                            JSONObject update = new JSONObject(StringUtils.AESdecrypt(payload.data, payload.key));
                            // A missing isUpdate key is read by optString as an empty string,
                            // which is not "1", so it means no update.
                            if ("1".equals(update.optString("isUpdate"))) {
                                // The values also stay in StringUtils' static fields, where other
                                // code can read them after the activity starts.
                                StringUtils.downloadUrl = update.optString("downloadUrl");
                                StringUtils.fileMd5 = update.optString("fileMd5");
                                activity.startActivity(new Intent(activity, DownloadUpActivity.class)
                                        .putExtra("downloadUrl", StringUtils.downloadUrl)
                                        .putExtra("fileMd5", StringUtils.fileMd5));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
