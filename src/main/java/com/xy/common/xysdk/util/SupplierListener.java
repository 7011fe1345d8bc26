/*
 * Receives the identifier result from the MSA SDK variant whose listener interface lives in
 * com.bun.supplier, and hands the OAID to an OaidHelper callback.
 */
package com.xy.common.xysdk.util;

final class SupplierListener implements com.bun.supplier.IIdentifierListener {
    final OaidHelper.OaidCallback callback;

    SupplierListener(OaidHelper.OaidCallback callback) {
        this.callback = callback;
    }

    /**
     * The support flag is ignored. With a null supplier or a null callback, nothing is delivered.
     */
    @Override
    public void OnSupport(boolean b, com.bun.supplier.IdSupplier idSupplier) {
        if (idSupplier == null) {
            return;
        }
        String oaid = idSupplier.getOAID();
        if (callback != null)
            callback.onOaid(oaid);
    }
}
