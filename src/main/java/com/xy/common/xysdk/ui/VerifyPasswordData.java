package com.xy.common.xysdk.ui;

/**
 * Reply of profile/verifyPwd and profile/verifyCode as ReadyEncrypt hands it over.
 */
class VerifyPasswordData {
    String msg;
    Data data;

    static class Data {
        String verify_id;
    }
}
