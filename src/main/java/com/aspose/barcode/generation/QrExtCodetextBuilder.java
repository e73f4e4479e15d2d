package com.aspose.barcode.generation;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.qrsegment.EncodingMode;
import com.aspose.barcode.internal.qrsegment.QrSegmentUtil;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Provides QR-Code specific logic to construct codetext,
 * with FNC1 and ECI support.
 *
 */
public class QrExtCodetextBuilder extends ExtCodetextBuilder {
    /**
     * Default QR-Code specific compaction mode.
     *
     */
    QrExtCompactionMode _compactionMode = QrExtCompactionMode.AUTO;
    ExtCodetextBuilder.Segment _fnc1Segment = null;

    static class QrExtFnc1FirstSegment extends Segment {
    }

    static class QrExtFnc1SecondSegment extends Segment {

        public String codetext;

        public QrExtFnc1SecondSegment(String codetext) {
            this.codetext = codetext;
        }
    }

    static class QrExtCompactionSegment extends Segment {

        public QrExtCompactionMode mode = QrExtCompactionMode.AUTO;
        public String codetext;

        public QrExtCompactionSegment(QrExtCompactionMode compactionMode, String result) {
            mode = compactionMode;
            codetext = result;
        }
    }


    /**
     * Converts compaction mode to codetext token.
     *
     * @param mode The compaction mode to convert.
     * @return Returns codetext token.
     */
    final String modeToken(QrExtCompactionMode mode) {
        switch (mode) {
            case NUMERIC:
                return "\\num";
            case ALPHA_NUMERIC:
                return "\\alnum";
            case BYTES:
                return "\\byte";
            case KANJI:
                return "";
        }
        return "\\auto";
    }

    /**
     * Escapes codetext symbols to produce QR-Code specific codetext.
     *
     * @param codetext The source codetext.
     * @return Returns encoded codetext.
     */
    @Override
    String toCodetext(String codetext) {
        String result = codetext.replace("\\", "\\\\");
        result = result.replace("", "");

        return result;
    }

    /**
     * Not used for QR-Code specific logic; always returns an empty string.
     *
     * @param segment The segment to encode.
     * @return Returns an empty string.
     */
    final String encodeSegment(Segment segment) {
        String result = "";

        return result;
    }

    final String fnc1SecondPositionToken(Segment segment) {
        QrExtFnc1SecondSegment fnc2 = BitUtil.tryCast(segment, QrExtFnc1SecondSegment.class);

        String result = StringUtil.concat(new String[]{"", fnc2.codetext, ")"});
        return result;
    }

    /**
     * Encodes an ECI segment to extended codetext representation.
     *
     * @param segment The segment to be encoded.
     * @return Returns codetext equivalent of the segment.
     */
    final String encodeFnc1FirstSegment(EciSegment segment) {

        String result = eciEscape(segment.eciEncoding);
        result = StringUtil.concat(new String[]{result, toCodetext(segment.text)});

        return result;
    }

    /**
     * Encodes compaction mode segment to extended codetext representation.
     *
     * @param segment The segment to encode
     * @return Returns codetext equivalent of the segment.
     */
    final String encodeCompactionSegment(QrExtCompactionSegment segment) {
        String result = modeToken(segment.mode);
        result = StringUtil.concat(new String[]{result, toCodetext(segment.codetext)});
        return result;
    }

    /**
     * Encodes a plain codetext segment to extended codetext representation.
     *
     * @param segment The segment to encode
     * @return Returns codetext equivalent of the segment.
     */
    final String encodeFnc1SecondSegment(PlainSegment segment) {

        String result = toCodetext(segment.text);
        return result;
    }

    /**
     * Clears extended codetext builder.
     */
    @Override
    public void clear() {
        super.clear();
        _fnc1Segment = null;
    }

    /**
     * Sets FNC1 symbol in first position.
     */
    public final void addFNC1FirstPosition() {
        _fnc1Segment = (Segment) new QrExtFnc1FirstSegment();
    }

