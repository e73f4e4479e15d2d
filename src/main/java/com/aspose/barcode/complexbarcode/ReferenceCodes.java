/*
 * Validates, builds and formats payment reference strings. normalizeReference turns free text into
 * a ReferenceValue by rewriting characters outside an accepted set, and retries once on the NFC
 * form when a character above U+00FF appears in a string that is not NFC. The IBAN and
 * creditor-reference routines strip whitespace, check the layout, and then call computeMod97,
 * which throws unless it gets at least five alphanumeric characters. The validators check length
 * and characters first, so they return false instead of throwing. isValidDammChecksum runs
 * 27-digit references through CHECK_TABLE, and groupByFours and groupByFives insert spaces for
 * display.
 */
package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;

import java.text.Normalizer;

class ReferenceCodes
{
	/**
	 * Each digit moves the running value to CHECK_TABLE[(value + digit) % 10]; a reference is
	 * valid when the value ends at 0.
	 */
	private static final int[] CHECK_TABLE = {0, 9, 4, 6, 8, 2, 7, 1, 3, 5};

	public static void normalizeReference(String referenceValue, ReferenceValue[] result)
	{
		// Text that trims to empty is set to null, so a blank or all-control input yields null
		// text.
		normalizeWithFlag(referenceValue, result, false);
		if (result[0].getText() != null && result[0].getText().length() == 0)
		{
			result[0].setText((String)null);
		}
	}

	/**
	 * Removes every character at or below ' ' (spaces, tabs, line breaks and other controls), e.g.
	 * "RF18 5390\t07" becomes "RF18539007"; input with none of these is returned unchanged.
	 */
	private static String stripWhitespace(String input)
	{
		StringBuilder resultBuilder = null;
		int length = input.length();
		int lastCopyPos = 0;

		for (int i = 0; i < length; i++)
		{
			if (input.charAt(i) <= ' ')
			{
				if (i > lastCopyPos)
				{
					if (resultBuilder == null)
					{
						resultBuilder = new StringBuilder();
					}
					resultBuilder.append(input, lastCopyPos, i - lastCopyPos);
				}
				lastCopyPos = i + 1;
			}
		}

		// With no builder, every whitespace character came before any kept one, so the whitespace
		// was only a leading run; the tail is returned, or "" when the input was all whitespace.
		if (resultBuilder == null)
		{
			if (lastCopyPos == 0)
			{
				return input;
			}
			else
			{
				return (lastCopyPos == length) ? "" : StringUtil.substring(input, lastCopyPos, length - lastCopyPos);
			}
		}

		if (lastCopyPos < length)
		{
			resultBuilder.append(input, lastCopyPos, length - lastCopyPos);
		}

		return resultBuilder.toString();
	}

	/**
	 * Allowed characters are copied in runs and each other character is rewritten: a control
	 * character becomes one space unless it follows a space or another control ("a \tb" gives "a
	 * b"), a high surrogate and the following char become one '.', and anything else becomes '.'.
	 * The output is trimmed, and normalized is set only when something was rewritten.
	 */
	private static void normalizeWithFlag(String referenceValue, ReferenceValue[] result, boolean isNormalized)
	{
		result[0] = new ReferenceValue();

		if (referenceValue == null)
			return;

		int length = referenceValue.length();
		boolean lastCharIsSpace = false;
		StringBuilder resultBuilder = null;
		int lastCopyPos = 0;

		for (int i = 0; i < length; i++)
		{
			char c = referenceValue.charAt(i);

			if (isAllowedCharacter(c))
			{
				lastCharIsSpace = (c == ' ');
				continue;
			}

			// No character above U+00FF is allowed, so only these trigger the NFC check; a non-NFC
			// string restarts on its NFC form with the flag true, which keeps the check from
			// running again, and this call's partial work is discarded.
			if (c > '\u00FF' && !isNormalized)
			{
				isNormalized = Normalizer.isNormalized(referenceValue, Normalizer.Form.NFC);
				if (!isNormalized)
				{
					normalizeWithFlag(Normalizer.normalize(referenceValue, Normalizer.Form.NFC), result, true);
					return;
				}
			}

			if (resultBuilder == null)
			{
				resultBuilder = new StringBuilder(referenceValue.length());
			}
			if (i > lastCopyPos)
			{
				resultBuilder.append(referenceValue, lastCopyPos, i - lastCopyPos);
			}

			if (CharUtils.isHighSurrogate(c))
			{
				// a surrogate pair is replaced as a whole
				if (Character.getType(referenceValue.charAt(i)) != Character.COMBINING_SPACING_MARK)
				{
					resultBuilder.append('.');
				}
				lastCharIsSpace = false;
				// Skipping the low surrogate makes lastCopyPos = i + 1 land after the whole pair.
				i++;
			}
			else if (c <= ' ')
			{
				if (!lastCharIsSpace)
				{
					resultBuilder.append(' ');
				}
				lastCharIsSpace = true;
			}
			else
			{
				resultBuilder.append('.');
				lastCharIsSpace = false;
			}

			lastCopyPos = i + 1;
		}

		if (resultBuilder == null)
		{
			result[0].setText(StringUtil.trim(referenceValue));
			return;
		}

		if (lastCopyPos < length)
		{
			resultBuilder.append(referenceValue, lastCopyPos, length - lastCopyPos);
		}

		result[0].setText(StringUtil.trim(resultBuilder.toString()));
		result[0].setNormalized(true);
	}

