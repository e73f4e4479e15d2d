/*
 * Keeps the settings in a public MutableLiveData that can be written directly or through the
 * setter. The getter hands it out typed as read-only LiveData. The value is unset until the first
 * write.
 */
package com.aspose.barcode.internal.b3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.aspose.barcode.component.barcodescanner.BarcodeRecognitionSettings;

/**
 * Keeps the scanner activity's recognition settings across configuration changes, as live data.
 */
public class RecognitionSettingsViewModel extends ViewModel {
    public final MutableLiveData<BarcodeRecognitionSettings> recognitionSettings = new MutableLiveData<>();

    public LiveData<BarcodeRecognitionSettings> getRecognitionSettings() {
        return recognitionSettings;
    }

    public void setRecognitionSettings(BarcodeRecognitionSettings settings) {
        // LiveData requires setValue on the main thread; it notifies active observers with the new
        // settings.
        recognitionSettings.setValue(settings);
    }
}
