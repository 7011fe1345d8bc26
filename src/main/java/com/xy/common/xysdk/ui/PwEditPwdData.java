package com.xy.common.xysdk.ui;

/**
 * Reply of profile/pwdEdit as ReadyEncrypt hands it over: the account with its new token.
 */
class PwEditPwdData {
    String msg;
    Data data;

    static class Data {
        OldUidData old_uid_data;
    }

    static class OldUidData {
        String account;
        String token;
    }
}
