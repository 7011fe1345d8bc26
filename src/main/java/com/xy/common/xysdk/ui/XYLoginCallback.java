package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.data.XYUserInfo;

/**
 * The game's login callback; indexWeb and refresh are the floating menu's home and refresh items.
 */
public interface XYLoginCallback {
    void onLoginSuccess(XYUserInfo userInfo);

    void indexWeb();

    void refresh();
}
