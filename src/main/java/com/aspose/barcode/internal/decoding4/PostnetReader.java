/*
 * Reads POSTNET barcodes from an array of bar codes. decode passes the bars to parse, which maps
 * them to an H/L string with toBarString. decodeDigits then reads the five-bar groups between the
 * frame bars into digits through the shared digitPatterns table. Finally the last digit is either
 * checked with matchChecksum and computeCheckDigit or dropped unchecked when checksum validation
 * is OFF. A failure at any step yields null, which decode returns in place of a context.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.collections.ByteKeyMap;

class PostnetReader extends BarcodeDecoder {
	/** Maps each five-bar H/L pattern to its digit. */
	public static ByteKeyMap<String, Character> digitPatterns = createDigitPatterns();

	@Override
	public BarcodeDecoder newInstance() {
		return new PostnetReader();
	}

	@Override
	public BarcodeDecoder.DecodeContext decode(Integer[] bars, BaseDecodeType type, ScanSettings settings) {
		BarcodeDecoder.DecodeContext context = new BarcodeDecoder.DecodeContext(DecodeType.POSTNET, bars);
		BarcodeDecoder.ParseResult parsed = this.parse(bars, settings);
		if (null == parsed) {
			return null;
		} else {
			// Copies the parse result into the POSTNET context; parse sets index to 3 only on its
			// validated path.
			context.rawText = parsed.checksum;
			context.length = parsed.index;
			context.text = parsed.data;
			return context;
		}
	}

	/**
	 * Decodes an H/L bar string into digits: the digit groups of five bars must
	 * lie between a leading and a trailing 'H' bar.
	 */
	public static String decodeDigits(String bars) {
		// 72 is 'H', so a string that does not open with a tall frame bar is rejected at once.
		if (bars.charAt(0) != 72) {
			return null;
		} else {
			int start = 0;

			while(true) {
				// Each 'H' in the leading run is tried in turn as the frame bar, with digit groups
				// read from the bar right after it.
				while(bars.charAt(start) == 72) {
					++start;
					com.aspose.barcode.internal.ms.System.Text.StringBuilder digits = new com.aspose.barcode.internal.ms.System.Text.StringBuilder();

					int position;
					// Reads whole five-bar groups until one is not in the table or fewer than five
					// bars remain.
					for(position = start; position <= bars.length() - 5; position += 5) {
						String group = com.aspose.barcode.internal.arrays.StringUtil.substring(bars, position, 5);
						if (!digitPatterns.containsKey(group)) {
							break;
						}

						digits.append(digitPatterns.get(group));
					}

					// Accepts when reading stopped within the last five bars on an 'H', taken as
					// the closing frame bar. Example: 'H', two groups and 'H' give length 12,
					// position ends at 11, and charAt(11) is 'H'.
					if (position >= bars.length() - 5 && position < bars.length() && bars.charAt(position) == 72) {
						return digits.toString();
					}
				}

				// Reached once the leading run of 'H' bars ends without an accepted reading.
				return null;
			}
		}
	}

	/** Computes the check digit that brings the digit sum to a multiple of ten. */
	public static int computeCheckDigit(String digits) {
		int sum = 0;

		for(int index = 0; index < digits.length(); ++index) {
			// 48 is '0', so each character adds its digit value.
			sum += digits.charAt(index) - 48;
		}

		// Example: digits 123 sum to 6, giving (10 - 6) % 10 = 4; a sum of 10 gives 0 rather than
		// 10.
		return (10 - sum % 10) % 10;
	}

	@Override
	protected BarcodeDecoder.ParseResult matchChecksum(String text, SingleDecodeType type, int option) {
		String checkDigit = null;
		// At least four data digits plus the trailing check digit are required.
		if (text.length() < 5) {
			return null;
		} else {
			String data = text;
			if (text.length() > 1) {
				data = com.aspose.barcode.internal.arrays.StringUtil.substring(text, 0, text.length() - 1);
			}

			if (text.length() > 1) {
				checkDigit = com.aspose.barcode.internal.arrays.CharUtils.charToString(text.charAt(text.length() - 1));
			}

			int expected = computeCheckDigit(data);
			// Example: 12340 passes because 1+2+3+4 = 10 needs check digit 0, while 12344 is
			// rejected.
			if (checkDigit == null || checkDigit.length() != 1 || checkDigit.charAt(0) - 48 != expected) {
				return null;
			} else {
				BarcodeDecoder.ParseResult result = new BarcodeDecoder.ParseResult();
				result.data = data;
				result.checksum = checkDigit;
				return result;
			}
		}
	}

	protected final BarcodeDecoder.ParseResult parse(Integer[] bars, ScanSettings settings) {
		BarcodeDecoder.ParseResult result = new BarcodeDecoder.ParseResult();
		String barString = toBarString(bars);
		if (com.aspose.barcode.internal.arrays.StringUtil.isNullOrEmpty(barString)) {
			return null;
		} else {
			String digits = decodeDigits(barString);
			if (com.aspose.barcode.internal.arrays.StringUtil.isNullOrEmpty(digits)) {
				return null;
			} else {
				String data = null;
				// Any setting other than OFF demands a matching check digit, and the result then
				// carries that digit.
				if (settings.checksumValidation != ChecksumValidation.OFF) {
					BarcodeDecoder.ParseResult verified = this.matchChecksum(digits, DecodeType.POSTNET, 1);
					if (null == verified) {
						return null;
					}

					data = verified.data;
					result.checksum = verified.checksum;
					result.index = 3;
				} else {
					// Drop the trailing check digit without validating it.
					data = com.aspose.barcode.internal.arrays.StringUtil.remove(digits, digits.length() - 1, 1);
				}

				result.data = data;
				return result;
			}
		}
	}

	/** Converts bar values to an H/L string; 0 maps to 'H', 3 to 'L', anything else fails. */
	public static String toBarString(Integer[] bars) {
		com.aspose.barcode.internal.ms.System.Text.StringBuilder builder = new com.aspose.barcode.internal.ms.System.Text.StringBuilder();

		// Each boxed value is unboxed for the comparison; an empty array yields an empty string,
		// which parse treats as failure.
		for(int index = 0; index < bars.length; ++index) {
			if (bars[index] == 0) {
				builder.append('H');
			} else {
				if (bars[index] != 3) {
					return null;
				}

				builder.append('L');
			}
		}

		return builder.toString();
	}

	private static ByteKeyMap<String, Character> createDigitPatterns() {
		ByteKeyMap<String, Character> patterns = new ByteKeyMap<>();
		// Each of the ten patterns has exactly two 'H' bars among its five.
		patterns.add("HHLLL", '0');
		patterns.add("LLLHH", '1');
		patterns.add("LLHLH", '2');
		patterns.add("LLHHL", '3');
		patterns.add("LHLLH", '4');
		patterns.add("LHLHL", '5');
		patterns.add("LHHLL", '6');
		patterns.add("HLLLH", '7');
		patterns.add("HLLHL", '8');
		patterns.add("HLHLL", '9');
		return patterns;
	}
}
