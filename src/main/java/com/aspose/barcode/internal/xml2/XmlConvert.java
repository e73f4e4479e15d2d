package com.aspose.barcode.internal.xml2;

import com.aspose.barcode.internal.arrays.AssemblyRef;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.InvalidItemFormatException;
import com.aspose.barcode.internal.exceptions3.SystemException;
import com.aspose.barcode.internal.exceptions3.XmlException;

/**
 * Converts between XML schema lexical forms and values. The try forms return the error instead of
 * throwing it and leave the value in the one-element array.
 */
public final class XmlConvert
{
	private XmlConvert()
	{
	}

	/**
	 * Returns rather than throws, so the try forms can hand the error back and the plain forms
	 * throw it.
	 */
	private static SystemException badFormat(String s, String type)
	{
		return new InvalidItemFormatException("The string '" + s + "' is not a valid " + type + " value.");
	}

	public static char toChar(String s)
	{
		char[] c = {0};
		SystemException error = tryToChar(s, c);
		if (error != null)
		{
			throw error;
		}
		return c[0];
	}

	/**
	 * Null gives ArgumentNullException and any length other than one a format error; on either
	 * error result is left unchanged.
	 */
	public static SystemException tryToChar(String s, char[] result)
	{
		if (s == null)
		{
			return new ArgumentNullException("s");
		}
		if (s.length() != 1)
		{
			return new InvalidItemFormatException("String must be exactly one character long.");
		}
		result[0] = s.charAt(0);
		return null;
	}

	public static AssemblyRef toAssemblyRef(String s)
	{
		AssemblyRef[] g = {null};
		SystemException error = tryToAssemblyRef(s, g);
		if (error != null)
		{
			throw error;
		}
		return g[0];
	}

	/**
	 * A GUID in its 8-4-4-4-12 hex digit form.
	 */
	public static SystemException tryToAssemblyRef(String s, AssemblyRef[] result)
	{
		try
		{
			// A null s fails in trim() and lands in the catch, so it is reported as a format
			// error, not ArgumentNullException.
			result[0] = new AssemblyRef(s.trim());
			return null;
		}
		catch (RuntimeException e)
		{
			// On failure result still gets a value, an empty AssemblyRef, before the error is
			// returned.
			result[0] = new AssemblyRef();
			return badFormat(s, "Guid");
		}
	}

