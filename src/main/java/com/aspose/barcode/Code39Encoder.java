/*
 * Turns text into a Code 39 element string. prepareCodeText reduces the input to the supported
 * alphabet. encode wraps it in '*' start and stop characters, with an optional checksum before the
 * stop, and looks up each character through getCharIndex in patterns. Every character yields ten
 * symbols, alternating bar and gap: '1' and '2' for narrow and wide bars, '0' and '*' for narrow
 * and wide gaps.
 */
package com.aspose.barcode;

import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.arrays.StringUtil;

public class Code39Encoder extends BaseBarCodeRenderer
{
	/**
	 * Indexed by getCharIndex: digits at 0–9, letters at 10–35, then '-', '%', '$', '*', '.', '+',
	 * space and '/' at 36–43; each value is read from bit 9 down.
	 */
	private static final int[] patterns = new int[] { Integer.parseInt("0011001000", 2), Integer.parseInt("1000101000", 2), Integer.parseInt("0100101000", 2), Integer.parseInt("1100001000", 2), Integer.parseInt("0010101000", 2), Integer.parseInt("1010001000", 2), Integer.parseInt("0110001000", 2), Integer.parseInt("0001101000", 2), Integer.parseInt("1001001000", 2), Integer.parseInt("0101001000", 2), Integer.parseInt("1000100100", 2), Integer.parseInt("0100100100", 2), Integer.parseInt("1100000100", 2), Integer.parseInt("0010100100", 2), Integer.parseInt("1010000100", 2), Integer.parseInt("0110000100", 2), Integer.parseInt("0001100100", 2), Integer.parseInt("1001000100", 2), Integer.parseInt("0101000100", 2), Integer.parseInt("0011000100", 2), Integer.parseInt("1000100010", 2), Integer.parseInt("0100100010", 2), Integer.parseInt("1100000010", 2), Integer.parseInt("0010100010", 2), Integer.parseInt("1010000010", 2), Integer.parseInt("0110000010", 2), Integer.parseInt("0001100010", 2), Integer.parseInt("1001000010", 2), Integer.parseInt("0101000010", 2), Integer.parseInt("0011000010", 2), Integer.parseInt("1000110000", 2), Integer.parseInt("0100110000", 2), Integer.parseInt("1100010000", 2), Integer.parseInt("0010110000", 2), Integer.parseInt("1010010000", 2), Integer.parseInt("0110010000", 2), Integer.parseInt("0001110000", 2), Integer.parseInt("0000001110", 2), Integer.parseInt("0000011100", 2), Integer.parseInt("0011010000", 2), Integer.parseInt("1001010000", 2), Integer.parseInt("0000010110", 2), Integer.parseInt("0101010000", 2), Integer.parseInt("0000011010", 2) };
	/**
	 * Entries 0–4 select bar bits 9 to 5 and entries 5–9 select gap bits 4 to 0, so step i of
	 * encode pairs bar i with gap i.
	 */
	private final int[] bitWeights = new int[] {512, 256, 128, 64, 32, 16, 8, 4, 2, 1};
	private static final String startChar = "*";
	private static final String stopChar = "*";

	/**
	 * Characters not handled below give -1, which would make encode index patterns out of bounds,
	 * so input must already be limited to the supported set.
	 */
	private static int getCharIndex(char c)
	{
		int result = -1;
		if (com.aspose.barcode.internal.arrays.CharUtils.isDigit(c))
		{
			result = (short)c - (short)'0';
		}
		else if (com.aspose.barcode.internal.arrays.CharUtils.isLetter(c))
		{
			int val = (short)c;
			if (com.aspose.barcode.internal.arrays.CharUtils.isLower(c))
			{
				// ASCII lowercase lies 32 above uppercase: 'b' (98) becomes 66, giving index 11
				// like 'B'.
				val -= 32;
			}
			result = 10 + (val - (short)'A');
		}
		else
		{
			switch (c)
			{
				case '-':
					result = 36;
					break;
				case '*':
					result = 39;
					break;
				case '.':
					result = 40;
					break;
				case '+':
					result = 41;
					break;
				case ' ':
					result = 42;
					break;
				case '/':
					result = 43;
					break;
				case '$':
					result = 38;
					break;
				case '%':
					result = 37;
					break;
			}
		}
		return result;
	}

	@Override
	protected String prepareCodeText(String value)
	{
		// Unlisted characters, '*' among them, are dropped, so the start/stop character never
		// occurs inside the data; the builder setting decides whether a drop raises an exception
		// or passes silently.
		String cleanDataText = com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder.keepChars(value, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%");
		if (!StringUtil.areEqual(cleanDataText, value) && getBuilder().getThrowExceptionWhenCodeTextIncorrect())
		{
			throw new BarCodeException(getInvalidCodeTextMessage());
		}
		return cleanDataText;
	}

	public Code39Encoder(BarCodeBuilder builder)
	{
		super(builder);
	}

	@Override
	public String encode(String data)
	{
		setEncodedText(data);

		String barcode = "";
		String cleanData = prepareCodeText(data);
		data = StringUtil.concatAll(new String[] {startChar, cleanData});

		// The checksum covers the cleaned data only, not the start character, and is skipped for
		// VIN and CODE_32 or when no calculator or no value is returned.
		if (getEnableChecksum() == 1 && !getBuilder().getEncodeType().equals(EncodeTypes.VIN) && !getBuilder().getEncodeType().equals(EncodeTypes.CODE_32))
		{
			ChecksumCalculator lr = new ChecksumFactory().createEncode(getBuilder().getEncodeType(), cleanData);
			if (lr != null)
			{
				String checksum = lr.checksum();
				if (checksum != null)
				{
					setChecksum(checksum);
					data = StringUtil.concat(data, checksum);
				}
			}
		}

		// The high five bits of a pattern are the bars, the low five the gaps; a set bit marks a wide element
		for (char c : StringUtil.toCharArray(data + stopChar))
		{
			// Example: "A" without a checksum runs over '*', 'A', '*' and yields 30 symbols.
			int pattern = patterns[getCharIndex(c)];

			for (int i = 0; i < 5; i++)
			{
				// The mask keeps one bit and the shift moves it to bit 0, giving 0 for a narrow
				// bar or 1 for a wide one.
				switch ((pattern & bitWeights[i]) >> (9 - i))
				{
					case 0:
					case 2:
						barcode += '1';
						break;
					case 1:
					case 3:
						barcode += '2';
						break;
				}

				switch ((pattern & bitWeights[i + 5]) >> (4 - i))
				{
					case 0:
					case 2:
						barcode += '0';
						break;
					case 1:
					case 3:
						barcode += '*';
						break;
				}
			}
		}
		return barcode;
	}
}
