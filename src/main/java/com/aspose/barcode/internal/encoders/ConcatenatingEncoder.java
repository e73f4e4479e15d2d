/*
 * An Interleaved 2 of 5 variant whose passThrough returns the value followed by the result.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;

public class ConcatenatingEncoder extends Interleaved2of5Encoder
{
	public ConcatenatingEncoder(BarcodeParameters2 bp)
	{
		super(bp);
	}


	/**
	 * Output is value then result, in that order.
	 */
	@Override
	public String passThrough(String value, String result)
	{
		return StringUtil.concatAll(new String[]{value, result});
	}
}
