package com.aspose.barcode.component.barcodescanner;

import android.util.Size;

import com.aspose.barcode.barcoderecognition.BarCodeReader;
import com.aspose.barcode.barcoderecognition.BarcodeSettings;
import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.QualitySettings;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.x2.RecognitionSettingsChangeListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class provides the settings associated with barcode recognition and barcode scanner processes.
 */
public class BarcodeRecognitionSettings {

    public boolean showRecognitionArea = true;
    public boolean flashEnabled = false;
    public Size cameraResolution;
    public BarcodeRecognitionResultsHandler resultHandler;
    public BarCodeReader barCodeReader;
    /**
     * Notified through notifyChanged; null means no listener, and changes are then only stored.
     */
    public RecognitionSettingsChangeListener changeListener;

    /**
     * Every instance starts with its own reader, so getters that delegate to barCodeReader never
     * see null unless importSettingsFromXml replaces it with null.
     */
    public BarcodeRecognitionSettings() {
        barCodeReader = new BarCodeReader();
    }

    /**
     * Gets a value indicating whether flash is enabled.
     * @return A boolean value indicating whether flash is enabled.
     */
    public boolean isFlashEnabled() {
        return flashEnabled;
    }

    /**
     * Sets a value indicating whether flash is enabled.
     * @param enabled A boolean value indicating whether flash is enabled.
     */
    public void setFlashEnabled(boolean enabled) {
        this.flashEnabled = enabled;
        // Flash, recognition area, read type and XML import notify the listener; camera
        // resolution, quality settings and the result handler do not.
        notifyChanged();
    }

    /**
     * Gets camera resolution for barcode scanner.
     * @return android.util.Size corresponded to barcodeScanner resolution.
     */
    public Size getCameraResolution() {
        return cameraResolution;
    }

    /**
     * Sets camera resolution for barcode scanner.
     * @param cameraResolution android.util.Size corresponded to barcodeScanner resolution.
     */
    public void setCameraResolution(Size cameraResolution) {
        this.cameraResolution = cameraResolution;
    }
    /**
     * Gets a value indicating whether scan area is enabled.
     * @return A boolean value indicating whether scan area is enabled.
     */
    public boolean isShowRecognitionArea() {
        return showRecognitionArea;
    }

    /**
     * Sets show scan area.
     * @param showRecognitionArea A boolean value indicating whether scan area is enabled.
     */
    public void setShowRecognitionArea(boolean showRecognitionArea) {
        this.showRecognitionArea = showRecognitionArea;
        notifyChanged();
    }

    /**
     * Sets callback for barcode reader events
     */
    public void setBarcodeRecognitionResultHandler(BarcodeRecognitionResultsHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * Gets callback for barcode reader events
     * @return {@link BarcodeRecognitionResultsHandler}
     */
    public BarcodeRecognitionResultsHandler getBarcodeRecognitionResultHandler() {
        return resultHandler;
    }

    /**
     * Useful to set the type of barcode you want to search for.
     * @param decodeType The barcode type to find. {@link SingleDecodeType}
     * @see SingleDecodeType The barcode type to find.
     * @see CompositeDecodeType Composite barcode type to find.
     * @see UnionDecodeType Type which combines other barcode types.
     */
    public void setBarCodeReadType(SingleDecodeType... decodeType) {
        barCodeReader.setBarCodeReadType(decodeType);
        notifyChanged();
    }

    /**
     * Useful to set the type of barcode you want to search for.
     * @param decodeType The barcode type to find. {@link BaseDecodeType}
     * @see SingleDecodeType The barcode type to find.
     * @see CompositeDecodeType Composite barcode type to find.
     * @see UnionDecodeType Type which combines other barcode types.
     */
    public void setBarCodeReadType(BaseDecodeType decodeType) {
        barCodeReader.setBarCodeReadType(decodeType);
        notifyChanged();
    }

    /**
     * Gets decode barcode type.
     * @return The barcode type to find. {@link BaseDecodeType}
     */
    public BaseDecodeType getBarCodeDecodeType() {
        return barCodeReader.getBarCodeReadType();
    }

    /**
     * Changes default settings by importing them from XML. Exported file can be done by {@link BarCodeReader#exportToXml(OutputStream)}
     * @param barcodeReaderExportedToXml The barcode reader settings. XML file contains all the possible settings for the barcode reader, for whatever supported types.
     * The main purpose of this functionality is to change the barcode reader behaviour without changing the code.
     */
    public void importSettingsFromXml(InputStream barcodeReaderExportedToXml) {
        // Replaces the whole reader object, so any QualitySettings or BarcodeSettings fetched
        // earlier belong to the old reader and no longer affect recognition.
        barCodeReader = BarCodeReader.importFromXml(barcodeReaderExportedToXml);
        notifyChanged();
    }

    /**
     * Gets the decoding quality settings {@link QualitySettings}
     *
     * @return {@link QualitySettings} object
     */
    public QualitySettings getQualitySettings() {
        return barCodeReader.getQualitySettings();
    }

    /**
     * Sets the decoding quality settings {@link QualitySettings}
     */
    public void setQualitySettings(QualitySettings qualitySettings) {
        // Delegates to the reader and sends no change notification, unlike the read-type setters.
        barCodeReader.setQualitySettings(qualitySettings);
    }
    /**
     * Gets the additional decoding parameters {@link BarcodeSettings}
     */
    public BarcodeSettings getBarcodeSettings() {
        return barCodeReader.getBarcodeSettings();
    }

    /**
     * Exports the current barcode reader preferences as XML.
     * @return barcode reader settings. {@link InputStream}
     * @see com.aspose.barcode.barcoderecognition.BarCodeReader
     */
    public InputStream getBarcodeReaderSettings()
    {
        // Exports to memory and returns a fresh stream over a copy of the bytes, so each call
        // gives an independent stream positioned at the start.
        try {
            ByteArrayOutputStream settings = new ByteArrayOutputStream();
            barCodeReader.exportToXml(settings);
            return new ByteArrayInputStream(settings.toByteArray());
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked so the getter needs no throws clause.
            throw new RuntimeException(e);
        }
    }

    public void setChangeListener(RecognitionSettingsChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Reads the field once into a local so the null check and the call use the same listener.
     */
    public final void notifyChanged() {
        RecognitionSettingsChangeListener listener = this.changeListener;
        if (listener != null) {
            listener.onSettingsChanged();
        }
    }
}
