/*
 * Stand-in for Huawei HMS Scan Kit's ScanUtil (not served on Maven Central). startScan opens the
 * stand-in scanner (ScanKitActivity), which answers the caller's onActivityResult with RESULT_OK and an
 * HmsScan under "SCAN_RESULT", or RESULT_CANCELED.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {

    public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        // Options are ignored here; Scan Kit limits decoding to the code types they name.
        activity.startActivityForResult(new Intent(activity, ScanKitActivity.class), requestCode);
    }
}
