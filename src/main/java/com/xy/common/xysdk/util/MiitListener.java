/*
 * Receives the identifier result from the MSA SDK variant whose listener interface lives in
 * com.bun.miitmdid.core, and hands the OAID to an OaidHelper callback.
 */
package com.xy.common.xysdk.util;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;

final class MiitListener implements IIdentifierListener {
    final OaidHelper.OaidCallback callback;

    MiitListener(OaidHelper.OaidCallback callback) {
        this.callback = callback;
    }

    /**
     * The support flag is ignored. With a null supplier or a null callback, nothing is delivered.
     */
    @Override
    public void OnSupport(boolean b, IdSupplier idSupplier) {
        if (idSupplier == null) {
            return;
        }
        String oaid = idSupplier.getOAID();
        if (callback != null)
            callback.onOaid(oaid);
    }
}
