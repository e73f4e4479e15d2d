/*
 * Decodes a HIBC Code 128 symbol. The base class's extractSymbols parses the codes and supplies
 * the data text, checksum and index. The data span is then checked with HibcLicChecksum, and the
 * whole data text is returned only when that check passes.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.checksum.HibcLicChecksum;

class HibcCode128Reader extends GtinBase
{
	@Override
	public BarcodeDecoder newInstance()
	{
		return new HibcCode128Reader();
	}

	@Override
	public BarcodeDecoder.DecodeContext decode(Integer[] digits, BaseDecodeType type, ScanSettings scanSettings)
	{
		DecodeContext context = new DecodeContext(DecodeType.HIBC_CODE_128_PAS, digits);
		ParseResult checkedChecksum = extractSymbols(digits, scanSettings);
		if (null == checkedChecksum)
			return null;

		context.rawText = checkedChecksum.checksum;
		context.length = checkedChecksum.index;
		String data = checkedChecksum.data;
		if (StringUtil.isNullOrEmpty(data))
			return null;

		// dataStart and dataLength mark the span to check; its last character is the check
		// character and everything before it is given to HibcLicChecksum.
		int dataStart = 0;
		int dataLength = data.length();

		// Skip the surrounding prefix and suffix when both are present
		if (StringUtil.startsWith(data, "") && StringUtil.endsWith(data, ""))
		{
			dataStart += 7;
			dataLength -= 9;
		}

		// At least four characters must remain after any trimming, or the symbol is rejected.
		if (dataLength < 4)
			return null;

		HibcLicChecksum crc = new HibcLicChecksum(StringUtil.substring(data, dataStart, dataLength - 1));
		String checksum = crc.checksum();
		char currentChecksum = data.charAt(dataStart + dataLength - 1);

		// Rejects when no checksum is produced or its first character differs from the span's last
		// character.
		if ((null == checksum || checksum.charAt(0) != currentChecksum) || !"".equals(StringUtil.substring(data, dataStart, 2)))
			return null;

		// The text keeps the full data string, not just the checked span.
		context.text = data;
		return context;
	}
}
