package com.aspose.barcode.generation.v3;

import com.aspose.barcode.generation.QREncodeMode;
import com.aspose.barcode.generation.QREncodeType;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.generation.QRVersion;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.FloatComparer;

import java.nio.charset.Charset;

/**
 * Provides some additional settings (encode types, version, error correction level and aspect ratio) for QR code 2D barcode.
 */
public class QrParameters {
    /**
     * A raw int with no range check; zero until set.
     */
    private int eciEncoding;

    /**
     * A value indicating what extended channel interpretation modes to use for QR code.
     *
     * @return A value indicating what extended channel interpretation modes to use for QR code.
     */
    public int getQrECIEncoding() {
        return eciEncoding;
    }

    /**
     * A value indicating what extended channel interpretation modes to use for QR code.
     *
     * @param value A value indicating what extended channel interpretation modes to use for QR code
     */
    public void setQrECIEncoding(int value) {
        eciEncoding = value;
    }

    private QREncodeMode encodeMode = QREncodeMode.AUTO;

    /**
     * The operator gets/set the code text compaction algorithm used when generating QR codes.
     * The default value for EncodeMode is automatic encode type selection(EncodeType).
     *
     * @return The code text compaction algorithm
     */
    public QREncodeMode getQrEncodeMode() {
        return encodeMode;
    }

    /**
     * The operator gets/set the code text compaction algorithm used when generating QR codes.
     * The default value for EncodeMode is automatic encode type selection(EncodeType).
     *
     * @param value The code text compaction algorithm
     */
    public void setQrEncodeMode(QREncodeMode value) {
        encodeMode = value;
    }

    private QREncodeType encodeType = QREncodeType.AUTO;

    /**
     * The operator gets/set the approach to encoding the barcode numeric data when generating smaller QR codes.
     *
     * @return The approach to encoding the barcode numeric data when generating smaller QR codes.
     */
    public QREncodeType getQrEncodeType() {
        return encodeType;
    }

    /**
     * The operator gets/set the approach to encoding the barcode numeric data when generating smaller QR codes.
     *
     * @param value The approach to encoding the barcode numeric data when generating smaller QR codes
     */
    public void setQrEncodeType(QREncodeType value) {
        encodeType = value;
    }

    /**
     * Defaults to LEVEL_L. The setter accepts null, which breaks getStateHash.
     */
    private QRErrorLevel errorLevel = QRErrorLevel.LEVEL_L;

    /**
     * The operator gets/set the error correction level of encoded QR code (low, medium, high or very high).
     * The default value for QrErrorLEvel is ErrorLevel.L.
     *
     * @return The error correction level of encoded barcode.
     */
    public QRErrorLevel getQrErrorLevel() {
        return errorLevel;
    }

    /**
     * The operator gets/set the error correction level of encoded QR code (low, medium, high or very high).
     * The default value for QrErrorLEvel is ErrorLevel.L.
     *
     * @param value The error correction level of encoded barcode.
     */
    public void setQrErrorLevel(QRErrorLevel value) {
        errorLevel = value;
    }

    /**
     * Defaults to AUTO; null has the same hashing problem as the other enums.
     */
    private QRVersion version = QRVersion.AUTO;

    /**
     * The operator gets/set the size of the QR code symbol that need to be encoded.
     * The default value for QrVersion is automatic version selection(QRCodeVersion.AUTO).
     *
     * @return The size of the QR code symbol.
     */
    public QRVersion getQrVersion() {
        return version;
    }

    /**
     * The operator gets/set the size of the QR code symbol that need to be encoded.
     * The default value for QrVersion is automatic version selection(QRCodeVersion.AUTO).
     *
     * @param value The size of the QR code symbol.
     */
    public void setQrVersion(QRVersion value) {
        version = value;
    }

    /**
     * Zero until set, though the setter rejects zero.
     */
    private float aspectRatio;

    /**
     * Ratio which using for two dimensional barcodes (defines the symbol aspect ratio (the width to height) of a symbol
     * bar).
     * Following ratios could be used: 0.5F, 1.0F, 2.0F (1:2, 1:1, 2:1).
     *
     * @return The aspect ratio.
     */
    public float getAspectRatio() {
        return this.aspectRatio;
    }

    /**
     * Ratio which using for two dimensional barcodes (defines the symbol aspect ratio (the width to height) of a symbol
     * bar).
     * Following ratios could be used: 0.5F, 1.0F, 2.0F (1:2, 1:1, 2:1).
     *
     * @param value The aspect ratio.
     */
    public void setAspectRatio(float value) {
        // Zero and negatives throw; NaN and infinity pass.
        if (value <= 0) {
            throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
        }
        this.aspectRatio = value;
    }

    /**
     * Null until set; null hashes as 0.
     */
    private Charset codeTextEncoding;

    /**
     * Gets or sets the encoding to be used for the input data string conversion into a byte array.
     * The code text encoding used to convert strings into binary data.
     */
    public Charset getCodeTextEncoding() {
        return codeTextEncoding;
    }

    public void setCodeTextEncoding(Charset value) {
        codeTextEncoding = value;
    }

    @Deprecated
    public int getStateHash() {
        // Folds ECI, encode mode, encode type, error level, version, ratio and encoding in that
        // order. The enums must be non-null.
        return ((((((318634489 * -1521134295
                + Int32Utils.asInt(getQrECIEncoding()))
                * -1521134295 + getQrEncodeMode().hashCode()) * -1521134295
                + getQrEncodeType().hashCode()) * -1521134295 + getQrErrorLevel().hashCode())
                * -1521134295 + getQrVersion().hashCode()) * -1521134295
                + FloatComparer.getHashCode(getAspectRatio())) * -1521134295
                + (getCodeTextEncoding() == null ? 0 : getCodeTextEncoding().hashCode());
    }
}
