package com.aspose.barcode.internal.qrsegment;

import com.aspose.barcode.generation.QrStructuredAppendParameters;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one piece of a QR bit stream: a data run with its encoder and mode, or a header-only item
 * such as ECI, FNC1, structured append or a UTF BOM marker.
 */
public class QrSegment {

    protected EncodingMode encodingMode = EncodingMode.Auto;

    protected boolean fnc1Enabled = false;

    private SegmentType segmentType = SegmentType.Data;

    public final SegmentType getSegmentType() {
        return segmentType;
    }

    private void setSegmentType(SegmentType value) {
        segmentType = value;
    }

    private QrStructuredAppendParameters structuredAppendParameters;

    public final QrStructuredAppendParameters getStructuredAppendParameters() {
        return structuredAppendParameters;
    }

    private void setStructuredAppendParameters(QrStructuredAppendParameters value) {
        structuredAppendParameters = value;
    }

    public final EncodingMode getEncodingMode() {
        return encodingMode;
    }

    public final void setEncodingMode(EncodingMode value) {
        encodingMode = value;
    }

    public final boolean isFnc1Enabled() {
        return fnc1Enabled;
    }

    public final void setFnc1Enabled(boolean value) {
        fnc1Enabled = value;
    }

    private int eciValue = 0;

    public final int getEciValue() {
        return eciValue;
    }

    private void setEciValue(int value) {
        eciValue = value;
    }

    private com.aspose.barcode.internal.ms.System.Text.Encoding utfEncoding;

    public final com.aspose.barcode.internal.ms.System.Text.Encoding getUtfEncoding() {
        return utfEncoding;
    }

    private void setUtfEncoding(com.aspose.barcode.internal.ms.System.Text.Encoding value) {
        utfEncoding = value;
    }

    private String data;

    public final String getData() {
        return data;
    }

    public final void setData(String value) {
        data = value;
    }

    public SegmentEncoder encoder;

    public final List<java.lang.Byte> encode() {
        // Header-only segments have no data and often no encoder, so encoding them here is
        // rejected rather than producing an empty list.
        if (encoder == null || StringUtil.isNullOrEmpty(getData())) {
            throw new IllegalArgumentException("QR encoding error! Data segment is incorrect.");
        }

        return encoder.encode(getData());
    }

    /**
     * Creates a segment with the given type, data and encoder.
     *
     * @param type            Segment type selector: Data, ECI, FNC1 etc.
     * @param data            Data must be empty string or null only for special Segment types
     * @param encoder         Instance of encoder, used to build bit stream
     */

    public QrSegment(SegmentType type, String data, SegmentEncoder encoder) {
        this(type, data, encoder, EncodingMode.Auto, false);
    }

    public QrSegment(SegmentType type, String data, SegmentEncoder encoder, EncodingMode requestedMode) {
        this(type, data, encoder, requestedMode, false);
    }

    public QrSegment(SegmentType type, String data, SegmentEncoder encoder, EncodingMode requestedMode, boolean fnc1Enabled) {
        // Only Data, EciData and FNC1_SecondPos may carry a string; every other type must be built
        // with null data.
        if ((type != SegmentType.Data && type != SegmentType.EciData
                && type != SegmentType.FNC1_SecondPos) && data != null) {
            throw new IllegalArgumentException("QR encoding error! Special items can't have nested data.");
        }

        // Data and EciData need at least one character, so an empty string fails here rather than
        // later in encode().
        if ((type == SegmentType.Data || type == SegmentType.EciData) && (data == null || data.length() == 0)) {
            throw new IllegalArgumentException("QR encoding error! Data segment can't be empty.");
        }

        this.setEncodingMode(requestedMode);
        this.setSegmentType(type);
        this.setData(data);
        this.encoder = encoder;
        this.fnc1Enabled = fnc1Enabled;
    }

    /* Convenience constructors for special cases (without data) */
    public QrSegment(SegmentType segmentType) {
        setSegmentType(segmentType);
    }

    public QrSegment(QrStructuredAppendParameters structured) {
        setSegmentType(SegmentType.StructuredAppendHeader);
        setStructuredAppendParameters(structured);
    }

    public QrSegment(int eci) {
        setSegmentType(SegmentType.EciHeader);
        setEciValue(eci);
    }

    public QrSegment(com.aspose.barcode.internal.ms.System.Text.Encoding utfEncoding) {
        setSegmentType(SegmentType.UtfWithBomHeader);
        setUtfEncoding(utfEncoding);
    }

    /**
     * Copy constructor
     */

