/*
 * Turns text into a Code 39 width pattern. encode rejects null or empty input, filters it to the
 * supported characters, wraps it in '*' start and stop characters with an optional check character
 * before the stop, and hands the whole string to toPattern. toPattern looks each character up in
 * PATTERNS through charToIndex and emits ten width symbols per character.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EnableChecksum;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;

/**
 * Represents the encoder for Code39 symbology
 */
public class Code39Encoder2 extends BarcodeEncoder {

	/**
	 * Holds 44 ten-bit values indexed by charToIndex; toPattern reads the upper five bits as bar
	 * widths and the lower five as space widths.
	 */
	protected final static int PATTERNS[] = { ObjectConverter.toInt16("0011001000", 2),
			ObjectConverter.toInt16("1000101000", 2), ObjectConverter.toInt16("0100101000", 2),
			ObjectConverter.toInt16("1100001000", 2), ObjectConverter.toInt16("0010101000", 2),
			ObjectConverter.toInt16("1010001000", 2), ObjectConverter.toInt16("0110001000", 2),
			ObjectConverter.toInt16("0001101000", 2), ObjectConverter.toInt16("1001001000", 2),
			ObjectConverter.toInt16("0101001000", 2), ObjectConverter.toInt16("1000100100", 2),
			ObjectConverter.toInt16("0100100100", 2), ObjectConverter.toInt16("1100000100", 2),
			ObjectConverter.toInt16("0010100100", 2), ObjectConverter.toInt16("1010000100", 2),
			ObjectConverter.toInt16("0110000100", 2), ObjectConverter.toInt16("0001100100", 2),
			ObjectConverter.toInt16("1001000100", 2), ObjectConverter.toInt16("0101000100", 2),
			ObjectConverter.toInt16("0011000100", 2), ObjectConverter.toInt16("1000100010", 2),
			ObjectConverter.toInt16("0100100010", 2), ObjectConverter.toInt16("1100000010", 2),
			ObjectConverter.toInt16("0010100010", 2), ObjectConverter.toInt16("1010000010", 2),
			ObjectConverter.toInt16("0110000010", 2), ObjectConverter.toInt16("0001100010", 2),
			ObjectConverter.toInt16("1001000010", 2), ObjectConverter.toInt16("0101000010", 2),
			ObjectConverter.toInt16("0011000010", 2), ObjectConverter.toInt16("1000110000", 2),
			ObjectConverter.toInt16("0100110000", 2), ObjectConverter.toInt16("1100010000", 2),
			ObjectConverter.toInt16("0010110000", 2), ObjectConverter.toInt16("1010010000", 2),
			ObjectConverter.toInt16("0110010000", 2), ObjectConverter.toInt16("0001110000", 2),
			ObjectConverter.toInt16("0000001110", 2), ObjectConverter.toInt16("0000011100", 2),
			ObjectConverter.toInt16("0011010000", 2), ObjectConverter.toInt16("1001010000", 2),
			ObjectConverter.toInt16("0000010110", 2), ObjectConverter.toInt16("0101010000", 2),
			ObjectConverter.toInt16("0000011010", 2), };

	protected final int WEIGHTS[] = { 0x200, 0x100, 0x80, 0x40, 0x20, 0x10, 0x8, 0x4, 0x2, 0x1 };

	protected static final String START_CHAR = "*";
	protected static final String STOP_CHAR = "*";

	public Code39Encoder2(BarcodeParameters2 initValues) {
		super(initValues);
	}

	/**
	 * Digits map to 0-9, and ASCII letters, after lowercase is folded to uppercase, map to 10-35,
	 * e.g. 'c' gives 99 - 32 - 65 + 10 = 12; eight punctuation marks get 36-43, and any other
	 * character gets -1, which makes the PATTERNS lookup throw.
	 */
	protected static int charToIndex(char c) {
		int ret = -1;

		if (CharUtils.isDigit(c)) {
			ret = (short) c - '0';
		} else if (CharUtils.isLetter(c)) {
			ret = (short) c;

			if (CharUtils.isLowerCase(c)) {
				ret -= 'a' - 'A';
			}

			ret -= 'A';
			ret += 10;
		} else {
			switch (c) {
			case ' ':
				ret = 42;
				break;
			case '-':
				ret = 36;
				break;
			case '.':
				ret = 40;
				break;
			case '/':
				ret = 43;
				break;
			case '$':
				ret = 38;
				break;
			case '+':
				ret = 41;
				break;
			case '%':
				ret = 37;
				break;
			case '*':
				ret = 39;
				break;
			}

		}

		return (ret);
	}

	/**
	 * Bar i takes bit 9-i ('1' when clear, '2' when set) and space i takes bit 4-i ('0' when
	 * clear, '*' when set), so the first pattern, 0011001000, yields 101*202010.
	 */
	protected String toPattern(String data) {
		String asp = "";

		for (char ch : data.toCharArray()) {
			int pat = Code39Encoder2.PATTERNS[charToIndex(ch)];

			// Each character interleaves five bars with five spaces
			for (int i = 0; i < 5; i++) {
				switch ((pat & this.WEIGHTS[i]) >> 9 - i) {
				case 0:
				case 2:
					asp += '1';

					break;
				case 1:
				case 3:
					asp += '2';

					break;
				}

				switch ((pat & this.WEIGHTS[i + 5]) >> 4 - i) {
				case 0:
				case 2:
					asp += '0';

					break;
				case 1:
				case 3:
					asp += '*';

					break;
				}
			}
		}

		return (asp);
	}

	/**
	 * Only null or empty input is rejected; text that filtering empties can still reach encoding
	 * when ShowText is off.
	 */
	protected void validateData(String data) {
		if (StringUtil.isNullOrEmpty(data)) {
			throw new BarCodeException(getErrorMessage());
		}
	}

	@Override
	protected String normalizeData(String data) {
		String ret = EanSupplementEncoder.keepChars(data, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%");

		// With ShowText on, any character the filter removed is an error; with it off, the
		// filtered text is encoded without notice. The allowed set omits lowercase and '*',
		// although charToIndex can map both.
		if (!StringUtil.areEqual(ret, data) && getParameters().isShowText()) {
			throw new BarCodeException(getErrorMessage());
		}

		return (ret);
	}

	@Override
	public String encode(String data) {
		validateData(data);
		data = normalizeData(data);

		String ret;
		ret = StringUtil.concat(new String[] { START_CHAR, data });

		// The check character is computed on the filtered data without the start character, and it
		// is never added for VIN or CODE_32; a null calculator or a null checksum also leaves it
		// out.
		if (getEnableChecksum() == EnableChecksum.YES && !getParameters().getEncodeType().equals(EncodeTypes.VIN)
				&& !getParameters().getEncodeType().equals(EncodeTypes.CODE_32)) {
			ChecksumCalculator ce = new ChecksumFactory().createEncode(getParameters().getEncodeType(), data);

			if (ce != null) {
				String checksum = ce.checksum();
				if (checksum != null) {
					setChecksum(checksum);
					ret = StringUtil.concat(ret, checksum);
				}
			}
		}

		ret = StringUtil.concat(ret, STOP_CHAR);

		return (toPattern(ret));
	}
}
