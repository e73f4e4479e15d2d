/*
 * Builds a HIBC LIC symbol on top of the Aztec encoder by making sure the data starts with '+' and
 * ends with a HibcLicChecksum check character, then encoding it. The displayed code text is the
 * final data wrapped in '*' characters.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.checksum.HibcLicChecksum;
import com.aspose.barcode.internal.parameters.AztecParameters2;
import com.aspose.barcode.internal.util.BitUtil;

public class Code93Encoder2 extends AztecEncoder
{


	public Code93Encoder2(AztecParameters2 bp)
	{
		super(bp);
	}


	@Override
	public String encode(String inputString)
	{
		String data = inputString;
		String value = "";
		if (StringUtil.isNullOrEmpty(data))
			return null;
		// Input already starting with '+' is taken to carry its own check character as the last
		// char, so the checksum covers everything before it. A mismatch throws only when text
		// display is enabled, otherwise the data is encoded unchanged.
		if (data.charAt(0) == '+')
		{
			value = new HibcLicChecksum(StringUtil.substring(data, 0,
					data.length() - 1)).checksum();
			if (!(value != null && value.charAt(0) == data.charAt(data
					.length() - 1
					)))
			{
				if (getParameters().isShowText())
					throw new BarCodeException(
							"Incorrect checksum.");
			}
		}
		else
		{
			// Input without '+' gets one prepended, then the computed check character is appended,
			// so "ABC" becomes "+ABC" followed by its checksum.
			data = StringUtil.concat(new Object[]{BitUtil.charToString('+'),
					data});
			value = new HibcLicChecksum(data).checksum();
			if (value == null)
			{
				if (getParameters().isShowText())
					throw new BarCodeException(
							"Incorrect checksum.");
			}
			data = StringUtil.concat(data, value);
		}

		String matrix = super.encode(data);
		// The code text is set only after super.encode has run.
		setCodeText(StringUtil.concatAll(new String[]{
				"*", // start stabilizing character
				data,
				"*" // stop stabilizing character
		}));
		return matrix;
	}
}
