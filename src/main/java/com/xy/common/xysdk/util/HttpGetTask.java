/*
 * Runs one HTTP GET for the URL held in the StringBuffer and hands the outcome to
 * httpUtils.handler as a Message. Status 200 sends what 2 with the body text; any other status, or
 * a caught exception, sends what 3 with a failure text. HttpResponseHandler turns code 2 into
 * onStringResult and code 3 into a toast, and releases the loading dialog either way.
 */
package com.xy.common.xysdk.util;

import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpGetTask implements Runnable {
    final StringBuffer url;
    final XYHttpUtils httpUtils;

     HttpGetTask 
    (XYHttpUtils httpUtils, StringBuffer url) {
        this.httpUtils = httpUtils;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            URL url_obj = new URL(this.url.toString());
            SdkLog.logDebug("get url:" + this.url.toString());
            HttpURLConnection conn = (HttpURLConnection)url_obj.openConnection();
            conn.setRequestMethod("GET");
            // 20-second limits on connecting and on each read; a timeout surfaces as an
            // IOException and becomes a what 3 message.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(false);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int resCode = conn.getResponseCode();
            SdkLog.logDebug("url:" + this.url.toString() + " ,responseCode=" + resCode);
            // Only exactly 200 counts as success; any other status, such as 204 or 404, sends what
            // 3 with the code appended.
            if(resCode == 200) {
                InputStream in = conn.getInputStream();

                try {
                    int ch;
                    while((ch = in.read()) != -1) {
                        out.write(ch);
                    }

                    out.flush();
                } finally {
                    in.close();
                    conn.disconnect();
                }
                byte[] data = out.toByteArray();
                // Decodes the bytes with the platform default charset.
                String backData = new String(data, 0, data.length);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = backData;
                this.httpUtils.handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = "http connet failed:" + resCode;
                conn.disconnect();
                this.httpUtils.handler.sendMessage(msg);
            }
        } catch (UnsupportedEncodingException e) {
            Message msg = new Message();
            msg.what = 3;
            msg.obj = "http connet failed UnsupportedEncodingException:" + e.getMessage();
            this.httpUtils.handler.sendMessage(msg);
        } catch (IllegalStateException e) {
            Message msg = new Message();
            msg.what = 3;
            msg.obj = "http connet failed IllegalStateException:" + e.getMessage();
            this.httpUtils.handler.sendMessage(msg);
        } catch (IOException e) {
            Message msg = new Message();
            msg.what = 3;
            msg.obj = "http connet failed IOException:" + e.getMessage();
            this.httpUtils.handler.sendMessage(msg);
        }

    }
}
