/* Stand-in for HMS ScanKit's ScanUtil (not served by the registry): starts the stand-in scan screen for a result; the HmsScan comes
   back under RESULT. */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public final class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";

    private ScanUtil() {
    }

    /** The code types in options cannot narrow a typed-in result, so they are not passed on. */
    public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(activity, ScanKitActivity.class), requestCode);
    }
}
