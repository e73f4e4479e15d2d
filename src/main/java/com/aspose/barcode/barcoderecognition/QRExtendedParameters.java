/*
 * Holds QR structured-append data (barcode quantity, barcode index, parity) together with the QR,
 * Micro QR and rectangular Micro QR versions and the error level read from a QrResult. The
 * DecodeResult constructor copies these fields and marks the object empty when all three
 * structured-append numbers are negative and all three versions are AUTO. Equality goes through
 * areParametersEqual, and hashing XORs the fields; both treat every empty instance as one value.
 * Each deprecated getQR getter returns the same field as its replacement.
 */
package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.generation.MicroQRVersion;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.generation.QRVersion;
import com.aspose.barcode.generation.RectMicroQRVersion;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decode2.QrResult;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Representation of additional QR parameters. Can be empty, if parameters absent.
 */
public final class QRExtendedParameters extends BaseExtendedParameters {
	/**
	 * The -1 defaults mean "not present" and are the values the DecodeResult constructor tests to
	 * decide emptiness.
	 */
	private int structuredAppendModeBarCodesQuantity = -1;
	private int structuredAppendModeBarCodeIndex = -1;
	private int structuredAppendModeParityData = -1;
	private QRVersion version = QRVersion.AUTO;
	private MicroQRVersion microQRVersion = MicroQRVersion.AUTO;
	private RectMicroQRVersion rectMicroQRVersion = RectMicroQRVersion.AUTO;
	/**
	 * The error level starts at LEVEL_L and is not part of the emptiness test.
	 */
	private QRErrorLevel errorLevel = QRErrorLevel.LEVEL_L;

	/**
	 * QR structured append mode bar codes quantity.
	 */
	public final int getStructuredAppendModeBarCodesQuantity() {
		return structuredAppendModeBarCodesQuantity;
	}

	/**
	 * QR structured append mode bar codes quantity.
	 * @deprecated Use {@link QRExtendedParameters#getStructuredAppendModeBarCodesQuantity()} method
	 */
	@Deprecated
	public final int getQRStructuredAppendModeBarCodesQuantity() {
		return structuredAppendModeBarCodesQuantity;
	}

	/**
	 * QR structured append mode bar code index.
	 */
	public final int getStructuredAppendModeBarCodeIndex() {
		return structuredAppendModeBarCodeIndex;
	}

	/**
	 * QR structured append mode bar code index.
	 * @deprecated Use {@link QRExtendedParameters#getStructuredAppendModeBarCodeIndex()} method
	 */
	@Deprecated
	public final int getQRStructuredAppendModeBarCodeIndex() {
		return structuredAppendModeBarCodeIndex;
	}

	/**
	 * QR structured append mode parity data.
	 */
	public final int getStructuredAppendModeParityData() {
		return structuredAppendModeParityData;
	}

	/**
	 * QR structured append mode parity data.
	 * @deprecated Use {@link QRExtendedParameters#getStructuredAppendModeParityData()} method
	 */
	@Deprecated
	public final int getQRStructuredAppendModeParityData() {
		return structuredAppendModeParityData;
	}

	/**
	 * QR version.
	 */
	public final QRVersion getVersion() {
		return version;
	}

	/**
	 * QR version.
	 * @deprecated Use {@link QRExtendedParameters#getVersion()} method
	 */
	@Deprecated
	public final QRVersion getQRVersion() {
		return version;
	}

	/**
	 * Micro QR version.
	 */
	public final MicroQRVersion getMicroQRVersion() {
		return microQRVersion;
	}

	/**
	 * Rect Micro QR version.
	 */
	public final RectMicroQRVersion getRectMicroQRVersion() {
		return rectMicroQRVersion;
	}

	/**
	 * Error level.
	 */
	public final QRErrorLevel getErrorLevel() {
		return errorLevel;
	}

	/**
	 * Error level.
	 * @deprecated Use {@link QRExtendedParameters#getErrorLevel()} method
	 */
	@Deprecated
	public final QRErrorLevel getQRErrorLevel() {
		return errorLevel;
	}

	public boolean equals(Object obj) {
		// The cast result is passed to areParametersEqual, which handles a null argument before
		// comparing fields.
		return QRExtendedParameters.areParametersEqual(this, BitUtil.safeCast(obj, QRExtendedParameters.class));
	}

