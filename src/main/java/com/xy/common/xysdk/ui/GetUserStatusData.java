package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.data.XYUserInfo;

/**
 * Reply of profile/getUserStatus as ReadyEncrypt hands it over.
 */
class GetUserStatusData {
    String msg;
    XYUserInfo data;
}
