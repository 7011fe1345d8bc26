/*
 * Clears UcReport.lastRoleId, so a later createRole with the same uid is reported again.
 */
package com.xy.common.xysdk.util;

final class RoleIdResetTask implements Runnable {
    @Override
    public void run() {
        UcReport.lastRoleId = "";
    }
}
