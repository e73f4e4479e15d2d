/*
 * Same reader as LutBtoATag, but with its own signature and with uniform set to false, which swaps
 * the lengths of the curve arrays.
 */
package com.aspose.barcode.internal.iccprofile;

import com.aspose.barcode.internal.icc2.ProfileFormatException;

class LutAtoBTag extends LutBtoATag
{
	public LutAtoBTag()
	{
		uniform = false;
	}


	@Override
	protected void checkSignature()
	{
		if (typeSignature != 1832993312)
		{
			throw new ProfileFormatException();
		}
	}
}
