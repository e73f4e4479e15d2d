/*
 * Describes a decoded MaxiCode symbol: its mode and its structured-append barcode id and count,
 * read from a ScanParams result or copied from another instance. The defaults mode 4, id 0 and
 * count -1 double as the no-data state. When the empty flag is set, equals, hashCode and toString
 * ignore the fields. The setters are package-private, so code outside this package can only read
 * these values.
 */
package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decode2.ScanParams;
import com.aspose.barcode.internal.util.BitUtil;

public final class MaxiCodeExtendedParameters extends BaseExtendedParameters
{
	private int mode = 4;

	public final int getMode() {
		return mode;
	}

	@Deprecated
	public final int getMaxiCodeMode() {
		return getMode();
	}

	/**
	 * The deprecated setters below and the copy constructor all route through this setter and the
	 * two that follow.
	 */
	final void setMode(int value) {
		mode = value;
	}

	@Deprecated
	final void setMaxiCodeMode(int value) {
		setMode(value);
	}

	private int structuredAppendBarcodeId = 0;

	public final int getStructuredAppendModeBarcodeId() {
		return structuredAppendBarcodeId;
	}

	@Deprecated
	public final int getMaxiCodeStructuredAppendModeBarcodeId(){
		return getStructuredAppendModeBarcodeId();
	}

	final void setStructuredAppendModeBarcodeId(int value){
		structuredAppendBarcodeId = value;
	}

	@Deprecated
	final void setMaxiCodeStructuredAppendModeBarcodeId(int value){
		setStructuredAppendModeBarcodeId(value);
	}

	private int structuredAppendBarcodesCount = -1;

	public final int getStructuredAppendModeBarcodesCount() {
		return structuredAppendBarcodesCount;
	}

	@Deprecated
	public final int getMaxiCodeStructuredAppendModeBarcodesCount(){
		return getStructuredAppendModeBarcodesCount();
	}

	final void setStructuredAppendModeBarcodesCount(int value){
		structuredAppendBarcodesCount = value;
	}

	@Deprecated
	final void setMaxiCodeStructuredAppendModeBarcodesCount(int value){
		setStructuredAppendModeBarcodesCount(value);
	}

	@Override
	public boolean equals(Object obj) {
		return parametersEqual(this, BitUtil.tryCast(obj, MaxiCodeExtendedParameters.class));
	}

	@Override
	public int hashCode() {
		if (empty) {
			return 17;
		}
		// XOR of 17 and the three values. Empty instances return 17 alone, which agrees with every
		// empty instance being equal.
		return 17 ^ Int32Utils.asInt(mode) ^ Int32Utils.asInt(structuredAppendBarcodeId) ^ Int32Utils.asInt(structuredAppendBarcodesCount);
	}

	@Override
	public String toString() {
		if (empty)
			return StringUtil.empty;
		return StringUtil.format("MaxiCodeMode = {0}, BarcodeId = {1}, BarcodesCount = {2}",
			new Object[]{mode, structuredAppendBarcodeId, structuredAppendBarcodesCount});
	}

	MaxiCodeExtendedParameters(DecodeResult result)
	{
		// When no ScanParams is obtained (null), the defaults stay and empty is left untouched.
		ScanParams scanParams = BitUtil.tryCast(result, ScanParams.class);
		if (null != scanParams)
		{
			empty = false;
			// The ScanParams fields are reused here: minLength carries the mode, flags the barcode
			// id and maxLength the count.
			mode = scanParams.minLength;
			structuredAppendBarcodeId = scanParams.flags;
			structuredAppendBarcodesCount = scanParams.maxLength;
			// Empty only when all three values match the defaults; mode 4 with id 1, for instance,
			// stays non-empty.
			if (mode == 4 && structuredAppendBarcodeId == 0 && structuredAppendBarcodesCount == -1){
				empty = true;
			}
		}
	}

	MaxiCodeExtendedParameters(MaxiCodeExtendedParameters parameters)
	{
		super(parameters);
		setMode(parameters.getMode());
		setStructuredAppendModeBarcodeId(parameters.getStructuredAppendModeBarcodeId());
		setStructuredAppendModeBarcodesCount(parameters.getStructuredAppendModeBarcodesCount());
	}

	private static boolean parametersEqual(MaxiCodeExtendedParameters a, MaxiCodeExtendedParameters b)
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
		if (a.empty)
			return true;

		// Once both instances are non-null and non-empty, the three values are compared through
		// the getters.
		return a.getMode() == b.getMode() &&
				a.getStructuredAppendModeBarcodeId() == b.getStructuredAppendModeBarcodeId() &&
				a.getStructuredAppendModeBarcodesCount() == b.getStructuredAppendModeBarcodesCount();
	}
}
