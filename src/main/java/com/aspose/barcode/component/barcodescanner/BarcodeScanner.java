package com.aspose.barcode.component.barcodescanner;

import android.hardware.camera2.CameraAccessException;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.aspose.barcode.internal.x2.BarcodeScannerContract;

/**
 * This class provides the API for supply barcode recognition functionality.
 */
public class BarcodeScanner {
    /**
     * Registered in the constructor because activity result launchers must be registered before
     * the activity is started; build this object during activity creation.
     */
    public final ActivityResultLauncher<BarcodeScannerPreferences> activityResultLauncher;
    public final BarcodeScannerPreferences preferences;
    public OnBarcodeScannerCompletedCallback completedCallback = null;

    /**
     * Creates a barcode scanner bound to the given activity.
     * @param activity activity used to launch the scanner and receive its result
     * @throws CameraAccessException Throws when exception related to camera access happens.
     */
    public BarcodeScanner(ComponentActivity activity) throws CameraAccessException {
        this.activityResultLauncher =
        activity.registerForActivityResult(new BarcodeScannerContract(),
                new ActivityResultCallback<BarcodeRecognitionResultsHandlerParcelable>() {
            @Override
            public void onActivityResult(BarcodeRecognitionResultsHandlerParcelable result) {
                // Forwards the handler the scanner activity returned; nothing happens if no
                // completion callback is set.
                BarcodeScanner.this.handleResult(result);
            }
        });
        // One preferences object lives for the scanner's lifetime, so settings changed through
        // getPreferences apply to every later launch.
        preferences = new BarcodeScannerPreferences();
    }
    /**
     * Launches the barcode recognition {@link BarcodeScannerActivity} and registers the {@link BarcodeRecognitionResultsHandlerParcelable}
     *
     * @see BarcodeRecognitionResultsHandlerParcelable & {@link BarcodeScanner#setOnBarcodeScannerCompletedCallback(OnBarcodeScannerCompletedCallback)} To get meaningful result
     *
     * @param barcodeRecognitionResultsHandler handler that receives the recognition results
     */
    public void launchBarcodeScanner(BarcodeRecognitionResultsHandlerParcelable barcodeRecognitionResultsHandler) {
        // The handler must be stored before launch, because launch parcels the preferences,
        // handler included.
        preferences.getBarcodeRecognitionSettings().setBarcodeRecognitionResultHandler(barcodeRecognitionResultsHandler);
        activityResultLauncher.launch(preferences);
    }

    /**
     * Set callback that notifies when scan process completed.
     * @param onBarcodeScannerCompletedCallback callback
     */
    public void setOnBarcodeScannerCompletedCallback(OnBarcodeScannerCompletedCallback onBarcodeScannerCompletedCallback) {
        completedCallback = onBarcodeScannerCompletedCallback;
    }

    /**
     * Gets settings for barcode scanner.
     *
     * @see BarcodeScannerPreferences
     */
    public BarcodeScannerPreferences getPreferences() {
        return preferences;
    }

    public final void handleResult(BarcodeRecognitionResultsHandlerParcelable result) {
        OnBarcodeScannerCompletedCallback callback = completedCallback;
        if (callback != null) {
            callback.onScanFinished(result);
        }
    }
}
