/*
 * Turns raw symbol codes into digit values and text. normalizeValues splits each code into a group
 * (code / 10000) and a remainder. Group 1 keeps the remainder's last digit and any other group
 * keeps its last two, so 10037 becomes 7 and 37 stays 37. hasLargeDigits then flags two-digit
 * values, and toDigitString keeps one digit per value.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.collections.ObjectList;

abstract class BaseDecoder2 extends BarcodeDecoder {

	protected Integer[] normalizeValues(Integer[] codes) {
		ObjectList<Integer> output = new ObjectList<Integer>();

		for (int i = 0; i < codes.length; i++) {
			int code = codes[i];
			int group = code / 10000;
			code = code % 10000;
			switch (group) {
			case 1:
				output.add(code % 10);
				break;
			case 0:
			default:
				output.add(code % 100);
				break;
			}
		}

		Integer[] codes2 = new Integer[output.size()];
		for (int i = 0; i < codes2.length; i++) {
			codes2[i] = output.get(i);
		}
		return codes2;
	}

	protected boolean hasLargeDigits(Integer[] codes) {
		// The last value is not checked, so a trailing 37 on its own still gives false.
		for (int i = 0; i < codes.length - 1; i++) {
			if (9 < codes[i] % 100) {
				return true;
			}
		}
		return false;
	}

	protected String toDigitString(Integer[] codes) {
		com.aspose.barcode.internal.ms.System.Text.StringBuilder output = new com.aspose.barcode.internal.ms.System.Text.StringBuilder();
		for (int i = 0; i < codes.length; i++) {
			output.append(com.aspose.barcode.internal.arrays.Int32Utils.formatInt(codes[i] % 10, "D1"));
		}
		return output.toString();
	}

}