	public int hashCode() {
		// Enum-like fields contribute through getValue(); all empty instances hash to 13,
		// consistent with equals.
		return this.empty ?  13 : (13 ^ Int32Utils.hash(structuredAppendModeBarCodesQuantity) ^ Int32Utils.hash(structuredAppendModeBarCodeIndex) ^ Int32Utils.hash(structuredAppendModeParityData) ^ Int32Utils.hash(version.getValue()) ^ Int32Utils.hash(microQRVersion.getValue()) ^ Int32Utils.hash(rectMicroQRVersion.getValue()) ^ Int32Utils.hash(errorLevel.getValue()));
	}

	public String toString() {
		// The parity value is printed first, the barcode index under the label SegmentId and the
		// quantity under SegmentCount.
		return this.empty ? StringUtil.EMPTY : StringUtil.format("ParityId ={0}, SegmentId = {1}, SegmentCount = {2}, Version = {3}, MicroQRVersion = {4}, RectMicroQRVersion = {5}, ErrorLevel = {6}", new Object[] { structuredAppendModeParityData, structuredAppendModeBarCodeIndex, structuredAppendModeBarCodesQuantity, version, microQRVersion, rectMicroQRVersion, errorLevel });
	}

	QRExtendedParameters(DecodeResult aResult) {
		if (BitUtil.isInstanceOf(aResult, QrResult.class)) {
			this.empty = false;
			QrResult qResult = (QrResult) aResult;
			// The result's rows, columns and mask fields carry the quantity, index and parity data
			// respectively.
			structuredAppendModeBarCodesQuantity = qResult.rows;
			structuredAppendModeBarCodeIndex = qResult.columns;
			structuredAppendModeParityData = qResult.mask;
			version = qResult.qrVersion;
			microQRVersion = qResult.microVersion;
			rectMicroQRVersion = qResult.rectVersion;
			errorLevel = qResult.errorLevel;
			// errorLevel is left out, so a result with all three numbers at -1, all versions AUTO
			// and any error level gives an empty object equal to every other empty one.
			if ((((((structuredAppendModeBarCodesQuantity < 0) && (structuredAppendModeBarCodeIndex < 0)) && (structuredAppendModeParityData < 0)) && (version == QRVersion.AUTO)) && (microQRVersion == MicroQRVersion.AUTO)) && (rectMicroQRVersion == RectMicroQRVersion.AUTO)) {
				this.empty = true;
			}
		}
	}

	QRExtendedParameters(QRExtendedParameters aParameters) {
		super(aParameters);
		structuredAppendModeBarCodesQuantity = aParameters.structuredAppendModeBarCodesQuantity;
		structuredAppendModeBarCodeIndex = aParameters.structuredAppendModeBarCodeIndex;
		structuredAppendModeParityData = aParameters.structuredAppendModeParityData;
		version = aParameters.version;
		microQRVersion = aParameters.microQRVersion;
		rectMicroQRVersion = aParameters.rectMicroQRVersion;
		errorLevel = aParameters.errorLevel;
	}

	private static boolean areParametersEqual(QRExtendedParameters parameterOne, QRExtendedParameters parameterTwo) {
		// Two nulls count as equal and exactly one null as unequal, so the field reads below never
		// meet a null.
		if ((parameterOne == null) && (parameterTwo == null)) {
			return true;
		}
		if ((parameterOne == null) || (parameterTwo == null)) {
			return false;
		}
		if (parameterOne.empty != parameterTwo.empty) {
			return false;
		}
		if (parameterOne.empty) {
			return true;
		}
		// Non-empty instances must match on all seven fields, including errorLevel, which the
		// emptiness test ignores.
		return ((((((parameterOne.structuredAppendModeBarCodesQuantity == parameterTwo.structuredAppendModeBarCodesQuantity) && (parameterOne.structuredAppendModeBarCodeIndex == parameterTwo.structuredAppendModeBarCodeIndex)) && (parameterOne.structuredAppendModeParityData == parameterTwo.structuredAppendModeParityData)) && (parameterOne.version == parameterTwo.version)) && (parameterOne.microQRVersion == parameterTwo.microQRVersion)) && (parameterOne.rectMicroQRVersion == parameterTwo.rectMicroQRVersion)) && (parameterOne.errorLevel == parameterTwo.errorLevel);
	}
}
