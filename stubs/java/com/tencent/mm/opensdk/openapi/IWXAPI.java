// Stands in for IWXAPI of the WeChat Open SDK (an AAR): only the is-installed question.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    boolean isWXAppInstalled();
}
