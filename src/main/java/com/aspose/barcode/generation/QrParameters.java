package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.BooleanConverter;
import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * QRCode generation parameters.
 */
public class QrParameters extends D2Properties {
    /**
     * ECI designator.
     */
    private int eciEncoding = 0;

    /**
     * Deprecated; use {@link #getECIEncoding()} instead.
     */
    @Deprecated
    public final int getQrECIEncoding() {
        return this.getECIEncoding();
    }

    /**
     * Deprecated; use {@link #setECIEncoding(int)} instead.
     */
    @Deprecated
    final void setQrEciEncoding(int value) {
        this.setECIEncoding(value);
    }

    /**
     * Gets the ECI encoding.
     *
     * @return The ECI encoding.
     */
    public final int getECIEncoding() {
        return eciEncoding;
    }

    /**
     * Sets the ECI encoding.
     *
     * @param value The value.
     */
    public final void setECIEncoding(int value) {
        eciEncoding = value;
    }

    /**
     * QRCode blocks encoding mode (automatically switches by default).
     */
    private QREncodeMode encodeMode = QREncodeMode.AUTO;

    /**
     * Deprecated; use {@link #getEncodeMode()} instead.
     */
    @Deprecated
    public final QREncodeMode getQrEncodeMode() {
        return this.getEncodeMode();
    }

    /**
     * Deprecated; use {@link #setEncodeMode(QREncodeMode)} instead.
     */
    @Deprecated
    final void setQrEncodeMode(QREncodeMode value) {
        this.setEncodeMode(value);
    }

    /**
     * Gets the encode mode.
     *
     * @return The encode mode.
     */
    public final QREncodeMode getEncodeMode() {
        return encodeMode;
    }

    /**
     * Sets the encode mode.
     *
     * @param value The value.
     */
    public final void setEncodeMode(QREncodeMode value) {
        encodeMode = value;
    }

    /**
     * QRCode type (obsolete).
     */
    @Deprecated
    private QREncodeType encodeType = QREncodeType.AUTO;

    /**
     * Deprecated QRCode type.
     */
    @Deprecated
    public final QREncodeType getQrEncodeType() {
        return encodeType;
    }

    /**
     * Deprecated QRCode type.
     */
    @Deprecated
    public final void setQrEncodeType(QREncodeType value) {
        encodeType = value;
    }

    /**
     * QRCode error correction level.
     */
    private QRErrorLevel errorLevel = QRErrorLevel.LEVEL_L;

    /**
     * Deprecated; use {@link #getErrorLevel()} instead.
     */
    @Deprecated
    public final QRErrorLevel getQrErrorLevel() {
        return this.getErrorLevel();
    }

    /**
     * Deprecated; use {@link #setErrorLevel(QRErrorLevel)} instead.
     */
    @Deprecated
    final void setQrErrorLevel(QRErrorLevel value) {
        this.setErrorLevel(value);
    }

    /**
     * Gets the error level.
     *
     * @return The error level.
     */
    public final QRErrorLevel getErrorLevel() {
        return errorLevel;
    }

    /**
     * Sets the error level.
     *
     * @param value The value.
     */
    public final void setErrorLevel(QRErrorLevel value) {
        errorLevel = value;
    }

    /**
     * QRCode version (detects on the fly by default).
     */
    private QRVersion version = QRVersion.AUTO;

    /**
     * Deprecated; use {@link #getVersion()} instead.
     */
    @Deprecated
    public final QRVersion getQrVersion() {
        return this.getVersion();
    }

    /**
     * Deprecated; use {@link #setVersion(QRVersion)} instead.
     */
    @Deprecated
    final void setQrVersion(QRVersion value) {
        this.setVersion(value);
    }

    /**
     * Gets the version.
     *
     * @return The version.
     */
    public final QRVersion getVersion() {
        return version;
    }

    /**
     * Sets the version.
     *
     * @param value The value.
     */
    public final void setVersion(QRVersion value) {
        version = value;
    }

