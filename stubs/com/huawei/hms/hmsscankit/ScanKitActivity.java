/* Stand-in for HMS ScanKit's scan screen (not served by the registry): the camera is a device, so the scanned text is the input — the
   string extra "scanResult_input" — returned as an HmsScan under ScanUtil.RESULT with RESULT_OK; without it the scan is cancelled. */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.ml.scan.HmsScan;

public class ScanKitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String scanned = getIntent() != null ? getIntent().getStringExtra("scanResult_input") : null;
        if (scanned != null) {
            setResult(RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(scanned)));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
