package com.aspose.barcode.component;

import android.util.Log;

/**
 * Writes BarCodeControl's messages to the Android log under its tag.
 */
final class Logger {
    private Logger() {
    }

    static void log(String message) {
        // Debug level; warn and error below use the warning and error levels under the same tag.
        Log.d(BarCodeControl.TAG, message);
    }

    static void warn(String message) {
        Log.w(BarCodeControl.TAG, message);
    }

    static void error(String message) {
        Log.e(BarCodeControl.TAG, message);
    }
}
