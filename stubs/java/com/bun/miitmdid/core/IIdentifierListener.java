// Stands in for the MSA OAID SDK (com.bun.*, not rebuilt), which reports OAID not supported.
package com.bun.miitmdid.core;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, com.bun.miitmdid.supplier.IdSupplier supplier);
}
