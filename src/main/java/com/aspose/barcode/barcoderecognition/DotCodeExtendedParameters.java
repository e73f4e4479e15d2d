/*
 * Holds the structured-append position and reader-initialization flag of a decoded DotCode symbol,
 * filled once from a PositionResult or copied from another instance. The inherited empty flag
 * marks results that carry no position. equals, hashCode and toString all check it first, so every
 * empty instance compares equal, hashes to 0x0d and prints as an empty string, whatever its other
 * fields hold.
 */
package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.arrays.BooleanConverter;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decode2.PositionResult;
import com.aspose.barcode.internal.util.BitUtil;

public final class DotCodeExtendedParameters extends BaseExtendedParameters
{
	private int structuredAppendBarcodesCount = -1;

	public final int getStructuredAppendModeBarcodesCount()
	{
		return structuredAppendBarcodesCount;
	}

	@Deprecated
	public final int getDotCodeStructuredAppendModeBarcodesCount()
	{
		return getStructuredAppendModeBarcodesCount();
	}

	private int structuredAppendBarcodeId = -1;

	public final int getStructuredAppendModeBarcodeId()
	{
		return structuredAppendBarcodeId;
	}

	@Deprecated
	public final int getDotCodeStructuredAppendModeBarcodeId()
	{
		return getStructuredAppendModeBarcodeId();
	}

	private boolean readerInitialization = false;

	public final boolean isReaderInitialization()
	{
		return readerInitialization;
	}

	@Deprecated
	public final boolean getDotCodeIsReaderInitialization()
	{
		return isReaderInitialization();
	}

	@Override
	public boolean equals(Object obj) {
		return parametersEqual(this, BitUtil.tryCast(obj, DotCodeExtendedParameters.class));
	}

	@Override
	public int hashCode() {
		if (empty) {
			return 0x0d;
		}
		// XOR of 0x0d and the three values. Swapped id and count, e.g. 2 and 3 versus 3 and 2,
		// give the same hash, and equals still tells them apart.
		return 0x0d ^ Int32Utils.asInt(structuredAppendBarcodeId) ^ Int32Utils.asInt(structuredAppendBarcodesCount) ^ BooleanConverter.toInt(readerInitialization);
	}

	@Override
	public String toString() {
		if (empty)
			return StringUtil.empty;
		return StringUtil.format("BarcodeID ={0}, BarcodesCount = {1}, IsReaderInitialization = {2}",
			new Object[]{structuredAppendBarcodeId, structuredAppendBarcodesCount, readerInitialization});
	}

	DotCodeExtendedParameters(DecodeResult result)
	{
		// Any other result type leaves the -1, -1 and false defaults and does not touch empty.
		if (BitUtil.isInstance(result, PositionResult.class))
		{
			empty = false;
			PositionResult positionResult = (PositionResult) result;
			// The position result's fields are reused here: maxWidth holds the barcode id,
			// minWidth the count and hasQuietZone the reader-initialization flag.
			structuredAppendBarcodeId = positionResult.maxWidth;
			structuredAppendBarcodesCount = positionResult.minWidth;
			readerInitialization = positionResult.hasQuietZone;
			// Marked empty when neither id nor count is positive, e.g. id 0 and count -1, even if
			// readerInitialization is true.
			if (structuredAppendBarcodeId <= 0 && structuredAppendBarcodesCount <= 0)
			{
				empty = true;
			}
		}
	}

	DotCodeExtendedParameters(DotCodeExtendedParameters parameters)
	{
		super(parameters);
		this.structuredAppendBarcodeId = parameters.structuredAppendBarcodeId;
		this.structuredAppendBarcodesCount = parameters.structuredAppendBarcodesCount;
		this.readerInitialization = parameters.readerInitialization;
	}

	/**
	 * Two nulls match and one null does not. Emptiness must match, and two empty instances match
	 * without any field being compared.
	 */
	private static boolean parametersEqual(DotCodeExtendedParameters a, DotCodeExtendedParameters b)
	{
		if (a == null && b == null) {
			return true;
		}
		if (a == null || b == null) {
			return false;
		}
		if (a.empty != b.empty) {
			return false;
		}
		if (a.empty) {
			return true;
		}

		return a.structuredAppendBarcodeId == b.structuredAppendBarcodeId &&
				a.structuredAppendBarcodesCount == b.structuredAppendBarcodesCount &&
				a.readerInitialization == b.readerInitialization;
	}
}
