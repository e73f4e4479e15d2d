/*
 * Activity result contract for a scan. createIntent passes the preferences to
 * BarcodeScannerActivity as an intent extra, and parseResult returns the parcelable handler that
 * the activity sends back.
 */
package com.aspose.barcode.internal.x2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.aspose.barcode.component.barcodescanner.BarcodeRecognitionResultsHandlerParcelable;
import com.aspose.barcode.component.barcodescanner.BarcodeScannerActivity;
import com.aspose.barcode.component.barcodescanner.BarcodeScannerPreferences;

/**
 * Starts BarcodeScannerActivity with the preferences under "barcode_preferences" and reads back the
 * handler it returns under "barcode_result"; a cancelled scan gives null.
 */
public class BarcodeScannerContract extends ActivityResultContract<BarcodeScannerPreferences, BarcodeRecognitionResultsHandlerParcelable> {
    @Override
    public Intent createIntent(Context context, BarcodeScannerPreferences input) {
        return new Intent(context, BarcodeScannerActivity.class).putExtra("barcode_preferences", input);
    }

    @Override
    public BarcodeRecognitionResultsHandlerParcelable parseResult(int resultCode, Intent intent) {
        // A result code other than RESULT_OK, or a missing intent, both give null, so callers must
        // handle a null result.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null;
        }
        // Also null when the activity put no extra under this key.
        return intent.getParcelableExtra("barcode_result");
    }
}
