/*
 * Receives the identifier result from the MSA SDK variant whose listener interface lives in
 * com.bun.miitmdid.interfaces, and hands the OAID to an OaidHelper callback.
 */
package com.xy.common.xysdk.util;

final class InterfacesListener implements com.bun.miitmdid.interfaces.IIdentifierListener {
    final OaidHelper.OaidCallback callback;

    InterfacesListener(OaidHelper.OaidCallback callback) {
        this.callback = callback;
    }

    /**
     * The support flag is ignored. With a null supplier or a null callback, nothing is delivered.
     */
    @Override
    public void OnSupport(boolean b, com.bun.miitmdid.interfaces.IdSupplier idSupplier) {
        if (idSupplier == null) {
            return;
        }
        String oaid = idSupplier.getOAID();
        if (callback != null)
            callback.onOaid(oaid);
    }
}
