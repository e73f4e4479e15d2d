/*
 * Adds a HibcLicChecksum step to the parent encoder. Text starting with '+' must end in its own
 * check character. Other text gets a '+' in front and the computed check appended. The stored data
 * becomes the final text between asterisks.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.checksum.HibcLicChecksum;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.parameters.QrParameters2;

public class Code93Encoder extends ChecksumBarcodeEncoder
{
	public Code93Encoder(QrParameters2 parameters)
	{
		super(parameters);
	}

	@Override
	public String encode(String codeText)
	{
		if (StringUtil.isNullOrEmpty(codeText))
		{
			return null;
		}

		// A wrong or missing check throws only when isShowText is set; otherwise the text is
		// encoded as given.
		if (codeText.charAt(0) == '+')
		{
			HibcLicChecksum checksumEncoder = new HibcLicChecksum(StringUtil.substring(codeText, 0, codeText.length() - 1));
			String checksumValue = checksumEncoder.checksum();

			if (checksumValue == null || checksumValue.charAt(0) != codeText.charAt(codeText.length() - 1))
			{
				if (getParameters().isShowText())
				{
					throw new BarCodeException("Incorrect checksum.");
				}
			}
		}
		else
		{
			String newCodeText = StringUtil.concat(new Object[]{BitUtil.asString('+'), codeText});
			HibcLicChecksum checksumEncoder = new HibcLicChecksum(newCodeText);
			String checksumValue = checksumEncoder.checksum();

			if (checksumValue == null)
			{
				if (getParameters().isShowText())
				{
					throw new BarCodeException("Incorrect checksum.");
				}
			}

			codeText = StringUtil.concat(newCodeText, checksumValue);
		}

		String encodingResult = super.encode(codeText);
		// This call comes after super.encode, so the starred text is the value left stored.
		setData(StringUtil.concat(new String[]{"*", codeText, "*"}));

		return encodingResult;
	}
}
