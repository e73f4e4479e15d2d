/*
 * Parcelable wrapper around a BarcodeRecognitionSettings, used as the launch input of the scanner
 * activity. writeToParcel writes the settings field by field. The Parcel constructor, reached
 * through CREATOR, rebuilds a new settings object from those fields, so the receiving side gets a
 * copy and not the sender's instance.
 */
package com.aspose.barcode.component.barcodescanner;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Size;

import com.aspose.barcode.barcoderecognition.BarCodeReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

/**
 * Carries recognition settings to the scanner activity; only the flags, the camera resolution,
 * the reader exported as Base64 XML, and the handler cross the Parcel.
 */
public final class BarcodeScannerPreferences implements Parcelable {

    /**
     * getBarcodeRecognitionSettings returns this same object, so changes made through it are what
     * later gets written to the Parcel.
     */
    public BarcodeRecognitionSettings recognitionSettings;

    public BarcodeScannerPreferences() {
        recognitionSettings = new BarcodeRecognitionSettings();
    }

    /**
     * Fields are read in the same order writeToParcel writes them.
     */
    public BarcodeScannerPreferences(Parcel in) {
        // Starts from default settings, so anything not carried in the Parcel, such as the change
        // listener, keeps its default.
        this();
        recognitionSettings.showRecognitionArea = in.readByte() != 0;
        recognitionSettings.flashEnabled = in.readByte() != 0;
        // Size is a type that writeValue tags itself, so no class loader is needed here; a null
        // resolution reads back as null.
        recognitionSettings.cameraResolution = (Size) in.readValue(null);
        // Replaces the default reader created by this(). The Base64 alphabet is ASCII, so getBytes
        // loses nothing whatever the platform charset.
        recognitionSettings.barCodeReader =
                BarCodeReader.importFromXml(
                new ByteArrayInputStream(Base64.getDecoder().decode(in.readString().getBytes())));

        // A null handler written on the sending side reads back as null here.
        recognitionSettings.setBarcodeRecognitionResultHandler((BarcodeRecognitionResultsHandler) in.readParcelable(
                BarcodeRecognitionResultsHandlerParcelable.class.getClassLoader()));
    }


    public BarcodeRecognitionSettings getBarcodeRecognitionSettings() {
        return recognitionSettings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // Each boolean goes out as one byte, 1 or 0, and the reading side treats any nonzero
            // byte as true.
            dest.writeByte((byte) (recognitionSettings.showRecognitionArea ? 1 : 0));
            dest.writeByte((byte) (recognitionSettings.flashEnabled ? 1 : 0));
            dest.writeValue(recognitionSettings.cameraResolution);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            recognitionSettings.barCodeReader.exportToXml(baos);
            // The XML is Base64-encoded so it travels as a plain String.
            String encoded = Base64.getEncoder().encodeToString(baos.toByteArray());
            dest.writeString(encoded);

            BarcodeRecognitionResultsHandler recognitionResultsHandler =
                    recognitionSettings.getBarcodeRecognitionResultHandler();
            // A non-null handler that cannot be parcelled fails here with
            // IllegalArgumentException, after the earlier fields are already written. A null
            // handler passes and is written as null.
            if (recognitionResultsHandler != null &&
                    !(recognitionResultsHandler instanceof BarcodeRecognitionResultsHandlerParcelable)) {
                throw new IllegalArgumentException(
                        "BarcodeRecognitionResultsHandler implementation is not suitable with " +
                                "BarcodeScanner. Use BarcodeRecognitionResultsHandlerParcelable instead");
            }
            dest.writeParcelable((BarcodeRecognitionResultsHandlerParcelable)
                    recognitionSettings.getBarcodeRecognitionResultHandler(), flags);
        } catch (IOException e) {
            // writeToParcel cannot throw checked exceptions, so a failed XML export is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    public static final Creator<BarcodeScannerPreferences> CREATOR = new Creator<BarcodeScannerPreferences>() {
        @Override
        public BarcodeScannerPreferences createFromParcel(Parcel in) {
            return new BarcodeScannerPreferences(in);
        }

        @Override
        public BarcodeScannerPreferences[] newArray(int size) {
            return new BarcodeScannerPreferences[size];
        }
    };
}
