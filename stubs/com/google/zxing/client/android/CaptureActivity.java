// Stand-in for the ZXing scanner screen (com.google.zxing.client.android.CaptureActivity). The
// camera is the device's: when it has a code in view (sNextCode, set by the device stand-in) the
// screen answers it at once as the code read, with result 1000 and the extra "scan_result_data"
// that ScanCodeLoginActivity reads; with nothing in view it finishes with RESULT_CANCELED.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    /** The code the camera sees the next time the scanner opens. */
    public static String sNextCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sNextCode == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(1000, new Intent().putExtra("scan_result_data", sNextCode));
            sNextCode = null;
        }
        finish();
    }
}