	/**
	 * Letters of either case pass. After whitespace is removed, the value needs at least five
	 * characters, two letters then two digits, check digits other than 00, 01 or 99, and a mod-97
	 * remainder of 1.
	 */
	public static boolean isValidIban(String iban)
	{
		String strippedIban = stripWhitespace(iban);

		if (strippedIban.length() < 5)
			return false;

		if (!isAlphanumeric(strippedIban))
			return false;

		if (!(CharUtils.isLetter(strippedIban.charAt(0)) && CharUtils.isLetter(strippedIban.charAt(1))))
			return false;

		if (!(CharUtils.isDigit(strippedIban.charAt(2)) && CharUtils.isDigit(strippedIban.charAt(3))))
			return false;

		String checksum = StringUtil.substring(strippedIban, 2, 2);
		if ("00".equals(checksum) || "01".equals(checksum) || "99".equals(checksum))
			return false;

		return hasValidChecksum(strippedIban);
	}

	/**
	 * Groups from the start, e.g. "RF18539007547034" becomes "RF18 5390 0754 7034"; a short final
	 * group keeps its length and no trailing space is added.
	 */
	public static String groupByFours(String referenceString)
	{
		StringBuilder result = new StringBuilder(25);

		int length = referenceString.length();
		for (int i = 0; i < length; i += 4)
		{
			int remainingToGroup = i + 4;
			if (remainingToGroup > length)
			{
				remainingToGroup = length;
			}
			result.append(referenceString, i, remainingToGroup - i);
			if (remainingToGroup != length) 
				result.append(' ');
		}

		return result.toString();
	}

	/**
	 * Unlike isValidIban, this requires an upper-case "RF" prefix and a stripped length of 5 to
	 * 25.
	 */
	public static boolean isValidCreditorReference(String reference)
	{
		reference = stripWhitespace(reference);

		if (reference.length() < 5 || reference.length() > 25) 
			return false;

		if (!isAlphanumeric(reference)) 
			return false;

		if (!(reference.charAt(0) == 'R' && reference.charAt(1) == 'F')) 
			return false;

		if (!(CharUtils.isDigit(reference.charAt(2)) && CharUtils.isDigit(reference.charAt(3)))) 
			return false;

		return hasValidChecksum(reference);
	}

	/**
	 * Computes over "RF00" plus the stripped reference and inserts 98 minus the remainder;
	 * "539007547034" leaves remainder 80, giving "RF18539007547034". An empty or non-alphanumeric
	 * reference makes computeMod97 throw ArgumentException.
	 */
	public static String buildCreditorReference(String reference)
	{
		reference = stripWhitespace(reference);
		int checksum = computeMod97(StringUtil.concat(new String[] { "RF00", reference }));
		return StringUtil.format("RF{0:D2}{1}", new Object[] { BitUtil.formatTwoDigits(98 - checksum), reference });
	}

	private static boolean hasValidChecksum(String reference)
	{
		return computeMod97(reference) == 1;
	}

	/**
	 * Reads the reordered string as one decimal number in which a digit adds one place and a
	 * letter of either case adds two (A is 10, Z is 35), then returns it mod 97.
	 */
	private static int computeMod97(final String referenceString)
	{
		int length = referenceString.length();

		if (length < 5)
		{
			throw new ArgumentException("Insufficient characters for checksum calculation");
		}

		// the first four characters are moved to the end before the remainder is computed
		String reorderedRef = StringUtil.concat(new String[] {
			StringUtil.substringFrom(referenceString, 4),
			StringUtil.substring(referenceString, 0, 4) });

		int accumulator = 0;
		int i = 0;
		while (i < length)
		{
			char referenceChar = reorderedRef.charAt(i++);
			if (referenceChar >= '0' && referenceChar <= '9')
			{
				accumulator = accumulator * 10 + (referenceChar - '0');
			}
			else if (referenceChar >= 'A' && referenceChar <= 'Z')
			{
				accumulator = accumulator * 100 + (referenceChar - 'A' + 10);
			}
			else if (referenceChar >= 'a' && referenceChar <= 'z')
			{
				accumulator = accumulator * 100 + (referenceChar - 'a' + 10);
			}
			else
			{
				throw new ArgumentException(StringUtil.concat(new Object[] { "Invalid character in reference: ", BitUtil.charToString(referenceChar) }));
			}

			// Reducing once the value passes 9999999 keeps the next step at most 9999999 * 100 +
			// 35, below Integer.MAX_VALUE, and leaves the remainder mod 97 unchanged.
			if (accumulator > 9999999)
			{
				accumulator %= 97;
			}
		}

		return accumulator % 97;
	}

