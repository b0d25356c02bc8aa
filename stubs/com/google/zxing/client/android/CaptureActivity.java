// Stand-in for the ZXing scanner screen (com.google.zxing.client.android.CaptureActivity). The
// camera is the device's: the screen stays open until the camera sees a code (see, called by the
// device stand-in), then answers it as the code read, with result 1000 and the extra
// "scan_result_data" that ScanCodeLoginActivity reads. Back closes it with RESULT_CANCELED.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    private static String sCodeInView;
    private static CaptureActivity sShowing;

    /** The camera sees this code: the open scanner reads it now, or else the next one to open. */
    public static void see(String code) {
        if (sShowing != null) {
            sShowing.read(code);
        } else {
            sCodeInView = code;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sShowing = this;
        if (sCodeInView != null) {
            read(sCodeInView);
        }
    }

    private void read(String code) {
        sCodeInView = null;
        sShowing = null;
        setResult(1000, new Intent().putExtra("scan_result_data", code));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sShowing == this) {
            sShowing = null;
        }
    }
}