    public QrSegment(QrSegment segment) {
        // re-assignment of properties of segment
        setSegmentType(segment.getSegmentType());
        setEciValue(segment.getEciValue());
        // Fields are copied by reference; the encoder, encoding and structured append parameters
        // stay shared with the source segment.
        this.encodingMode = segment.encodingMode;
        this.fnc1Enabled = segment.fnc1Enabled;
        setData(segment.getData());
        this.encoder = segment.encoder;
        setUtfEncoding(segment.getUtfEncoding());
        setStructuredAppendParameters(segment.getStructuredAppendParameters());
    }

    /* Checks if the specified segments could be merged
     */

    public static boolean isCompatible(boolean bAllowUtf8, QrSegment... segments) {
        // Fewer than two segments is treated as a caller error, not as trivially compatible.
        if (segments.length < 2) {
            throw new IllegalArgumentException("We need at least 2 segments");
        }

        // No compatible with non-data segments
        if (SegmentType.Data != segments[0].getSegmentType()) {
            return false;
        }

        // Compatible only if there is the same encoder for all data-segments
        SegmentEncoder encoder = segments[0].encoder;
        EncodingMode maxMode = segments[0].getEncodingMode();
        EncodingMode fnc1Mode = EncodingMode.Auto;
        EncodingMode firstMode = segments[0].getEncodingMode();
        boolean allModesTheSame = true;
        boolean fnc1Enabled = false;

        for (int i = 0; i < segments.length; i++) {
            QrSegment segment = segments[i];

            // check if non-data segment - exit
            if (SegmentType.Data != segment.getSegmentType()) {
                return false;
            }

            // check if other segment contains another encoder
            if (encoder.getClass() != segment.encoder.getClass()) {
                return false;
            }

            // check if all modes are the same - (then treat it is exceptional case)
            if (segment.getEncodingMode() != firstMode) {
                // Mixed modes are allowed, but the Bytes and Kanji checks below reject them;
                // all-equal modes skip those checks.
                allModesTheSame = false; // if all modes are the same, we skip the Kanji and Bytes checks
            }

            // check if FNC1-enabled segment
            if (segment.isFnc1Enabled()) {
                if (!fnc1Enabled) {
                    fnc1Mode = segment.getEncodingMode(); // get the encoding mode for FNC1-enabled segment
                    fnc1Enabled = true;
                }

                // check if all FNC1-enabled segments have the same encoding mode
                if (fnc1Mode != segment.getEncodingMode()) {
                    return false;
                }
            }

            // pick out maximum from modes
            maxMode = EncodingMode.fromValue(Math.max(maxMode.getValue(), segment.getEncodingMode().getValue()));
        }

        // check the encoding mode for Bytes
        if (bAllowUtf8 && EncodingMode.Bytes.getValue() <= maxMode.getValue() && !allModesTheSame) {
            return false;
        }

        // check the encoding mode for Kanji
        if (EncodingMode.Kanji == maxMode && !allModesTheSame) {
            return false;
        }

        // check the encoding mode for FNC1-enabled segments
        if (fnc1Enabled && fnc1Mode != maxMode) {
            return false;
        }

        return true;
    }

    /**
     * Merges one by one array of segments into one segment.
     * The encoding mode will be the highest mode of the merged segments.
     * Notice: the caller must invoke {@link #isCompatible} for the subset of segments.
     */
    public static QrSegment merge(QrSegment... segments) {
        // No compatibility checks are done here; isCompatible must have passed, otherwise header
        // segments with null data would append "null".
        if (segments.length < 2) {
            throw new IllegalArgumentException("We need at least 2 segments");
        }

        EncodingMode maxMode = segments[0].getEncodingMode();
        // FNC1 is set on the result if any input has it, and the encoder is taken from the first
        // segment.
        boolean fnc1Enabled = segments[0].isFnc1Enabled();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < segments.length; i++) {
            QrSegment segment = segments[i];
            sb.append(segment.getData());
            maxMode = EncodingMode.fromValue(Math.max(maxMode.getValue(), segment.getEncodingMode().getValue()));
            fnc1Enabled |= segment.isFnc1Enabled();
        }

        return new QrSegment(SegmentType.Data, sb.toString(), segments[0].encoder, maxMode, fnc1Enabled);
    }

    /**
     * Copies input list of Segments and returns a new List collection of Segments.
     * The List can be edited by changing data in their segments without changing the original data collection.
     */
    public static List<QrSegment> copyAll(List<QrSegment> segments) {
        // Each segment is copied shallowly through the copy constructor, so data strings can be
        // replaced without touching the input list.
        List<QrSegment> copy = new ArrayList<QrSegment>();
        for (int i = 0; i < segments.size(); i++) {
            QrSegment segment = segments.get(i);
            copy.add(new QrSegment(segment));
        }
        return copy;
    }
}
