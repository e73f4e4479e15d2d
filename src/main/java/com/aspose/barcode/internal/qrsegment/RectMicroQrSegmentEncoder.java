/*
 * Supplies the rectangular Micro QR pieces that the shared segment encoder needs. It rejects error
 * levels L and Q, and it starts version selection at R7x43. Capacity comes from the QrTables spec
 * factory, and character-count widths come from a version-by-mode table. Mode indicators are
 * written as 3-bit values. Versions grow by one until R17x139, after which the encoder throws.
 * Structured append is refused.
 */
package com.aspose.barcode.internal.qrsegment;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.generation.QrStructuredAppendParameters;
import com.aspose.barcode.generation.RectMicroQRVersion;
import com.aspose.barcode.internal.text.ByteArrayUtils;

import java.util.ArrayList;
import java.util.List;

class  RectMicroQrSegmentEncoder  extends QrSegmentEncoder
{
	/**
	 * The version is ignored, and only L and Q are rejected, so every other level passes through
	 * unchanged.
	 */
	@Override protected void validateErrorLevel(int version, QRErrorLevel errorLevel) {
		if (errorLevel == QRErrorLevel.LEVEL_L)
		{
			throw new BarCodeException("Unsupported Error Level L for RectMicroQR barcode.");
		}

		if (errorLevel == QRErrorLevel.LEVEL_Q)
		{
			throw new BarCodeException("Unsupported Error Level Q for RectMicroQR barcode.");
		}
	}

	@Override protected int getDefaultVersion(List<QrSegment> segments, QRErrorLevel errorLevel) {
		return RectMicroQRVersion.R7x43.getValue();
	}

	@Override protected int getDataCapacity(int version, QRErrorLevel errorLevel) {
		return QrTables.QrSpecFactory.getInstance().getSpec(EncodeTypes.RECT_MICRO_QR, version, errorLevel).getDataCapacity();
	}

	@Override protected QrEncoder2.QrConfig createSymbol(int version, boolean isVersionAutoDetect, QRErrorLevel errorLevel, int strLength) {
		return new QrEncoder2.QrConfig(EncodeTypes.RECT_MICRO_QR, version, errorLevel);
	}

	/**
	 * Builds the segment header as a bit list: the mode's indicator from rectMicroQrModeIndicators
	 * in 3 bits, then the count in the width that getCharCountBits gives for this version and
	 * mode.
	 */
	@Override protected List<Byte> encodeCharCount(int version, EncodingMode dataMode, int count) {
		List<Byte> data = new ArrayList<Byte>();

		byte[] type = ByteArrayUtils.toBits(QrTables.rectMicroQrModeIndicators[dataMode.getValue()], getModeIndicatorLength( version));
		for (byte tmp : type) {
			data.add(tmp);
		}

		byte[] typeInBits = ByteArrayUtils.toBits(count, getCharCountBits( version,dataMode));
		for (byte tmp : typeInBits) {
			data.add(tmp);
		}

		return data;
	}

	/**
	 * Steps to the next version number. At R17x139 it throws instead of returning a number past
	 * the last version.
	 */
	@Override protected int nextVersion(int version) {
		if (version == RectMicroQRVersion.R17x139.getValue())
			throw new BarCodeException("Data lenght is too big for RectMicodeQR barcode.");
		return version + 1;
	}

	@Override protected int getModeIndicatorLength(int version) {
		return 3;
	}

	@Override protected int getCharCountBits(int version, EncodingMode dataMode) {
		// Indexes the table directly by version and mode value, so an out-of-range version or mode
		// raises an array index error.
		return QrTables.rectMicroQrCharCountBits[version][dataMode.getValue()];
	}

	@Override protected int getModeIndicatorBits()
	{
		return 3;
	}

	@Override protected int getFnc1FirstModeBits()
	{
		return 3;
	}

	@Override protected int getFnc1SecondModeBits()
	{
		return 11;
	}

	/**
	 * Emits just the value 6 written in 3 bits, the same width as getModeIndicatorBits.
	 */
	@Override protected List<Byte> encodeFnc1Second() {
		List<Byte> data = new ArrayList<Byte>();
		byte[] typeInBits = ByteArrayUtils.toBits(6, 3);
		for (byte tmp : typeInBits) {
			data.add(tmp);
		}

		return data;
	}

	/**
	 * Always throws, so no structured-append header can ever be produced for this symbology.
	 */
	@Override protected List<Byte> encodeStructuredAppend(QrStructuredAppendParameters parameters) {
		throw new BarCodeException("Impossible to encode RectMicroQR with structured append mode.");
	}
}
