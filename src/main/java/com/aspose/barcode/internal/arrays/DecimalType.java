/*
 * Stores a 64-bit unsigned integer in one long and reads its bits as a value from 0 to 2^64-1
 * instead of as a signed number. Static arithmetic methods wrap around unless the shared
 * overflowChecked flag is set. When it is set, add, subtract, multiply, increment and decrement
 * throw OverflowException2. Ordering comparisons, division and toUnsignedString read the bits as
 * unsigned through compareUnsigned, divide and unsignedLongToString.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.numbers.NumberParser;
import com.aspose.barcode.internal.conversion.ObjectFormatter;
import com.aspose.barcode.internal.datetime.NumberFormatInfo;
import com.aspose.barcode.internal.exceptions3.OverflowException;
import com.aspose.barcode.internal.exceptions3.OverflowException2;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

public class DecimalType extends Number implements Comparable {
	/**
	 * Raw bits of the unsigned value; a negative long stands for 2^63 or more, e.g. -1L is
	 * 18446744073709551615.
	 */
	private final long value;
	/**
	 * Decimal text of 2^64-1, the largest value, which MAX_VALUE is parsed from.
	 */
	public static final String MAX_VALUE_TEXT = "18446744073709551615";

	// Per-radix bounds used by parseUnsigned to detect overflow; filled before the constants below are parsed.
	private static final long limitQuotients[] = new long[37];
	private static final int limitRemainders[] = new int[37];
	private static final int maxDigits[] = new int[37];

	static {
		// Slots 0 and 1 stay zero, so parseUnsigned relies on a radix of 2 to 36; a radix of 37 or
		// more indexes past the arrays.
		for (int radix = 2; radix <= 36; radix++) {
			// Dividing -1L (2^64-1 unsigned) gives the largest value that can still be multiplied
			// by the radix. For radix 10 that is 1844674407370955161 with remainder 5, and 5 is
			// the largest next digit that still fits.
			limitQuotients[radix] = divide(new DecimalType(-1L), new DecimalType((long) radix)).longValue();
			limitRemainders[radix] = remainder(new DecimalType(-1L), new DecimalType((long) radix)).intValue();
			// This is the digit count of the limit quotient, e.g. 19 for radix 10. parseUnsigned skips
			// the overflow test until that many digits have been read.
			maxDigits[radix] = Long.toString(limitQuotients[radix], radix).length();
		}
	}

	/**
	 * Shared by every instance and thread; it is false by default, so arithmetic wraps modulo
	 * 2^64.
	 */
	private static boolean overflowChecked = false;

	public static DecimalType MAX_VALUE = new DecimalType(MAX_VALUE_TEXT);
	public static DecimalType ZERO = new DecimalType(0L);
	public static DecimalType ONE = new DecimalType(1L);

	public DecimalType(long value) {
		this.value = value;
	}

	public DecimalType(int value) {
		this.value = (long) value;
	}

	public DecimalType(String val) {
        // Text without a 0x or 0X prefix is read as decimal; a sign or any other non-digit makes
        // parseUnsigned throw OverflowException.
        if ((!val.startsWith("0x")) && (!val.startsWith("0X"))) {
            this.value = parseUnsigned(val, 10);
        } else {
            String str = val.substring(2);
            // Only an uppercase L is stripped after the hex prefix, so "0xFFL" gives 255; a
            // lowercase l reaches parseUnsigned and throws.
            if (str.endsWith("L")) {
                str = str.substring(0, str.length() - 1);
            }
            this.value = parseUnsigned(str, 16);
        }
    }

	public static boolean isOverflowChecked() {
		return DecimalType.overflowChecked;
    }

	public static void setOverflowChecked(boolean value) {
		DecimalType.overflowChecked = value;
    }

	@Override
	public byte byteValue() {
		return (byte) value;
	}

	@Override
	public short shortValue() {
		return (short) value;
	}

	@Override
	public int intValue() {
		return (int) value;
	}

	@Override
	public long longValue() {
		return value;
	}

	@Override
	public float floatValue() {
		// Parses the text that toString produces, so the result follows ObjectFormatter's output
		// rather than the signed long.
		return Float.parseFloat(this.toString());
	}

	@Override
	public double doubleValue() {
		return Double.parseDouble(this.toString());
	}

	public int compare(DecimalType val) {
		return compareUnsigned(value, val.value);
	}

    private static int compareUnsigned(long x, long y) {
        // Flipping the sign bit maps unsigned order onto signed order: -1L becomes Long.MAX_VALUE
        // and 0 becomes Long.MIN_VALUE, so -1L compares greater than 0.
        long x2 = x ^ Long.MIN_VALUE;
        long y2 = y ^ Long.MIN_VALUE;
        return x2 < y2 ? -1 : x2 > y2 ? 1 : 0;
    }

	public boolean valueEquals(DecimalType value) {
		if (this == value)
			return true;

		if (TypeUtils.isSameReference(null, value)) {
            return false;
        }

		if (TypeUtils.isSameReference(this, value)) {
            return true;
        }

		return this.value == value.value;
	}

	@Override
	public boolean equals(Object value) {
		if (this == value) {
            return true;
        }

		if (!(value instanceof DecimalType)) {
            return false;
        }

		return valueEquals((DecimalType) value);
	}

	@Override
	public int hashCode() {
		// Folds the high half into the low half, giving the same result as Long.hashCode for the
		// same bits.
		return (int) (value ^ (value >>> 32));
	}

	public int getTextWidth() {
		return 12;
	}

	public static String toUnsignedString(DecimalType val) {
		// Goes through unsignedLongToString rather than ObjectFormatter, so the output is plain
		// decimal digits with no number formatting applied.
		return unsignedLongToString(val.longValue());
	}

	@Override
	public String toString() {
		return ObjectFormatter.format(null, this, NumberFormatInfo.getCurrentReadOnly());
	}

	public String formatWithStyle(FormatProvider style) {
		return ObjectFormatter.format(null, this, NumberFormatInfo.getInstance(style));
	}

	public String formatWithPattern(String pattern) {
		return ObjectFormatter.format(pattern, this, NumberFormatInfo.getCurrentReadOnly());
	}

	public String formatWithPatternAndStyle(String pattern, FormatProvider style) {
		return ObjectFormatter.format(pattern, this, NumberFormatInfo.getInstance(style));
	}

	// Tells whether result * radix + nextDigit no longer fits into 64 unsigned bits.
	private static boolean exceedsLimit(long result, int nextDigit, int radix) {
		// A non-negative result below the limit quotient is safe. If it equals the quotient, the
		// next digit must not exceed the limit remainder: for radix 10 at 1844674407370955161,
		// digit 5 still fits and 6 overflows.
		if (result >= 0) {
			if (result < limitQuotients[radix]) return false;
			if (result > limitQuotients[radix]) return true;
			return nextDigit > limitRemainders[radix];
		}
		// A negative result is already 2^63 or more, so multiplying it by any radix of 2 or more
		// passes 2^64.
		return true;
	}

	public static long parseUnsigned(String s, int radix) {
		// Empty text is rejected with OverflowException instead of returning zero.
		if (s.length() == 0) {
			throw new OverflowException("empty string");
		}
		// Before maxDigits characters have been read the value cannot overflow. For radix 10,
		// maxlen is 18, so the check starts at the twentieth character.
		int maxlen = maxDigits[radix] - 1;
		long result = 0;

		for (int i = 0; i < s.length(); i++) {
			int digit = digitValue(s.charAt(i), radix);
			if (digit == -1) {
				throw new OverflowException(s);
			}
			// The test runs before the multiply, so a wrapped product is never stored.
			if (i > maxlen && exceedsLimit(result, digit, radix)) {
				throw new OverflowException("Too large for unsigned long: " + s);
			}
			// The signed multiply-add gives the correct unsigned bits because the overflow test
			// has already passed.
			result = (result * radix) + digit;
		}
		return result;
	}

	private static int digitValue(char ch, int base) {
		// ASCII digits are matched directly for bases 16, 8 and 10. Anything else, including a
		// base-10 non-digit that falls from case 10 into default, goes to Character.digit, which
		// returns -1 for a character that is not a digit in that base.
		switch (base) {
			case 16:
				if (ch >= '0' && ch <= '9')
					return ch - '0';
				else if (ch >= 'A' && ch <= 'F')
					return ch - 'A' + 10;
				else if (ch >= 'a' && ch <= 'f')
					return ch - 'a' + 10;
				break;
			case 8:
				if (ch >= '0' && ch <= '7')
					return ch - '0';
				break;
			case 10:
				if (ch >= '0' && ch <= '9')
					return ch - '0';
			default:
				break;
		}
		return Character.digit(ch, base);
	}

	public static DecimalType parse(String s) {
		return ObjectFormatter.toDecimalType(NumberParser.parseUInt64(s));
	}

	public static DecimalType parseWithRadix(String s, int radix) {
		return ObjectFormatter.toDecimalType(NumberParser.parseUInt64(s, radix));
	}

	public static DecimalType parseWithStyle(String s, FormatProvider style) {
		return ObjectFormatter.toDecimalType(NumberParser.parseUInt64(s, style));
	}

	public static DecimalType parseWithRadixAndStyle(String s, int radix, FormatProvider style) {
		return ObjectFormatter.toDecimalType(NumberParser.parseUInt64(s, radix, style));
	}

	public static boolean tryParse(String s, DecimalType[] result) {
		return tryParseWithRadixAndStyle(s, 7, NumberFormatInfo.getCurrentReadOnly(), result);
	}

	public static boolean tryParseWithRadixAndStyle(String s, int radix, FormatProvider style, DecimalType[] result) {
		// Only RuntimeSystemException is caught and turned into false, and result[0] is then left
		// unchanged; any other exception propagates. The caller passes a one-element array to
		// receive the value.
		try {
			result[0] = parseWithRadixAndStyle(s, radix, style);
			return true;
		} catch (RuntimeSystemException e) {
			return false;
		}
	}

	public static DecimalType increment(DecimalType value) {
		if (overflowChecked) {
			// With checking on, only MAX_VALUE itself is rejected; with checking off, MAX_VALUE
			// wraps to 0.
			if (isGreater(value, subtract(MAX_VALUE, ONE))) {
				throw new OverflowException2("Overflow: op_Increment");
			}
		}
		return new DecimalType(value.longValue() + 1);
	}

	public static DecimalType decrement(DecimalType value) {
		if (overflowChecked) {
			// With checking on, only zero is rejected, because it is the one value below 0 + 1;
			// with checking off, 0 wraps to MAX_VALUE.
			if (isLess(value, increment(new DecimalType(0L)))) {
				throw new OverflowException2("Overflow: op_Increment");
			}
		}
		return new DecimalType(value.longValue() - 1);
	}

	public static DecimalType complement(DecimalType value) {
		return new DecimalType(~value.longValue());
	}

	public static DecimalType bitwiseAnd(DecimalType value1, DecimalType value2) {
		return new DecimalType(value1.longValue() & value2.longValue());
	}

	public static DecimalType bitwiseOr(DecimalType value1, DecimalType value2) {
		return new DecimalType(value1.longValue() | value2.longValue());
	}

	public static DecimalType bitwiseXor(DecimalType value1, DecimalType value2) {
		return new DecimalType(value1.longValue() ^ value2.longValue());
	}

	public static DecimalType add(DecimalType value1, DecimalType value2) {
		DecimalType sum = new DecimalType(value1.longValue() + value2.longValue());
		if (overflowChecked) {
			// An unsigned sum has wrapped exactly when it is smaller than an operand; for example
			// MAX_VALUE + 1 gives 0, which is less than MAX_VALUE. If either operand is zero, no
			// wrap is possible.
			if (isGreater(value1, ZERO) && isGreater(value2, ZERO) && (isLess(sum, value1) || isLess(sum, value2))) {
				throw new OverflowException2("Owerflow: op_Addition");
			}
		}
		return sum;
	}

	public static DecimalType subtract(DecimalType value1, DecimalType value2) {
		if (overflowChecked) {
			if (isLess(value1, value2)) {
				throw new OverflowException2("Underflow: op_Subtraction");
			}
		}
		// When value1 is at least value2 (unsigned), the signed difference has the same bits as
		// the unsigned difference.
		return new DecimalType(value1.longValue() - value2.longValue());
	}

	public static DecimalType multiply(DecimalType value1, DecimalType value2) {
		// Returning early for a zero operand also keeps the check below from dividing by zero.
		if ((compareUnsigned(value1.longValue(), ZERO.longValue()) == 0 || compareUnsigned(value2.longValue(), ZERO.longValue()) == 0)) {
			return ZERO;
		}
		long result = value1.longValue() * value2.longValue();
		DecimalType dec = new DecimalType(result);
		// This division runs even when checking is off. If the product wrapped, dividing it by
		// value2 cannot give back value1: 2^32 * 2^32 wraps to 0, and 0 / 2^32 is 0, not 2^32.
		DecimalType res = divide(dec, value2);
		if (overflowChecked) {
			if (isNotEqual(value1, res)) {
				throw new OverflowException2("Owerflow: op_Multiply");
			}
		}
		return new DecimalType(result);
	}

	public static DecimalType divide(DecimalType value1, DecimalType value2) {
		if (value2.valueEquals(ZERO)) {
			throw new OverflowException2("Division by zero");
		}
		long val1 = value1.longValue();
		long val2 = value2.longValue();

		// A divisor of 2^63 or more fits into any 64-bit dividend at most once, so the quotient is
		// 0 or 1.
		if (val2 < 0) {
			if (compareUnsigned(val1, val2) < 0) {
				return ZERO;
			} else {
				return ONE;
			}
		} else if (val1 >= 0) {
			return new DecimalType(val1 / val2);
		}
		// Halving a dividend of 2^63 or more with >>> makes it non-negative. Doubling that
		// quotient leaves a remainder below twice the divisor, so one correction step is enough.
		// For -1L / 10 this gives 1844674407370955160 with remainder 15, which is at least 10, so
		// the result is 1844674407370955161.
		long quo = ((val1 >>> 1) / val2) << 1;
		long rem = val1 - quo * val2;
		boolean cond = compareUnsigned(rem, val2) >= 0;
		quo += (cond ? 1 : 0);
		return new DecimalType(quo);
	}

	public static DecimalType remainder(DecimalType value1, DecimalType value2) {
		if (value2.valueEquals(ZERO)) {
			throw new OverflowException2("Division by zero");
		}
		long val1 = value1.longValue();
		long val2 = value2.longValue();

		if (val2 < 0) {
			// A divisor of 2^63 or more is subtracted at most once.
			return compareUnsigned(val1, val2) < 0 ? new DecimalType(val1) : new DecimalType(val1 - val2);
		} else if (val1 >= 0) {
			return new DecimalType(val1 % val2);
		}
		// Uses the same halving as divide, and subtracting val2 once applies the correction: for
		// 2^64-1 mod 10 the remainder 15 becomes 5.
		long quo = ((val1 >>> 1) / val2) << 1;
		long rem = val1 - quo * val2;
		return new DecimalType(rem - (compareUnsigned(rem, val2) >= 0 ? val2 : 0));
	}

	public static DecimalType shiftRight(DecimalType value1, int value2) {
		// >>> fills with zero bits, as an unsigned shift needs; Java uses only the low six bits of
		// the shift count.
		return new DecimalType(value1.longValue() >>> value2);
	}

	public static DecimalType shiftLeft(DecimalType value1, int value2) {
		return new DecimalType(value1.longValue() << value2);
	}

	public static boolean isEqual(DecimalType value1, DecimalType value2) {
		// Bit equality is the same under signed and unsigned readings, so no conversion is needed.
		return value1.longValue() == value2.longValue();
	}

	public static boolean isNotEqual(DecimalType value1, DecimalType value2) {
		return value1.longValue() != value2.longValue();
	}

	public static boolean isGreater(DecimalType value1, DecimalType value2) {
		return compareUnsigned(value1.longValue(), value2.longValue()) > 0;
	}

	public static boolean isLess(DecimalType value1, DecimalType value2) {
		return compareUnsigned(value1.longValue(), value2.longValue()) < 0;
	}

	public static boolean isGreaterOrEqual(DecimalType value1, DecimalType value2) {
		return compareUnsigned(value1.longValue(), value2.longValue()) >= 0;
	}

	public static boolean isLessOrEqual(DecimalType value1, DecimalType value2) {
		return compareUnsigned(value1.longValue(), value2.longValue()) <= 0;
	}

	public static int sizeInBytes() {
		return 8;
	}

	public byte[] toBytes() {
		return ByteConverter.getLongBytes(value);
	}

	public static DecimalType fromBytes(byte bytes[]) {
		return new DecimalType(ByteConverter.readUInt64(bytes, 0));
	}

    // Adds the low 63 bits digit by digit onto the decimal text of 2^63.
    private static String unsignedLongToString(long i) {
        if (i >= 0)
            return Long.toString(i);
        else {
            // Clearing the sign bit leaves the amount above 2^63 that is to be added on.
            long low = i & 0x7fffffffffffffffL;
            final String rightBound = "-9223372036854775808";
            char[] chars = rightBound.toCharArray();
            // The minus sign's slot becomes a leading '0' that can take a carry into a twentieth
            // digit.
            chars[0] = '0';
            int index = chars.length - 1;
            // Runs while digits of low remain or while a carry is still pending at the current
            // position.
            while (index != 0 && (low != 0 || chars[index] > '9')) {
                chars[index] += low % 10;
                // A position above '9' is brought back into range and its carry moved one place
                // left.
                if (chars[index] > '9') {
                    chars[index] -= 10;
                    chars[index - 1] ++;
                }
                low /= 10;
                index--;
            }

            // Char code 49 is '1': a leading '1' from a carry keeps all 20 characters, and a
            // leading '0' is dropped. For example, -1L gives 18446744073709551615.
            final int offset = 49 - chars[0];
            return new String(chars, offset, chars.length - offset);
        }
    }

	@Override
	public int compareTo(Object o) {
		// Any argument that is not a DecimalType throws ClassCastException; the ordering is
		// unsigned through compare.
		return this.compare((DecimalType)o);
	}

}
