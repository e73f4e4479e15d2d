package com.aspose.barcode.internal.x2;

/**
 * Told by BarcodeRecognitionSettings.notifyChanged that a setting has changed.
 */
public interface RecognitionSettingsChangeListener {
    void onSettingsChanged();
}
