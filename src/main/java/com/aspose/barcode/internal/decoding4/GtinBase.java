/*
 * Decodes Code 128 code values into text. decode calls extractSymbols, which builds a string from
 * all but the last code, checks and strips the checksum through matchChecksum unless validation is
 * off, and passes the rest to translateCodes. replaceFncChars then removes the function markers or
 * writes them as tags. translateCodes and codeToString share one CodeSetState holding the current
 * code set, a one-shot high flag (verbose) and a latched one (enabled).
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;

class GtinBase extends BarcodeDecoder {

	/**
	 * Marker characters written into the text for FNC1 to FNC3; replaceFncChars later maps them to
	 * tags or removes them.
	 */
	protected static final char FNC1_CHAR = 207;
	protected static final char FNC2_CHAR = 202;
	protected static final char FNC3_CHAR = 201;

	/**
	 * Code values that produce those markers in sets A and B; set C recognises only FNC1.
	 */
	protected static final char FNC1_CODE = 102;
	protected static final char FNC2_CODE = 97;
	protected static final char FNC3_CODE = 96;

	protected static final int CODE_SET_A = 1;
	protected static final int CODE_SET_B = 2;
	protected static final int CODE_SET_C = 3;

	/**
	 * 100 switches set A or C to set B; 101 toggles the high-character flags in set A, as 'd'
	 * (100) does in set B.
	 */
	private static final char SWITCH_CODE_B = 100;
	private static final char SHIFT_CODE = 101;

	@Override
	public BarcodeDecoder newInstance() {
		return new GtinBase();
	}

	@Override
	public DecodeContext decode(Integer[] codes, BaseDecodeType decodeContext, ScanSettings settings) {
		DecodeContext result = new DecodeContext(DecodeType.CODE_128, codes);
		ParseResult parseResult = extractSymbols(codes, settings);
		if (null == parseResult) {
			return null;
		}
		// rawText gets the checksum part from matchChecksum, and length is 3 when the checksum was
		// checked.
		result.rawText = parseResult.checksum;
		result.length = parseResult.index;
		String text = parseResult.data;
		result.text = replaceFncChars(settings.stripFNC, text);
		return result;
	}

	@Override
	public boolean isValid(Integer[] codes) {
		// Rejects sequences under 3 codes; the rest is the same checksum test extractSymbols uses,
		// without decoding.
		if (3 > codes.length) {
			return false;
		}
		String data = IntegerArrays.prefixToString(codes, codes.length - 1);
		if (com.aspose.barcode.internal.arrays.StringUtil.isNullOrEmpty(data)) {
			return false;
		}
		return (null != matchChecksum(data, DecodeType.CODE_128, CODE_SET_A));
	}

	protected ParseResult extractSymbols(Integer[] codes, ScanSettings settings) {
		ParseResult result = new ParseResult();
		String textData = IntegerArrays.prefixToString(codes, codes.length - 1);
		if (com.aspose.barcode.internal.arrays.StringUtil.isNullOrEmpty(textData)) {
			return null;
		}
		// With validation on, matchChecksum returns the data with the checksum taken out; with it
		// off, the final character is dropped unchecked.
		if (ChecksumValidation.OFF != settings.checksumValidation) {
			ParseResult parseResult = matchChecksum(textData, DecodeType.CODE_128, CODE_SET_A);
			if (null == parseResult) {
				return null;
			}
			result.checksum = parseResult.checksum;
			textData = parseResult.data;
			result.index = 3;
		} else {
			textData = com.aspose.barcode.internal.arrays.StringUtil.remove(textData, textData.length() - 1, 1);
		}
		textData = translateCodes(textData);
		if (com.aspose.barcode.internal.arrays.StringUtil.isNullOrEmpty(textData)) {
			return null;
		}
		result.data = textData;
		return result;
	}

	protected static String replaceFncChars(boolean stripFnc, String text) {
		if (stripFnc) {
			text = com.aspose.barcode.internal.arrays.StringUtil.replace(text,
					com.aspose.barcode.internal.arrays.CharUtils.charToString(FNC3_CHAR), "");
			text = com.aspose.barcode.internal.arrays.StringUtil.replace(text,
					com.aspose.barcode.internal.arrays.CharUtils.charToString(FNC2_CHAR), "");
			text = com.aspose.barcode.internal.arrays.StringUtil.replace(text,
					com.aspose.barcode.internal.arrays.CharUtils.charToString(FNC1_CHAR), "");

		} else {
			text = com.aspose.barcode.internal.arrays.StringUtil.replace(text,
					com.aspose.barcode.internal.arrays.CharUtils.charToString(FNC3_CHAR), "<FNC3>");
			text = com.aspose.barcode.internal.arrays.StringUtil.replace(text,
					com.aspose.barcode.internal.arrays.CharUtils.charToString(FNC2_CHAR), "<FNC2>");
			text = com.aspose.barcode.internal.arrays.StringUtil.replace(text,
					com.aspose.barcode.internal.arrays.CharUtils.charToString(FNC1_CHAR), "<FNC1>");
		}
		return text;
	}

	protected static String translateCodes(String text) {
		if (com.aspose.barcode.internal.arrays.StringUtil.isNullOrEmpty(text)) {
			return null;
		}

		// The first value picks the starting code set: 103 gives A, 104 gives B, 105 gives C, and
		// any other start gives null.
		char startToken = text.charAt(0);
		text = com.aspose.barcode.internal.arrays.StringUtil.substring(text, 1, text.length() - 1);
		char[] inputChars = text.toCharArray();

		int limit = inputChars.length;
		boolean shortLimit;

		com.aspose.barcode.internal.ms.System.Text.StringBuilder output = new com.aspose.barcode.internal.ms.System.Text.StringBuilder();
		CodeSetState codeSet = new CodeSetState();
		int initialCodeSet;

		switch (startToken) {
		case 103:
			initialCodeSet = CODE_SET_A;
			break;
		case 104:
			initialCodeSet = CODE_SET_B;
			break;
		case 105:
			initialCodeSet = CODE_SET_C;
			break;
		default:
			return null;
		}

		codeSet.setLevel(initialCodeSet);
		// shortLimit marks a one-character switch made by 'b' (98): the next value is read in the
		// other of sets A and B, then the set reverts.
		shortLimit = false;

		char chr;

		for (int i = 0; i < limit; i++) {
			chr = inputChars[i];
			switch (codeSet.getLevel()) {

			case CODE_SET_A:
				// Values below 96 are characters; 96 and above are control values handled below.
				if (chr < FNC3_CODE) {
					output.append(codeToString(chr, codeSet));
				}
				// Reverts after the one shifted character. Example: in set A, 98 then 33 reads 33
				// in set B as 'A' (33 + 32 = 65) and returns to A.
				if (shortLimit) {
					codeSet.setLevel(CODE_SET_B);
					shortLimit = false;
				}

				if (chr == FNC1_CODE) {
					output.append(FNC1_CHAR);
				}
				if (chr == FNC2_CODE) {
					output.append(FNC2_CHAR);
				}

				if (chr == FNC3_CODE) {
					output.append(FNC3_CHAR);
				}

				// One 101 makes only the next character high (+128). A second 101 while that flag
				// is pending latches the high range on, and two more latch it off. While latched,
				// a single 101 makes only the next character low.
				if (chr == SHIFT_CODE) {
					if (codeSet.isVerbose()) {
						codeSet.setEnabled(!codeSet.isEnabled());
					}
					codeSet.setVerbose(!codeSet.isVerbose());
				}

				if ('c' == chr) {
					codeSet.setLevel(CODE_SET_C);
				}

				if (SWITCH_CODE_B == chr) {
					codeSet.setLevel(CODE_SET_B);
				}

				if ('b' == chr) {
					codeSet.setLevel(CODE_SET_B);
					shortLimit = true;
				}
				break;

			case CODE_SET_B:
				if (chr < FNC3_CODE) {
					output.append(codeToString(chr, codeSet));
				}
				if (shortLimit) {
					codeSet.setLevel(CODE_SET_A);
					shortLimit = false;
				}
				if (chr == FNC1_CODE) {
					output.append(FNC1_CHAR);
				}
				if (chr == FNC2_CODE) {
					output.append(FNC2_CHAR);
				}

				if (chr == FNC3_CODE) {
					output.append(FNC3_CHAR);
				}

				if (chr == 'd') {
					if (codeSet.isVerbose()) {
						codeSet.setEnabled(!codeSet.isEnabled());
					}
					codeSet.setVerbose(!codeSet.isVerbose());
				}

				if ('c' == chr) {
					codeSet.setLevel(CODE_SET_C);
				}
				if ('e' == chr) {
					codeSet.setLevel(CODE_SET_A);
				}

				if ('b' == chr) {
					codeSet.setLevel(CODE_SET_A);
					shortLimit = true;
				}
				break;

			case CODE_SET_C:
				// Set C emits values 0 to 99 as digit pairs; 100 and 101 ('e') change the set and
				// 102 adds FNC1.
				if (chr < SWITCH_CODE_B) {
					output.append(codeToString(chr, codeSet));
				}
				if (SWITCH_CODE_B == chr) {
					codeSet.setLevel(CODE_SET_B);
				}
				if ('e' == chr) {
					codeSet.setLevel(CODE_SET_A);
				}

				if (chr == FNC1_CODE) {
					output.append(FNC1_CHAR);
				}
				break;

			default:
				return null;
			}
		}
		return output.toString();
	}

	private static String codeToString(char chr, CodeSetState codeSet) {
		String output;
		int codeSet0 = codeSet.getLevel();
		// The 128 offset applies when exactly one of the one-shot and latched flags is set, and
		// the one-shot flag is used up here.
		int codeShift = codeSet.isVerbose() ^ codeSet.isEnabled() ? 128 : 0;
		codeSet.setVerbose(false);
		switch (codeSet0) {
		case CODE_SET_A:
			// Set A maps 0 to 63 onto space through '_' (chr + 32) and 64 and above onto control
			// characters (chr - 64), so 65 gives 1.
			if (chr <= 63) {
				output = com.aspose.barcode.internal.arrays.CharUtils.charToString((char) (chr + 32 + codeShift));
			} else {
				output = com.aspose.barcode.internal.arrays.CharUtils.charToString((char) (chr - 64 + codeShift));
			}
			break;
		case CODE_SET_B:
			output = com.aspose.barcode.internal.arrays.CharUtils.charToString((char) (chr + 32 + codeShift));
			break;
		case CODE_SET_C: {
			char inTwo = chr;
			// Set C pads single digits: 5 becomes "05", while 42 stays "42".
			if (inTwo < 10) {
				output = com.aspose.barcode.internal.arrays.StringUtil.concat(new String[] { "0",
						com.aspose.barcode.internal.arrays.Int32Utils.toString(inTwo) });
			} else {
				output = com.aspose.barcode.internal.arrays.Int32Utils.toString(inTwo);
			}
		}
			break;
		default:
			output = "";
			break;
		}
		return output;
	}

}