	/**
	 * Requires exactly 27 digits after whitespace removal; an empty string passes isAllDigits but
	 * fails the length test.
	 */
	public static boolean isValidDammChecksum(String reference)
	{
		reference = stripWhitespace(reference);

		if (!isAllDigits(reference))
			return false;

		int interim = 0;
		int length = reference.length();

		if (length != 27)
			return false;

		for (int i = 0; i < length; i++)
		{
			int digit = reference.charAt(i) - '0';
			interim = CHECK_TABLE[(interim + digit) % 10];
		}

		return interim == 0;
	}

	/**
	 * Groups are aligned to the end, so the first group takes the remainder: for 27 characters,
	 * (27 - 0 - 1) % 5 + 1 = 2, which gives a 2-character group followed by five groups of 5.
	 */
	public static String groupByFives(String paymentSlipNumber)
	{
		int length = paymentSlipNumber.length();
		StringBuilder result = new StringBuilder();

		int start = 0;

		while (start < length)
		{
			int end = start + ((length - start - 1) % 5) + 1;
			if (start != 0)
			{
				result.append(" ");
			}
			result.append(paymentSlipNumber, start, end - start);
			start = end;
		}

		return result.toString();
	}

	private static boolean isAllDigits(String s)
	{
		int length = s.length();
		for (int i = 0; i < length; i++)
		{
			char ch = s.charAt(i);
			if (ch < '0' || ch > '9')
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Only ASCII digits and letters pass; an empty string returns true, so callers check length
	 * separately.
	 */
	static boolean isAlphanumeric(String value)
	{
		int length = value.length();
		for (int i = 0; i < length; i++)
		{
			char ch = value.charAt(i);
			if ((ch < '0' || ch > '9') && (ch < 'A' || ch > 'Z') && (ch < 'a' || ch > 'z'))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Accepts printable ASCII from ' ' to '~' except '^', plus '£', '´' and U+00C0 to U+00FD minus
	 * the characters listed below; normalizeWithFlag rewrites everything else, including all
	 * controls.
	 */
	private static boolean isAllowedCharacter(char c)
	{
		if (c < ' ') return false;
		if (c == '^') return false;
		if (c <= '~') return true;
		if (c == '£' || c == '´') return true;

		if (c >= '\u00C0' && c <= '\u00FD')
		{
			if (c == '\u00C3' || c == '\u00C5' || c == '\u00C6') return false;
			if (c == '\u00D0' || c == '\u00D5' || c == '\u00D7' || c == '\u00D8') return false;
			if (c == '\u00DD' || c == '\u00DE') return false;
			if (c == '\u00E3' || c == '\u00E5' || c == '\u00E6') return false;
			if (c == '\u00F0' || c == '\u00F5' || c == '\u00F8') return false;
			return true;
		}

		return false;
	}

	/**
	 * Output of normalizeReference: text holds the trimmed result or null, and normalized is true
	 * only when a character was rewritten.
	 */
	public static class ReferenceValue extends BaseRecord 
	{
		private String text;
		private boolean normalized;

		public String getText() { 
			return this.text; 
		}
 
		public void setText(String value) { 
			this.text = value; 
		}
 
		public boolean isNormalized() { 
			return this.normalized; 
		}
 
		public void setNormalized(boolean value) { 
			this.normalized = value; 
		}

		public void copyFields(ReferenceValue v)
		{
		}

		public ReferenceValue copy()
		{
			ReferenceValue v = new ReferenceValue();
			copyFields(v);
			return v;
		}

		@Override public Object clone()
		{
			return copy();
		}

		private boolean sameAs(ReferenceValue v)
		{
			return true;
		}

		@Override public boolean equals(Object o)
		{
			if (TypeUtils.isSameReference(null, o)) return false;
			if (TypeUtils.isSameReference(this, o)) return true;
			if (!(o instanceof ReferenceValue)) return false;
			return sameAs((ReferenceValue)o);
		}

		public static boolean areEqual(ReferenceValue v1, ReferenceValue v2)
		{
			return v1.equals(v2);
		}

		@Override public Object Clone() { return copy(); }
		@Override public void CloneTo(Object v) { copyFields((ReferenceValue)v); }
	}
}
