/*
 * Carries the two halves of a decoded GS1 composite symbol, the linear part's type and text and
 * the 2D part's type and text, taken from a TwoTypeResult or copied from another instance. An
 * empty flag overrides the fields in equals, hashCode and toString, so empty instances are equal,
 * hash to 31 and print as an empty string.
 */
package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decode2.TwoTypeResult;
import com.aspose.barcode.internal.util.BitUtil;

public final class GS1CompositeBarExtendedParameters extends BaseExtendedParameters
{
	private SingleDecodeType oneDType = DecodeType.NONE;
	public SingleDecodeType getOneDType()
	{
		return oneDType;
	}

	private String oneDCodeText = "";
	public String getOneDCodeText()
	{
		return oneDCodeText;
	}

	private SingleDecodeType twoDType = DecodeType.NONE;
	public SingleDecodeType getTwoDType()
	{
		return twoDType;
	}

	private String twoDCodeText = "";
	public String getTwoDCodeText()
	{
		return twoDCodeText;
	}

	@Override
	public boolean equals(Object obj) {
		return parametersEqual(this, BitUtil.tryCast(obj, GS1CompositeBarExtendedParameters.class));
	}

	@Override
	public int hashCode() {
		if (empty) {
			return 31;
		}
		return 31 ^ oneDType.hashCode() ^ oneDCodeText.hashCode() ^ twoDType.hashCode() ^ twoDCodeText.hashCode();
	}

	@Override
	public String toString() {
		if (empty) {
			return StringUtil.empty;
		}
		return StringUtil.format("1D:\"{0}\", 2D:\"{1}\"", new Object[]{oneDCodeText, twoDCodeText});
	}

	GS1CompositeBarExtendedParameters(DecodeResult result)
	{
		// Other result types leave every field at NONE or an empty string and do not touch empty.
		if (BitUtil.isInstance(result, TwoTypeResult.class))
		{
			empty = false;
			TwoTypeResult resultPairsResult = (TwoTypeResult) result;
			// The result's first pair feeds the 1D fields and its second pair feeds the 2D fields.
			oneDType = resultPairsResult.typeFirst;
			oneDCodeText = resultPairsResult.valueFirst;
			twoDType = resultPairsResult.typeSecond;
			twoDCodeText = resultPairsResult.valueSecond;

			// The instance counts as empty only when all four values are unset; one known type or
			// one non-empty text keeps it non-empty.
			if (DecodeType.NONE == oneDType &&
					DecodeType.NONE == twoDType &&
					StringUtil.isNullOrEmpty(oneDCodeText) &&
					StringUtil.isNullOrEmpty(twoDCodeText))
			{
				empty = true;
			}
		}
	}

	GS1CompositeBarExtendedParameters(GS1CompositeBarExtendedParameters parameters)
	{
		super(parameters);
		this.oneDType = parameters.oneDType;
		this.oneDCodeText = parameters.oneDCodeText;
		this.twoDType = parameters.twoDType;
		this.twoDCodeText = parameters.twoDCodeText;
	}

	private static boolean parametersEqual(GS1CompositeBarExtendedParameters a, GS1CompositeBarExtendedParameters b)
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

		// Types are compared by reference and the code texts by value.
		return a.oneDType == b.oneDType &&
				a.twoDType == b.twoDType &&
				StringUtil.equalsValue(a.oneDCodeText, b.oneDCodeText) &&
				StringUtil.equalsValue(a.twoDCodeText, b.twoDCodeText);
	}
}