    /**
     * Sets FNC1 symbol in second position.
     *
     * @param codetext "00"-"99" for numeric application id,
     *              or a single letter "a"-"z"/"A"-"Z".
     */
    public final void addFNC1SecondPosition(String codetext) {
        if (codetext.length() < 1)
            throw new BarCodeException("FNC1 in second position value must be at least one symbol.");

        int alphaCode = -1;
        // support for a-z and A-Z
        if (1 == codetext.length())
            if ((codetext.charAt(0) >= 'a') && (codetext.charAt(0) <= 'z') || (codetext.charAt(0) >= 'A') && (codetext.charAt(0) <= 'Z'))
                alphaCode = (codetext.charAt(0) + 100);

        // otherwise a two-digit value must be a number between 00 and 99
        int numericCode = -1;
        if (alphaCode < 0)
            if (2 == codetext.length()) {
                int[] refParamValue = {numericCode};
                boolean tempVar = !Int32Utils.tryParse(codetext, refParamValue);
                numericCode = refParamValue[0];
                if (tempVar)
                    numericCode = -1;
                if ((numericCode < 0) || (99 < numericCode))
                    numericCode = -1;
            }

        if (numericCode < 0) {
            numericCode = alphaCode;
            if (numericCode < 0)
                throw new BarCodeException(StringUtil.concat(new String[]{"Incorrect value of FNC1 in second position:", codetext}));
        }

        QrExtFnc1SecondSegment segment;

        segment = new QrExtFnc1SecondSegment(codetext);
        _fnc1Segment = segment;
    }

    /**
     * Adds FNC1 group separator marker.
     */
    public final void addFNC1GroupSeparator() {
        addPlainCodetext("");
    }

    /**
     * Adds codetext that will be encoded in desired compaction mode.
     *
     * @param mode     The compaction mode for codetext.
     * @param codetext The codetext to encode.
     */
    public final void addCodetextWithCompactionMode(QrExtCompactionMode mode, String codetext) {
        if ("".equals(codetext))
            return;

        if (!QrSegmentUtil.canEncodeInMode(codetext, EncodingMode.fromValue(mode.getValue()))) {
            throw new IllegalArgumentException("Codetext: \"" + codetext + "\" cannot be compacted in mode: "
                    + mode.toString());
        }

        QrExtCompactionSegment compactionSegment = null;

        if (0 < segments.size()) {
            compactionSegment = BitUtil.tryCast(segments.get(segments.size() - 1), QrExtCompactionSegment.class);
        }

        if ((compactionSegment != null) && (compactionSegment.mode == mode)) {
            compactionSegment.codetext = StringUtil.concat(new String[]{compactionSegment.codetext, codetext});
            return;
        }

        segments.add(new QrExtCompactionSegment(mode, codetext));
    }

    /**
     * Returns extended codetext built from added segments to the builder.
     *
     * @return Returns extended codetext produced by builder.
     */
    @Override
    public String getExtendedCodetext() {
        StringBuilder builder = new StringBuilder();

        if (null != _fnc1Segment) {
            if (BitUtil.isInstance(_fnc1Segment, QrExtFnc1FirstSegment.class)) {
                String tmp = encodeSegment(_fnc1Segment);
                builder.append(tmp);
            }

            if (BitUtil.isInstance(_fnc1Segment, QrExtFnc1SecondSegment.class)) {
                String tmp = fnc1SecondPositionToken(_fnc1Segment);
                builder.append(tmp);
            }
        }

        int eciEncoding = maxSegmentCount;
        QrExtCompactionMode compactionMode = _compactionMode;

        for (Segment baseSegment : segments) {
            EciSegment eciSegment = BitUtil.tryCast(baseSegment, EciSegment.class);
            QrExtCompactionSegment compactionSegment = BitUtil.tryCast(baseSegment, QrExtCompactionSegment.class);
            PlainSegment plainSegment = BitUtil.tryCast(baseSegment, PlainSegment.class);

            String segment;
            if (null != eciSegment) {
                eciEncoding = eciSegment.eciEncoding;
                compactionMode = _compactionMode;
                builder.append(encodeFnc1FirstSegment(eciSegment));
            } else if (null != compactionSegment) {
                switch (compactionSegment.mode) {
                    case NUMERIC:
                    case ALPHA_NUMERIC:
                    case BYTES:
                        if (eciEncoding != maxSegmentCount) {
                            eciEncoding = maxSegmentCount;
                            segment = eciEscape(eciEncoding);
                            builder.append(segment);
                            eciEncoding = maxSegmentCount;
                            compactionMode = _compactionMode;
                        }
                        break;
                }
                compactionMode = compactionSegment.mode;

                segment = encodeCompactionSegment(compactionSegment);
                builder.append(segment);
            } else if (null != plainSegment) {
                if (eciEncoding != maxSegmentCount) {
                    eciEncoding = maxSegmentCount;
                    segment = eciEscape(eciEncoding);
                    builder.append(segment);
                    eciEncoding = maxSegmentCount;
                    compactionMode = _compactionMode;
                }

                if (compactionMode != _compactionMode) {
                    compactionMode = _compactionMode;

                    segment = modeToken(compactionMode);
                    builder.append(segment);
                }

                segment = encodeFnc1SecondSegment(plainSegment);
                builder.append(segment);
            }
        }

        return builder.toString();
    }
}