	/**
	 * Decodes hex digit pairs, white space between them allowed; an odd count is an error unless
	 * allowOddCount, when the last digit stands for the high half of a byte.
	 */
	public static byte[] toBytes(String s, boolean allowOddCount)
	{
		if (s == null)
		{
			throw new ArgumentNullException("s");
		}
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			// Accepts every character Character.digit maps into 0 to 15 in base 16, not only ASCII
			// digits and letters.
			if (Character.digit(c, 16) >= 0)
			{
				digits.append(c);
			}
			else if (c != ' ' && c != '\t' && c != '\n' && c != '\r')
			{
				throw new XmlException("'{0}' is not a valid hexadecimal digit.", String.valueOf(c));
			}
		}
		if (digits.length() % 2 != 0 && !allowOddCount)
		{
			throw new XmlException("Odd number of hexadecimal digits in '{0}'.", s);
		}
		// Rounds up so an odd last digit gets its own byte; "ABC" with allowOddCount gives {0xAB,
		// 0xC0}. An empty or all white space string gives an empty array.
		byte[] bytes = new byte[(digits.length() + 1) / 2];
		for (int i = 0; i < digits.length(); i++)
		{
			// Even positions fill the high half and odd positions the low half, ORed into the
			// zero-filled array.
			bytes[i / 2] |= (byte) (Character.digit(digits.charAt(i), 16) << (i % 2 == 0 ? 4 : 0));
		}
		return bytes;
	}

	public static boolean toBoolean(String s)
	{
		boolean[] b = {false};
		RuntimeException error = tryParse(s, b);
		if (error != null)
		{
			throw error;
		}
		return b[0];
	}

	public static String fromBoolean(boolean value)
	{
		return value ? "true" : "false";
	}

	/**
	 * "true", "false", "1" or "0", surrounding white space allowed.
	 */
	public static RuntimeException tryParse(String s, boolean[] result)
	{
		// s must not be null. Matching is case-sensitive, so "True" is a format error.
		String t = s.trim();
		if (t.equals("1") || t.equals("true"))
		{
			result[0] = true;
		}
		else if (t.equals("0") || t.equals("false"))
		{
			result[0] = false;
		}
		else
		{
			return badFormat(s, "Boolean");
		}
		return null;
	}

	public static RuntimeException tryParse(String s, int[] result)
	{
		try
		{
			// Accepts a leading '+'; a value outside the int range is reported as a format error.
			result[0] = Integer.parseInt(s.trim());
			return null;
		}
		catch (NumberFormatException e)
		{
			return badFormat(s, "Int32");
		}
	}

	public static RuntimeException tryParse(String s, long[] result)
	{
		try
		{
			result[0] = Long.parseLong(s.trim());
			return null;
		}
		catch (NumberFormatException e)
		{
			return badFormat(s, "Int64");
		}
	}

	/**
	 * XML schema doubles: decimal or exponent forms and the names INF, -INF and NaN.
	 */
	public static RuntimeException tryParse(String s, double[] result)
	{
		String t = s.trim();
		// The names are checked first and the pattern keeps out forms Double.parseDouble would
		// also take, such as "Infinity" or "+INF". "1." and ".5" pass; "1e999" becomes infinity.
		if (t.equals("INF"))
		{
			result[0] = Double.POSITIVE_INFINITY;
		}
		else if (t.equals("-INF"))
		{
			result[0] = Double.NEGATIVE_INFINITY;
		}
		else if (t.equals("NaN"))
		{
			result[0] = Double.NaN;
		}
		else if (t.matches("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)([eE][+-]?\\d+)?"))
		{
			result[0] = Double.parseDouble(t);
		}
		else
		{
			return badFormat(s, "Double");
		}
		return null;
	}

	/**
	 * Returns name when it is an XML name: a letter, '_' or ':' first, then letters, digits, '.',
	 * '-', '_', ':' or combining marks.
	 */
	public static String verifyName(String name)
	{
		// An empty name counts as missing.
		if (name == null || name.length() == 0)
		{
			throw new ArgumentNullException("name");
		}
		for (int i = 0; i < name.length(); i++)
		{
			char c = name.charAt(i);
			// Only the first character is limited to a letter, '_' or ':'. Digits, '.', '-',
			// U+00B7 and combining marks are allowed only after it. "1a" fails at index 0.
			boolean ok = Character.isLetter(c) || c == '_' || c == ':'
					|| i > 0 && (Character.isDigit(c) || c == '.' || c == '-' || c == '\u00B7'
					|| Character.getType(c) == Character.NON_SPACING_MARK || Character.getType(c) == Character.COMBINING_SPACING_MARK);
			if (!ok)
			{
				throw new XmlException("The '{0}' character cannot be used in the name '{1}'.", new String[]{String.valueOf(c), name});
			}
		}
		return name;
	}

	/**
	 * Returns value when every character is one XML allows: tab, line feed, carriage return, or
	 * from U+0020 up, except U+FFFE and U+FFFF.
	 */
	public static String verifyValue(String value)
	{
		// value must not be null. The check is per UTF-16 unit, so surrogate halves pass.
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if (c < 0x20 && c != '\t' && c != '\n' && c != '\r' || c == '\uFFFE' || c == '\uFFFF')
			{
				// The code is printed in upper-case hex without padding; U+001F gives "0x1F".
				throw new XmlException("'{0}', hexadecimal value 0x{1}, is an invalid character.", new String[]{String.valueOf(c), Integer.toHexString(c).toUpperCase()});
			}
		}
		return value;
	}
}
