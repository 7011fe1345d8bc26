/*
 * Declares the backend calls as Retrofit GET endpoints that return RxJava Observables of an
 * XYCommonResp. Most of them answer with an EncryptedPayload, which the caller decrypts.
 * getRegisterAccount instead answers with a plain XYAccount and takes no parameters, and
 * createXYOrder answers with an XYPayCenterOrder. The request is sent only when the Observable is
 * subscribed.
 */
package com.xy.common.xysdk;

import com.xy.common.xysdk.data.XYAccount;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYPayCenterOrder;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit calls of the legacy login dialog, the login center and the pay center. Each takes the
 * key stamp t, the encrypted and URL-encoded parameters o, and the platform.
 */
public interface AccountApi {

    @GET("/sdkv3/legacy/accountLogin")
    Observable<XYCommonResp<EncryptedPayload>> accountLogin(@Query("t") String t, @Query(value = "o", encoded = true) String o, @Query("etype") String platform);

    @GET("/sdkv3/legacy/oneKeyRegister")
    Observable<XYCommonResp<EncryptedPayload>> oneKeyRegister(@Query("t") String t, @Query(value = "o", encoded = true) String o, @Query("etype") String platform);

    @GET("/sdkv3/legacy/mobileCodeLogin")
    Observable<XYCommonResp<EncryptedPayload>> mobileCodeLogin(@Query("t") String t, @Query(value = "o", encoded = true) String o, @Query("etype") String platform);

    @GET("/sdkv3/legacy/mobileTokenLogin")
    Observable<XYCommonResp<EncryptedPayload>> mobileTokenLogin(@Query("t") String t, @Query(value = "o", encoded = true) String o, @Query("etype") String platform);

    /**
     * The only call with no query parameters, and the only one whose result is not an
     * EncryptedPayload or an order.
     */
    @GET("/sdkv3/legacy/getRegisterAccount")
    Observable<XYCommonResp<XYAccount>> getRegisterAccount();

    @GET("/sdkv3/legacy/verifyMobileCode")
    Observable<XYCommonResp<EncryptedPayload>> verifyMobileCode(@Query("t") String t, @Query(value = "o", encoded = true) String o, @Query("etype") String platform);

    @GET("/sdkv3/legacy/changePassword")
    Observable<XYCommonResp<EncryptedPayload>> changePassword(@Query("t") String t, @Query(value = "o", encoded = true) String o, @Query("etype") String platform);

    @GET("/sdkv3/legacy/login")
    Observable<XYCommonResp<EncryptedPayload>> login(@Query("t") String t, @Query(value = "o", encoded = true) String o, @Query("etype") String platform);

    @GET("/sdkv3/legacy/guest")
    Observable<XYCommonResp<EncryptedPayload>> guest(@Query("t") String t, @Query(value = "o", encoded = true) String o, @Query("etype") String platform);

    /**
     * Unlike the rest, this call lives under the pay path and returns the order object directly.
     */
    @GET("/sdkv3/pay/createOrder")
    Observable<XYCommonResp<XYPayCenterOrder>> createXYOrder(@Query("t") String t, @Query(value = "o", encoded = true) String o, @Query("etype") String platform);
}
