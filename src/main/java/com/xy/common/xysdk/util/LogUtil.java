package com.xy.common.xysdk.util;

/** Another name of SdkLog. */
public class LogUtil extends SdkLog {
}
