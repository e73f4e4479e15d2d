/*
 * Applies Micro QR rules to the segment encoder it extends. It checks error levels against
 * versions, picks the smallest version the segments allow, looks up capacity and bit widths in
 * QrTables, and writes the mode and character count headers. ECI, FNC1 and structured append have
 * no Micro QR form, so they raise a BarCodeException both when the default version is chosen and
 * in the hooks that would encode them. Data that outgrows M4 also stops with an exception in
 * nextVersion.
 */
package com.aspose.barcode.internal.qrsegment;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.generation.MicroQRVersion;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.generation.QrStructuredAppendParameters;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.text.ByteArrayUtils;

import java.util.ArrayList;
import java.util.List;

class MicroQrEncoder extends QrSegmentEncoder {

    @Override
    protected void validateErrorLevel(int version, QRErrorLevel level) {
        // H is never allowed, Q only with M4 or AUTO, and M1 only with L; AUTO passes the Q check
        // because getDefaultVersion later raises Q to M4.
        if (level == QRErrorLevel.LEVEL_H) {
            throw new BarCodeException("MicroQR barcode does not support error correction Level H.");
        }
        if (version != MicroQRVersion.M4.getValue() && version != MicroQRVersion.AUTO.getValue() && level == QRErrorLevel.LEVEL_Q) {
            throw new BarCodeException("Error correction Level Q for MicroQR barcodes can be used only with version M4.");
        }
        if (version == MicroQRVersion.M1.getValue() && level != QRErrorLevel.LEVEL_L) {
            throw new BarCodeException("MicroQR barcode with version M1 supports only error correction Level L.");
        }
    }

    @Override
    protected int getDefaultVersion(List<QrSegment> segments, QRErrorLevel errorLevel) {
        // The starting version depends only on the error level: L keeps M1, M needs at least M2
        // and Q needs M4, which matches the limits in validateErrorLevel.
        int version = MicroQRVersion.M1.getValue();
        switch (errorLevel) {
            case LEVEL_M:
                version = Math.max(version, MicroQRVersion.M2.getValue());
                break;
            case LEVEL_Q:
                version = Math.max(version, MicroQRVersion.M4.getValue());
                break;
            case LEVEL_H:
                throw new BarCodeException("Unsupported Error Level H for MicroQR barcode.");
        }
        // Each segment can only raise the version: alphanumeric data needs M2, Kanji, byte data
        // and a UTF BOM header need M3, and numeric data leaves it unchanged. For example, LEVEL_M
        // with a Bytes segment yields the larger of M2 and M3.
        for (int i = 0; i < segments.size(); i++) {
            final QrSegment segment = segments.get(i);
            switch (segment.getSegmentType()) {
                case EciHeader:
                    throw new BarCodeException("Impossible to Encode MicroQR as ECI designator.");
                case FNC1_FirstPos:
                    throw new BarCodeException("Impossible to Encode MicroQR as FNC1  first position.");
                case FNC1_SecondPos:
                    throw new BarCodeException("Impossible to Encode MicroQR as FNC1  second position.");
                case UtfWithBomHeader:
                    version = MathUtil.max(version, MicroQRVersion.M3.getValue());
                    break;
                case StructuredAppendHeader:
                    throw new BarCodeException("Impossible to Encode MicroQR with structured append mode.");
                case Data:
                    switch (segment.getEncodingMode()) {
                        case AlphaNumeric:
                            version = MathUtil.max(version, MicroQRVersion.M2.getValue());
                            break;
                        case Kanji:
                        case Bytes:
                            version = MathUtil.max(version, MicroQRVersion.M3.getValue());
                            break;
                    }
                    break;
            }
        }
        return version;
    }

    @Override
    protected int getDataCapacity(int version, QRErrorLevel errorLevel) {
        return QrTables.QrSpecFactory.getInstance().getSpec(EncodeTypes.MICRO_QR, version, errorLevel).getDataCapacity();
    }

    @Override
    protected QrEncoder2.QrConfig createSymbol(int version, boolean isEci, QRErrorLevel errorLevel, int length) {
        return new QrEncoder2.QrConfig(EncodeTypes.MICRO_QR, version, errorLevel);
    }

    @Override
    protected List<Byte> encodeCharCount(int version, EncodingMode encodingMode, int length) {
        final List<Byte> result = new ArrayList<>();

        // M1 accepts only numeric data and M2 accepts numeric or alphanumeric data, whatever
        // version getDefaultVersion would pick.
        if (version == MicroQRVersion.M1.getValue() && (encodingMode != EncodingMode.Numeric)) {
            throw new BarCodeException("MicroQR with version M1 supports only numeric data.");
        }

        if (version == MicroQRVersion.M2.getValue() && (encodingMode != EncodingMode.Numeric && encodingMode != EncodingMode.AlphaNumeric)) {
            throw new BarCodeException("MicroQR with version M2 supports only numeric and alphanumeric data.");
        }

        // M1 symbols carry no mode indicator, so only the count is written for them; other
        // versions write the mode's code from QrTables.modeIndicators at the width
        // getModeIndicatorLength gives.
        if (version != MicroQRVersion.M1.getValue()) {
            // Add mode indicator bits
            byte[] modeIndex = ByteArrayUtils.toBitArray(QrTables.modeIndicators[encodingMode.getValue()], getModeIndicatorLength(version));
            for (byte value : modeIndex)
                result.add(value);
        }
        // Add length
        byte[] charCount = ByteArrayUtils.toBitArray(length, getCharCountBits(version, encodingMode));
        for (byte value : charCount)
            result.add(value);

        return result;
    }

    /**
     * These five hooks are reached only when an ECI, FNC1 or structured append header is being
     * encoded, and each one throws because Micro QR cannot hold it.
     */
    @Override
    protected int getModeIndicatorBits() {
        throw new BarCodeException("Impossible to Encode MicroQR as ECI designator.");
    }

    @Override
    protected int getFnc1FirstModeBits() {
        throw new BarCodeException("Impossible to Encode MicroQR as FNC1  first position.");
    }

    @Override
    protected int getFnc1SecondModeBits() {
        throw new BarCodeException("Impossible to Encode MicroQR as FNC1 second position.");
    }

    @Override
    protected List<Byte> encodeFnc1Second() {
        throw new BarCodeException("Impossible to Encode MicroQR as FNC1 second position.");
    }

    @Override
    protected List<Byte> encodeStructuredAppend(QrStructuredAppendParameters structuredAppendParameters) {
        throw new BarCodeException("Impossible to Encode MicroQR with structured append mode.");
    }

    @Override
    protected int nextVersion(int version) {
        // There is no larger Micro QR version than M4; otherwise the next integer version value is
        // tried.
        if (version == MicroQRVersion.M4.getValue()) {
            throw new BarCodeException("Data lenght is too big for MicodeQR barcode.");
        }
        return version + 1;
    }

    @Override
    protected int getModeIndicatorLength(int version) {
        // Both tables are indexed directly by the version value.
        return QrTables.modeIndicatorLengths[version];
    }

    @Override
    protected int getCharCountBits(int version, EncodingMode encodingMode) {
        final int valueOfFunction = QrTables.charCountBitLengths[version][encodingMode.getValue()];
        // A negative entry marks a mode that the version cannot hold.
        if (valueOfFunction < 0) {
            throw new BarCodeException("Unsupported compaction type with selected version for MicroQR barcode.");
        }
        return valueOfFunction;
    }
}
