/* Stand-in for zxinglibrary's CaptureActivity (not served by the registry): the camera is a device, so the scanned text is the input —
   the string extra "scanResult_input" — returned as "codedContent" with RESULT_OK; without it the scan is cancelled. */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scan options passed in the intent are ignored here; the library's scan screen applies
        // them.
        String scanned = getIntent() != null ? getIntent().getStringExtra("scanResult_input") : null;
        if (scanned != null) {
            setResult(RESULT_OK, new Intent().putExtra("codedContent", scanned));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
