/*
 * Builds TLS pieces for certificate pinning. createSSLSocketFactory loads certificates from raw
 * resources into a fresh in-memory KeyStore and returns a socket factory whose trust managers
 * accept only servers whose chain leads to those certificates. createHostnameVerifier accepts a
 * host only if it appears in a given list. The two are independent and can be handed together to
 * an HTTP client.
 */
package com.xy.common.xysdk.network;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class HttpsSecurityFactory {

    /**
     * 从raw资源读取证书，创建只信任这些证书的SSLSocketFactory，失败时返回null。
     */

    public static SSLSocketFactory createSSLSocketFactory(Context context, int[] resrouceIds) {

        try {

            // 证书工厂

            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

            // 创建空的KeyStore

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

            // Loading with a null stream initializes an empty store, since setCertificateEntry
            // throws on a KeyStore that was never loaded.
            keyStore.load(null, null);

            int length = resrouceIds.length;

            //从本地读取证书

            for (int i = 0; i < length; i++) {

                int resourceId = resrouceIds[i];

                InputStream inputStream = context.getResources().openRawResource(resourceId);

                // Aliases are the array index as text ("0", "1", ...), so the same resource id
                // listed twice gives two entries and no entry is overwritten.
                keyStore.setCertificateEntry("" + i, certificateFactory.generateCertificate(inputStream));

                if (inputStream != null) {

                    inputStream.close();

                }

            }

            //初始化TrustManagerFactory

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

            //通过keyStore初始化

            trustManagerFactory.init(keyStore);

            //初始化SSL

            SSLContext sslContext = SSLContext.getInstance("TLS");

            // No key managers are given, so no client certificate is offered and only server trust
            // is customized.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

            return sslContext.getSocketFactory();

        } catch (Exception e) {

            e.printStackTrace();

        }

        // Reached on any exception, such as a bad resource id or an unparsable certificate, so
        // callers must handle null.
        return null;

    }

    /**
     * 根据req域名检验是否匹配
     */

    public static HostnameVerifier createHostnameVerifier(List<String> reqs) {

        return new HostnameVerifier() {

            @Override
            public boolean verify(String s, SSLSession sslSession) {
                boolean bflag = false;
                // Matching is exact and case-insensitive against the list, and the SSL session is
                // not consulted. An empty list rejects every host.
                for (String req : reqs) {

                    if (req.equalsIgnoreCase(s)) {

                        bflag = true;

                    }
                }
                return bflag;
            }
        };
    }
}
