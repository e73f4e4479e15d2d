/*
 * QR settings on top of the base settings: error level, encode mode, QR encode type, mask pattern,
 * version, structured-append parameters and an auto-version flag. The no-argument constructor
 * leaves every enum and the structured-append field null, maskPattern at zero and autoVersion
 * false. The long constructor fills every field in one call.
 */
package com.aspose.barcode.internal.parameters;

import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EnableChecksum;
import com.aspose.barcode.generation.QREncodeMode;
import com.aspose.barcode.generation.QREncodeType;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.generation.QRVersion;
import com.aspose.barcode.generation.QrStructuredAppendParameters;

public class QrParameters2 extends BarcodeParameters2 {

	private QRErrorLevel errorLevel;
	private QREncodeMode encodeMode;
	private QREncodeType qrEncodeType;
	private int maskPattern;
	private QRVersion version;
	private QrStructuredAppendParameters structuredAppend;
	private boolean autoVersion;

	public QrParameters2() {
	}

	/**
	 * The showChecksum argument goes through setShowBorder, so isShowBorder() reports it. The
	 * first nine values pass through setters, which a subclass could override. The last two are
	 * written straight to their fields.
	 */
	public QrParameters2(BaseEncodeType encodeType, boolean showText, boolean showChecksum, EnableChecksum checksumMode,
			int maskPattern, QREncodeMode encodeMode, QREncodeType qrEncodeType, QRErrorLevel errorLevel,
			QRVersion version, QrStructuredAppendParameters structuredAppend, boolean autoVersion) {
		setEncodeType(encodeType);
		setShowText(showText);
		setShowBorder(showChecksum);
		setChecksum(checksumMode);
		setMaskPattern(maskPattern);
		setEncodeMode(encodeMode);
		setQrEncodeType(qrEncodeType);
		setErrorLevel(errorLevel);
		setVersion(version);
		this.structuredAppend = structuredAppend;
		this.autoVersion = autoVersion;
	}

	public QRErrorLevel getErrorLevel() {
		return errorLevel;
	}

	public void setErrorLevel(QRErrorLevel value) {
		errorLevel = value;
	}

	public QREncodeMode getEncodeMode() {
		return encodeMode;
	}

	public void setEncodeMode(QREncodeMode value) {
		encodeMode = value;
	}

	public QREncodeType getQrEncodeType() {
		return qrEncodeType;
	}

	public void setQrEncodeType(QREncodeType value) {
		qrEncodeType = value;
	}

	public int getMaskPattern() {
		return maskPattern;
	}

	public void setMaskPattern(int value) {
		maskPattern = value;
	}

	public QRVersion getVersion() {
		return version;
	}

	public void setVersion(QRVersion value) {
		version = value;
	}

	public QrStructuredAppendParameters getStructuredAppend() {
		return structuredAppend;
	}

	public void setStructuredAppend(QrStructuredAppendParameters value) {
		structuredAppend = value;
	}

	/**
	 * Both accessors of the auto-version flag are final, so a subclass cannot override them,
	 * unlike the other accessors here.
	 */
	public final boolean isAutoVersion() {
		return autoVersion;
	}

	public final void setAutoVersion(boolean value) {
		autoVersion = value;
	}

}
