package com.aspose.barcode.internal.b3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.aspose.barcode.component.barcodescanner.BarcodeRecognitionSettings;

/**
 * Keeps the scanner activity's recognition settings across configuration changes, as live data.
 */
public class a extends ViewModel {
    public final MutableLiveData<BarcodeRecognitionSettings> b = new MutableLiveData<>();

    public LiveData<BarcodeRecognitionSettings> a() {
        return b;
    }

    public void a(BarcodeRecognitionSettings settings) {
        // setValue must run on the main thread, and active observers then receive the new
        // settings.
        b.setValue(settings);
    }
}
