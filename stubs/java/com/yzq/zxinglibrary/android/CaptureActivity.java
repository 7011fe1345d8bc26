// Stands in for the QR scanner screen of the zxing wrapper library (JitPack only): a device
// screen, so it returns no result by itself.
package com.yzq.zxinglibrary.android;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
