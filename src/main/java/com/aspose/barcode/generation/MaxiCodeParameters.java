package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * MaxiCode settings; aspectRatio starts at 0 although its setter rejects zero and below.
 */
public class MaxiCodeParameters {

    private int mode = 0;
    private MaxiCodeEncodeMode encodeMode = MaxiCodeEncodeMode.AUTO;
    private int eciEncoding = 0;
    /**
     * Structured append id and count are stored without any range check or check against each
     * other.
     */
    private int structuredAppendModeBarcodeId, structuredAppendModeBarcodesCount;
    private float aspectRatio;

    MaxiCodeParameters() {
    }

    /**
     * <p>Mode.</p>
     * @return {@link int}
     */
    public final int getMode() {
        return mode;
    }

    public final void setMode(int value) {
        mode = value;
    }

    /**
     * <p>Use MaxiCodeParameters.Mode instead.</p>
     * @return {@link int}
     */
    @Deprecated
    public final int getMaxiCodeMode() {
        return getMode();
    }

    /**
     * <p>Use MaxiCodeParameters.Mode instead.</p>
     * @param value {@link int}
     */
    @Deprecated
    public final void setMaxiCodeMode(int value) {
        setMode(value);
    }

    /**
     * <p>Encode mode for maxiCode barcode encoding.</p>
     * @return {@link MaxiCodeEncodeMode}
     */
    public final MaxiCodeEncodeMode getEncodeMode() {
        return encodeMode;
    }

    public final void setEncodeMode(MaxiCodeEncodeMode value) {
        encodeMode = value;
    }

    /**
     * <p>Use MaxiCodeParameters.EncodeMode instead.</p>
     * @return {@link MaxiCodeEncodeMode}
     */
    @Deprecated
    public final MaxiCodeEncodeMode getMaxiCodeEncodeMode() {
        return getEncodeMode();
    }

    /**
     * <p>Use MaxiCodeParameters.EncodeMode instead.</p>
     * @param value {@link MaxiCodeEncodeMode}
     */
    @Deprecated
    public final void setMaxiCodeEncodeMode(MaxiCodeEncodeMode value) {
        setEncodeMode(value);
    }

    /**
     * <p>Set Extended Channel interpretations ID.</p>
     * @return {@link int}
     */
    public final int getECIEncoding() {
        return eciEncoding;
    }

    public final void setECIEncoding(int value) {
        eciEncoding = value;
    }

    /**
     * <p>Id of the maxicode barcode in the structured append mode.</p>
     * @return {@link  int}
     */
    public final int getStructuredAppendModeBarcodeId() {
        return structuredAppendModeBarcodeId;
    }

    public final void setStructuredAppendModeBarcodeId(int value) {
        structuredAppendModeBarcodeId = value;
    }

    /**
     * <p>Use MaxiCodeParameters.StructuredAppendModeBarcodeId instead.</p>
     * @return {@link  int}
     */
    @Deprecated
    public final int getMaxiCodeStructuredAppendModeBarcodeId() {
        return getStructuredAppendModeBarcodeId();
    }

    /**
     * <p>Use MaxiCodeParameters.StructuredAppendModeBarcodeId instead.</p>
     * @param value {@link int}
     */
    @Deprecated
    public final void setMaxiCodeStructuredAppendModeBarcodeId(int value) {
        setStructuredAppendModeBarcodeId(value);
    }

    /**
     * <p>Total number of maxicode barcodes in the structured append mode.</p>
     * @return {@link  int}
     */
    public final int getStructuredAppendModeBarcodesCount() {
        return structuredAppendModeBarcodesCount;
    }

    public final void setStructuredAppendModeBarcodesCount(int value) {
        structuredAppendModeBarcodesCount = value;
    }

    /**
     * <p>Use MaxiCodeParameters.StructuredAppendModeBarcodesCount instead.</p>
     * @return {@link  int}
     */
    @Deprecated
    public final int getMaxiCodeStructuredAppendModeBarcodesCount() {
        return getStructuredAppendModeBarcodesCount();
    }

    /**
     * <p>Use MaxiCodeParameters.StructuredAppendModeBarcodesCount instead.</p>
     * @param value {@link int}
     */
    @Deprecated
    public final void setMaxiCodeStructuredAppendModeBarcodesCount(int value) {
        setStructuredAppendModeBarcodesCount(value);
    }

    /**
     * <p>Get or set the aspect ratio of bitmap image.</p>
     * @return {@link float}
     */
    public final float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Rejects zero and negative values with IllegalArgumentException; NaN passes this test.
     */
    public final void setAspectRatio(float value) {
        if (value <= 0)
            throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
        aspectRatio = value;
    }

    @Override
    public String toString() {
        return StringUtil.format("Mode: {0}; Barcode ID: {1}; Barcodes count: {2}" +
                        "; MaxiCodeEncodeMod: {3}; ECI Encoding: {4}; Aspect ratio {5}",
                new Object[]{getMode(),
                getStructuredAppendModeBarcodeId(),
                getStructuredAppendModeBarcodesCount(),
                getEncodeMode(),
                getECIEncoding(),
                getAspectRatio()});
    }

    /**
     * Hashes mode, encode mode, ECI, id, count and aspect ratio in that order; encodeMode must be
     * non-null.
     */
    final int computeHash() {
        int hc = 698018616;
        hc = (hc * -1521134295) + Int32Utils.asInt(getMode());
        hc = (hc * -1521134295) + Int32Utils.asInt(getEncodeMode().getValue());
        hc = (hc * -1521134295) + Int32Utils.asInt(getECIEncoding());
        hc = (hc * -1521134295) + Int32Utils.asInt(getStructuredAppendModeBarcodeId());
        hc = (hc * -1521134295) + Int32Utils.asInt(getStructuredAppendModeBarcodesCount());
        return (hc * -1521134295) + FloatComparer.getHashCode(getAspectRatio());
    }
}
