/*
 * Decodes a row of 65 four-state bars into a decimal payload. Each bar's state sets two bits,
 * placed by codewordTable, in one of two sets of ten 13-bit rows. Each row must match exactly one
 * entry of the static tables of 13-bit values with two or five set bits; the entry's position
 * becomes a codeword, and the set that matched becomes a parity bit. The codewords form one big
 * number, an optional CRC-11 over it must equal the parity, and formatCheckedCode splits the
 * number into a 20-digit head and a tail of 0, 5, 9 or 11 digits.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.numerics.BigIntegerUtils;

import java.math.BigInteger;

class OneCodeDecoder extends BarcodeDecoder {
	private static final int CODE_LENGTH = 65;
	/**
	 * Number of 13-bit rows, and so of codewords, built from the bars.
	 */
	private static final int ROW_COUNT = 10;

	/**
	 * Where a bar's two state bits land: row b0 with single-bit mask m0 for state bit 0 (value 1),
	 * and row b1 with mask m1 for state bit 1 (value 2).
	 */
	private static class BarPattern {
		public final byte b0;
		public final int m0;
		public final byte b1;
		public final int m1;

		public BarPattern(byte b0, byte bit0, byte b1, byte bit1) {
			this.b0 = b0;
			this.m0 = (1 << (bit0 & 0xff)) & 0xffff;
			this.b1 = b1;
			this.m1 = (1 << (bit1 & 0xff)) & 0xffff;
		}
	}

	/**
	 * Entry i serves bar i, so there is one entry per bar, 65 in all.
	 */
	private static BarPattern[] codewordTable = new BarPattern[] { new BarPattern((byte) 7, (byte) 2, (byte) 4, (byte) 3),
			new BarPattern((byte) 1, (byte) 10, (byte) 0, (byte) 0), new BarPattern((byte) 9, (byte) 12, (byte) 2, (byte) 8),
			new BarPattern((byte) 5, (byte) 5, (byte) 6, (byte) 11), new BarPattern((byte) 8, (byte) 9, (byte) 3, (byte) 1),
			new BarPattern((byte) 0, (byte) 1, (byte) 5, (byte) 12), new BarPattern((byte) 2, (byte) 5, (byte) 1, (byte) 8),
			new BarPattern((byte) 4, (byte) 4, (byte) 9, (byte) 11), new BarPattern((byte) 6, (byte) 3, (byte) 8, (byte) 10),
			new BarPattern((byte) 3, (byte) 9, (byte) 7, (byte) 6), new BarPattern((byte) 5, (byte) 11, (byte) 1, (byte) 4),
			new BarPattern((byte) 8, (byte) 5, (byte) 2, (byte) 12), new BarPattern((byte) 9, (byte) 10, (byte) 0, (byte) 2),
			new BarPattern((byte) 7, (byte) 1, (byte) 6, (byte) 7), new BarPattern((byte) 3, (byte) 6, (byte) 4, (byte) 9),
			new BarPattern((byte) 0, (byte) 3, (byte) 8, (byte) 6), new BarPattern((byte) 6, (byte) 4, (byte) 2, (byte) 7),
			new BarPattern((byte) 1, (byte) 1, (byte) 9, (byte) 9), new BarPattern((byte) 7, (byte) 10, (byte) 5, (byte) 2),
			new BarPattern((byte) 4, (byte) 0, (byte) 3, (byte) 8), new BarPattern((byte) 6, (byte) 2, (byte) 0, (byte) 4),
			new BarPattern((byte) 8, (byte) 11, (byte) 1, (byte) 0), new BarPattern((byte) 9, (byte) 8, (byte) 3, (byte) 12),
			new BarPattern((byte) 2, (byte) 6, (byte) 7, (byte) 7), new BarPattern((byte) 5, (byte) 1, (byte) 4, (byte) 10),
			new BarPattern((byte) 1, (byte) 12, (byte) 6, (byte) 9), new BarPattern((byte) 7, (byte) 3, (byte) 8, (byte) 0),
			new BarPattern((byte) 5, (byte) 8, (byte) 9, (byte) 7), new BarPattern((byte) 4, (byte) 6, (byte) 2, (byte) 10),
			new BarPattern((byte) 3, (byte) 4, (byte) 0, (byte) 5), new BarPattern((byte) 8, (byte) 4, (byte) 5, (byte) 7),
			new BarPattern((byte) 7, (byte) 11, (byte) 1, (byte) 9), new BarPattern((byte) 6, (byte) 0, (byte) 9, (byte) 6),
			new BarPattern((byte) 0, (byte) 6, (byte) 4, (byte) 8), new BarPattern((byte) 2, (byte) 1, (byte) 3, (byte) 2),
			new BarPattern((byte) 5, (byte) 9, (byte) 8, (byte) 12), new BarPattern((byte) 4, (byte) 11, (byte) 6, (byte) 1),
			new BarPattern((byte) 9, (byte) 5, (byte) 7, (byte) 4), new BarPattern((byte) 3, (byte) 3, (byte) 1, (byte) 2),
			new BarPattern((byte) 0, (byte) 7, (byte) 2, (byte) 0), new BarPattern((byte) 1, (byte) 3, (byte) 4, (byte) 1),
			new BarPattern((byte) 6, (byte) 10, (byte) 3, (byte) 5), new BarPattern((byte) 8, (byte) 7, (byte) 9, (byte) 4),
			new BarPattern((byte) 2, (byte) 11, (byte) 5, (byte) 6), new BarPattern((byte) 0, (byte) 8, (byte) 7, (byte) 12),
			new BarPattern((byte) 4, (byte) 2, (byte) 8, (byte) 1), new BarPattern((byte) 5, (byte) 10, (byte) 3, (byte) 0),
			new BarPattern((byte) 9, (byte) 3, (byte) 0, (byte) 9), new BarPattern((byte) 6, (byte) 5, (byte) 2, (byte) 4),
			new BarPattern((byte) 7, (byte) 8, (byte) 1, (byte) 7), new BarPattern((byte) 5, (byte) 0, (byte) 4, (byte) 5),
			new BarPattern((byte) 2, (byte) 3, (byte) 0, (byte) 10), new BarPattern((byte) 6, (byte) 12, (byte) 9, (byte) 2),
			new BarPattern((byte) 3, (byte) 11, (byte) 1, (byte) 6), new BarPattern((byte) 8, (byte) 8, (byte) 7, (byte) 9),
			new BarPattern((byte) 5, (byte) 4, (byte) 0, (byte) 11), new BarPattern((byte) 1, (byte) 5, (byte) 2, (byte) 2),
			new BarPattern((byte) 9, (byte) 1, (byte) 4, (byte) 12), new BarPattern((byte) 8, (byte) 3, (byte) 6, (byte) 6),
			new BarPattern((byte) 7, (byte) 0, (byte) 3, (byte) 7), new BarPattern((byte) 4, (byte) 7, (byte) 7, (byte) 5),
			new BarPattern((byte) 0, (byte) 12, (byte) 1, (byte) 11), new BarPattern((byte) 2, (byte) 9, (byte) 9, (byte) 0),
			new BarPattern((byte) 6, (byte) 8, (byte) 5, (byte) 3), new BarPattern((byte) 3, (byte) 10, (byte) 8, (byte) 2) };

	/**
	 * The largest 13-bit value with two set bits is 6144 (bits 11 and 12), hence length 6145; with
	 * five set bits it is 7936, hence 7937.
	 */
	private static short[] lowIndex = new short[6145];
	private static short[] highIndex = new short[7937];
	static {
		// C(13,5) = 1287 values have five set bits and C(13,2) = 78 have two, which are the counts
		// passed here.
		buildIndexTable(5, 1287, highIndex);
		buildIndexTable(2, 78, lowIndex);
	}

	/**
	 * Lists every 13-bit value with n set bits: a value and its 13-bit mirror are stored side by
	 * side from the front, mirror-symmetric values from the back. Every table entry starts at -1
	 * and then listed values get their position. For n = 2, x = 3 mirrors to 6144, so table[3] = 0
	 * and table[6144] = 1. Returns true when the front and back cursors meet with no gap.
	 */
	private static boolean buildIndexTable(int n, int tableSize, short[] table) {
		int[] ar = new int[tableSize];
		int i0 = 0;
		int i1 = ar.length - 1;
		for (int x = 0; x < 8192; x++) {
			int bits = 0;
			for (int i = 0; i < 13; i++)
				if ((x & (1 << i)) != 0)
					bits++;

			if (bits == n) {
				// Reversing 16 bits and shifting right by 3 mirrors the low 13 bits, e.g. 3
				// becomes 6144.
				int reversed = reverseBits16(x) >> 3;
				boolean symmetric = x == reversed;
				// each pair is stored once, from its smaller member
				if (reversed < x)
					continue;
				if (symmetric) {
					ar[i1] = x;
					i1--;
				} else {
					ar[i0] = x;
					i0++;
					ar[i0] = reversed;
					i0++;
				}
			}
		}

		for (int i = 0; i < table.length; i++)
			table[i] = -1;

		for (int i = 0; i < ar.length; i++)
			table[ar[i]] = (short) i;

		return i0 == i1 + 1;
	}

	private static int reverseBits16(int bits) {
		int x = 0;
		for (int y = 0; y < 16; y++) {
			x <<= 1;
			x |= bits & 1;
			bits >>= 1;
		}
		return x;
	}

	@Override
	public BarcodeDecoder newInstance() {
		return new OneCodeDecoder();
	}

	@Override
	public DecodeContext decode(Integer[] ints, BaseDecodeType decodeTypes, ScanSettings settings) {
		DecodeContext result = new DecodeContext(DecodeType.ONE_CODE, ints);

		ParseResult pr = decodeWithChecksum(ints, settings);
		if (null == pr)
			return null;

		result.rawText = pr.checksum;
		result.length = pr.index;
		String code = formatCheckedCode(pr.data);

		if (StringUtil.isNullOrEmpty(code))
			return null;

		result.text = code;
		return result;
	}

	/**
	 * Keeps the last 18 digits and writes the rest of the number as a base-10 digit then a base-5
	 * digit in front of them; what remains picks the tail: above 101000100000 fails, above
	 * 1000100000 subtracts 1000100001 and pads to 11 digits, above 100000 subtracts 100001 and
	 * pads to 9, above 0 subtracts 1 and pads to 5. For a head of 137: 137 mod 5 = 2, 27 mod 10 =
	 * 7, 2 remains, giving 7, 2, the 18 digits, then 00001.
	 */
	private String formatCheckedCode(String s) {
		if (s.length() < 18)
			s = padLeft(s, '0', 18);

		String checkPart = StringUtil.substring(s, s.length() - 18, 18);
		BigInteger useCode = BigIntegerUtils.parse(StringUtil.substring(s, 0, s.length() - 18));

		s = StringUtil
				.concat(new String[] { Int32Utils.formatInt(useCode.mod(BigInteger.valueOf(5)).intValue()), checkPart });
		useCode = useCode.divide(BigInteger.valueOf(5));
		s = StringUtil.concat(new String[] { Int32Utils.formatInt(useCode.mod(BigInteger.TEN).intValue()), s });

		useCode = useCode.divide(BigInteger.TEN);
		String suffix = "";
		if (useCode.compareTo(maxSuffixLimit) > 0) {
			return null;
		} else if (useCode.compareTo(midSuffixLimit) > 0) {
			// Boundaries line up: exactly 1000100000 falls to the next branch and gives 999999999,
			// the largest 9-digit tail.
			suffix = useCode.subtract(BigInteger.valueOf(1000000000)).subtract(BigInteger.valueOf(100000))
					.subtract(BigInteger.ONE).toString();
			while (suffix.length() < 11)
				suffix = StringUtil.concat(new String[] { "0", suffix });
		} else if (useCode.compareTo(minSuffixLimit) > 0) {
			suffix = useCode.subtract(BigInteger.valueOf(100000)).subtract(BigInteger.ONE).toString();
			while (suffix.length() < 9)
				suffix = StringUtil.concat(new String[] { "0", suffix });
		} else if (useCode.compareTo(BigInteger.ZERO) > 0) {
			suffix = useCode.subtract(BigInteger.ONE).toString();
			while (suffix.length() < 5)
				suffix = StringUtil.concat(new String[] { "0", suffix });
		}

		return StringUtil.concat(new String[] { s, suffix });
	}

	public static String padLeft(String s, char c, int finalLength) {
		if (finalLength <= s.length())
			return s;

		StringBuilder sb = new StringBuilder();
		int count = finalLength - s.length();

		for (int i = 0; i < count; i++)
			sb.append(c);
		sb.append(s);

		return sb.toString();
	}

	private static final BigInteger maxSuffixLimit;
	private final static BigInteger midSuffixLimit;
	private final static BigInteger minSuffixLimit;

	static {
		maxSuffixLimit = BigInteger.valueOf(101000100000L);
		midSuffixLimit = BigInteger.valueOf(1000100000L);
		minSuffixLimit = BigInteger.valueOf(100000);
	}

	/**
	 * Two-bit values map to 1287 to 1364 (0x507 is 1287) and five-bit values to 0 to 1286, so
	 * codewords span the 1365 values of the radix in decodeBars; anything else, including values
	 * past a table's end, gives -1.
	 */
	private static int lookupIndex(int val) {
		int index = -1;
		if (val < lowIndex.length && (lowIndex[val] != (short) -1)) {
			index = 0x507 + lowIndex[val];
		} else if (val < highIndex.length && (highIndex[val] != (short) -1)) {
			index = highIndex[val];
		}
		return index;
	}

	@Override
	protected ParseResult matchChecksum(String data, SingleDecodeType decodeType, int checkLen) {
		// The number's bytes are copied into the first entries of a 13-entry array that is then
		// reversed, so they end up at its tail with zeros before them, since computeCrc11 always
		// reads 13 entries.
		byte[] bytes = BigIntegerUtils.toByteArray(BigIntegerUtils.parse(data));
		SystemArray.reverse(SystemArray.wrap(bytes));

		int[] codes = new int[13];
		for (int i = 0; i < bytes.length; i++)
			codes[i] = bytes[i] & 0xff;
		SystemArray.reverse(SystemArray.wrap(codes));

		int computed = computeCrc11(codes);
		String checksum = Int32Utils.formatInt(computed);

		ParseResult pr = new ParseResult();
		pr.data = data;
		pr.checksum = checksum;

		return pr;
	}

	/**
	 * An 11-bit CRC, polynomial 0xF35, initial value 0x7FF, most significant bit first, over 6 +
	 * 12 × 8 = 102 data bits. Each step compares bit 10 of the register with the aligned data bit:
	 * if they differ the register shifts and is XORed with the polynomial, otherwise it only
	 * shifts.
	 */
	private static int computeCrc11(int[] bytes) {
		final int poly = 0xf35;

		int code = 0x7ff; // all 11 bits set
		int v = bytes[0];
		v <<= 5; // only the low 6 bits of the first byte are used
		for (int i = 2; i < 8; i++) {
			int t = (code ^ v) & 0x400;
			if (0 != t)
				code = (code << 1) ^ poly;
			else
				code = code << 1;

			code &= 0x7ff; // keep 11 bits
			v <<= 1;
		}

		for (int i = 1; i < 13; i++) {
			v = bytes[i];
			v <<= 3; // align bit 7 with bit 10
			for (int j = 0; j < 8; j++) {
				int t = (code ^ v) & 0x400;
				if (0 != t)
					code = (code << 1) ^ poly;
				else
					code = code << 1;

				code &= 0x7ff;
				v <<= 1;
			}
		}

		return code;
	}

	/**
	 * Unless checksum validation is off, the CRC text must equal the parity text exactly; on
	 * success the checksum and an index of 3 are set.
	 */
	protected final ParseResult decodeWithChecksum(Integer[] ints, ScanSettings settings) {
		ParseResult pr = new ParseResult();

		String[] parityHolder = new String[1];
		String data = decodeBars(ints, parityHolder);
		String parity = parityHolder[0];

		if (StringUtil.isNullOrEmpty(data))
			return null;

		if (settings.checksumValidation != ChecksumValidation.OFF) {
			ParseResult pr_ = matchChecksum(data, DecodeType.ONE_CODE, 1);

			if (!StringUtil.areEqual(pr_.checksum, parity))
				return null;

			data = pr_.data;
			pr.checksum = pr_.checksum;
			pr.index = 3;
		}

		pr.data = data;
		return pr;
	}

	/**
	 * Returns the payload as decimal text and puts the parity, also as decimal text, in
	 * parityHolder[0], which stays empty when null is returned earlier.
	 */
	private static String decodeBars(Integer[] ints, String[] parityHolder) {
		parityHolder[0] = "";
		if (ints.length != CODE_LENGTH)
			return null;

		int[] matrix0 = new int[ROW_COUNT];
		int[] matrix1 = new int[ROW_COUNT];

		BarPattern pa;

		// we generate two tables based on the bar-state
		for (int i = 0; i < CODE_LENGTH; i++) {
			pa = codewordTable[i];
			// State 0 puts both bits in matrix0 and 3 both in matrix1; 1 sends only the b0 bit to
			// matrix1 and 2 only the b1 bit.
			switch (ints[i]) {
			case 0:
				matrix0[pa.b1 & 0xff] |= pa.m1 & 0xffff;
				matrix0[pa.b0 & 0xff] |= pa.m0 & 0xffff;
				break;
			case 1:
				matrix0[pa.b1 & 0xff] |= pa.m1 & 0xffff;
				matrix1[pa.b0 & 0xff] |= pa.m0 & 0xffff;
				break;
			case 2:
				matrix1[pa.b1 & 0xff] |= pa.m1 & 0xffff;
				matrix0[pa.b0 & 0xff] |= pa.m0 & 0xffff;
				break;
			case 3:
				matrix1[pa.b1 & 0xff] |= pa.m1 & 0xffff;
				matrix1[pa.b0 & 0xff] |= pa.m0 & 0xffff;
				break;
			default: // cannot detect
				return null;
			} // switch

		}

		int[] resultCodes = new int[ROW_COUNT];
		int parity = 0;

		for (int i = 0; i < ROW_COUNT; i++) {
			int k0 = lookupIndex(matrix0[i]);
			int k1 = lookupIndex(matrix1[i]);
			// A row must match in exactly one matrix; none or both rejects the whole symbol.
			if (-1 == k0 && -1 == k1) // both not found
				return null;

			if ((k0 > -1) && (k1 > -1))
				return null; // found in both tables

			if (k0 > -1) {
				resultCodes[i] = k0;
			} else {
				resultCodes[i] = k1;
				parity |= 1 << i;
			}

		}

		// Codeword 0 above 658 carries an eleventh parity bit: 700 becomes 41 and sets bit 10, so
		// with rows 0 and 3 from matrix1 the parity is 1 + 8 + 1024 = 1033.
		if (resultCodes[0] >= 0x293) {
			parity |= 1 << 10;
			resultCodes[0] -= 0x293;
		}

		parityHolder[0] = Int32Utils.formatInt(parity);

		// an even last codeword is halved
		if (0 == (1 & resultCodes[9]) /* even */)
			resultCodes[9] >>= 1;

		// Mixed radix: codewords 0 to 8 in base 1365 and codeword 9 in base 636, i.e. c0 × 1365^8
		// × 636 + ... + c8 × 636 + c9.
		BigInteger bi = BigInteger.valueOf(resultCodes[0]);
		for (int i = 1; i < (ROW_COUNT - 1); i++) {
			bi = bi.multiply(BigInteger.valueOf(0x555)); // 1365 = 0x555
			bi = bi.add(BigInteger.valueOf(resultCodes[i]));
		}

		bi = bi.multiply(BigInteger.valueOf(0x27C)); // 0x27C = 636
		bi = bi.add(BigInteger.valueOf(resultCodes[9]));

		return bi.toString();
	}
}
