/*
 * Maps a type signature to a new tag object that has not read anything yet, so the caller must
 * call read on it. Signatures without a case throw NotSupportedException naming the signature as
 * rendered by IccMath.signatureToString.
 */
package com.aspose.barcode.internal.iccprofile;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.icc2.IccMath;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;

class TagFactory
{
	public static TagBase create(int signature)
	{
		switch (signature)
		{
			case 1482250784:
				return new XyzTag();
			case 1667785060:
			case 1936077618:
				return new S15Fixed16ArrayTag();
			case 1668641398:
				return new CurveTag();
			case 1832993312:
				return new LutAtoBTag();
			case 1833058592:
				return new LutBtoATag();
			case 1835430961:
				return new Lut8Tag();
			case 1835430962:
				return new Lut16Tag();
			case 1885434465:
				return new ParametricCurveTag();
			case 1936287520:
				return new SignatureTag();
			// Every other TagTypes value, such as textType, ends here, so a profile tag of such a
			// type fails at creation.
			default:
				throw new NotSupportedException(StringUtil.format("Tag type {0} is not supported",
						new Object[]{IccMath.signatureToString(signature)}));
		}
	}
}