    /**
     * MicroQR version (detects on the fly by default).
     */
    private MicroQRVersion microQRVersion = MicroQRVersion.AUTO;

    /**
     * Gets the MicroQR version.
     */
    public final MicroQRVersion getMicroQRVersion() {
        return microQRVersion;
    }

    /**
     * Sets the MicroQR version.
     */
    public final void setMicroQRVersion(MicroQRVersion value) {
        microQRVersion = value;
    }

    /**
     * Rectangular MicroQR version (detects on the fly by default).
     */
    private RectMicroQRVersion rectMicroQrVersion = RectMicroQRVersion.AUTO;

    /**
     * Gets the rectangular MicroQR version.
     */
    public final RectMicroQRVersion getRectMicroQrVersion() {
        return rectMicroQrVersion;
    }

    /**
     * Sets the rectangular MicroQR version.
     */
    public final void setRectMicroQrVersion(RectMicroQRVersion value) {
        rectMicroQrVersion = value;
    }

    /**
     * The aspect ratio.
     */
    private float aspectRatio;

    /**
     * Gets the aspect ratio.
     *
     * @return The aspect ratio.
     */
    public final float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Sets the aspect ratio; it must be greater than zero.
     *
     * @param value The value.
     */
    public final void setAspectRatio(float value) {
        if (value <= 0) {
            throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
        }
        aspectRatio = value;
    }

    private QrStructuredAppendParameters structuredAppend;

    public final QrStructuredAppendParameters getStructuredAppend() {
        return this.structuredAppend;
    }

    public final void setStructuredAppend(QrStructuredAppendParameters value) {
        this.structuredAppend = value;
    }

    /**
     * Indicates whether the GS1 separator is encoded in byte mode.
     */
    private boolean encodeGS1SeparatorInByteMode;

    /**
     * Indicates whether the GS1 separator is encoded in byte mode.
     */
    public final boolean getEncodeGS1SeparatorInByteMode() {
        return this.encodeGS1SeparatorInByteMode;
    }

    /**
     * Indicates whether the GS1 separator is encoded in byte mode.
     */
    public final void setEncodeGS1SeparatorInByteMode(boolean value) {
        this.encodeGS1SeparatorInByteMode = value;
    }

    /**
     * Initializes a new instance of the {@link QrParameters} class.
     */
    QrParameters() {
        this.setStructuredAppend(new QrStructuredAppendParameters());
    }

    @Override
    public String toString() {
        return StringUtil.format("",
                new Object[]{this.getVersion(),
                this.getMicroQRVersion(),
                this.getRectMicroQrVersion(),
                this.getQrEncodeType(),
                this.getEncodeMode(),
                this.getErrorLevel(),
                Float.valueOf(this.getAspectRatio())});
    }

    final int computeHash() {
        int hashCode = 318634489;
        hashCode = hashCode * -1521134295 + Int32Utils.hash(this.getECIEncoding());
        hashCode = hashCode * -1521134295 + Int32Utils.hash(this.getEncodeMode().getValue());
        hashCode = hashCode * -1521134295 + Int32Utils.hash(this.getQrEncodeType().getValue());
        hashCode = hashCode * -1521134295 + Int32Utils.hash(this.getErrorLevel().getValue());
        hashCode = hashCode * -1521134295 + Int32Utils.hash(this.getVersion().getValue());
        hashCode = hashCode * -1521134295 + Int32Utils.hash(this.getMicroQRVersion().getValue());
        hashCode = hashCode * -1521134295 + Int32Utils.hash(this.getRectMicroQrVersion().getValue());
        hashCode = hashCode * -1521134295 + FloatComparer.hash(this.getAspectRatio());
        hashCode = hashCode * -1521134295 + this.getStructuredAppend().computeHash();
        hashCode = hashCode * -1521134295 + BooleanConverter.hash(this.getEncodeGS1SeparatorInByteMode());
        return hashCode;
    }
}
