/*
 * Starts an OAID lookup through whichever MSA SDK variant is present. Each variant takes the
 * callback wrapped in its own listener type. MdidSdkHelper is loaded by name and InitSdk is found
 * by reflection, because InitSdk's listener parameter type differs between variants. Each of the
 * three attempts catches its own exception, so a variant whose listener class is absent is
 * skipped. More than one attempt can run if several listener classes exist.
 */
package com.xy.common.xysdk.util;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;

import java.lang.reflect.Method;

public class OaidHelper {

    public interface OaidCallback {
        void onOaid(String oaid);
    }

    public static void init(Context context, OaidCallback callback) {
        Class MdidSdkHelper = null;
        try {
            // If this class is not found, MdidSdkHelper stays null, and each later
            // getDeclaredMethod throws inside its own try, so no lookup starts.
            MdidSdkHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // each block targets a different MSA SDK variant; missing ones are skipped
        try {
            Class.forName("com.bun.miitmdid.core.IIdentifierListener");
            // The first two variants call JLibrary.InitEntry before InitSdk; the third does not.
            JLibrary.InitEntry(context);
            MiitListener listener = new MiitListener(callback);
            Method methodInitSdk = MdidSdkHelper.getDeclaredMethod("InitSdk", Context.class, boolean.class,
                    IIdentifierListener.class);
            // InitSdk's return value is discarded; the OAID arrives only through the listener.
            methodInitSdk.invoke(MdidSdkHelper, context, true, listener);
        } catch (Exception e) {
        }

        try {
            Class.forName("com.bun.supplier.IIdentifierListener");
            JLibrary.InitEntry(context);
            Method methodInitSdk = MdidSdkHelper.getDeclaredMethod("InitSdk", Context.class, boolean.class,
                    com.bun.supplier.IIdentifierListener.class);
            SupplierListener listener = new SupplierListener(callback);
            methodInitSdk.invoke(MdidSdkHelper, context, true, listener);
        } catch (Exception e) {
        }

        try {
            Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Method methodInitSdk = MdidSdkHelper.getDeclaredMethod("InitSdk", Context.class, boolean.class,
                    com.bun.miitmdid.interfaces.IIdentifierListener.class);
            InterfacesListener listener = new InterfacesListener(callback);
            methodInitSdk.invoke(MdidSdkHelper, context, true, listener);
        } catch (Exception e) {
        }
    }
}
