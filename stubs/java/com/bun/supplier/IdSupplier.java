// Stands in for the MSA OAID SDK (com.bun.*, not rebuilt), which reports OAID not supported.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
