/*
 * String utilities for joining, splitting, defaulting, repeating, reversing and range-checking
 * text. The join overloads share one pattern: skip null items, optionally trim and drop blank
 * ones, append each item followed by the separator, then cut the final separator off. appendLines
 * returns its result through a single-element array that the caller owns.
 */
package com.aspose.barcode.internal.hhe;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections.PointList;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;

import java.util.Iterator;

public class StringHelper
{

	public static String join(String separator, Object... values)
	{
		// This delegates to the PointList overload, which has trimming on, so join(",", "a", " ",
		// null, "b") gives "a,b".
		return join(SystemArray.asList(values), separator);
	}

	public static String join(String[] strs, String separator, boolean bReplaceEmpty)
	{
		StringBuilder stringBuilder = new StringBuilder();
		for (String str : strs)
		{
			if (str == null)
			{
				continue;
			}
			String _str = str;
			// When bReplaceEmpty is false, items are kept untrimmed and empty strings still add a
			// separator.
			if (bReplaceEmpty)
			{
				_str = _str.trim();
				if (_str.equals(StringUtil.EMPTY))
				{
					continue;
				}
			}
			stringBuilder.append(_str).append(separator);
		}
		// Each kept item was followed by the separator, so the last one is cut here; with ["a", "
		// ", "b"], "," and trimming on, the builder holds "a,b," and the result is "a,b".
		if (stringBuilder.length() != 0)
		{
			stringBuilder.remove(stringBuilder.length() - separator.length(), separator.length());
			return stringBuilder.toString();
		}
		return StringUtil.EMPTY;
	}

	public static String join(PointList<Object> list, String separator)
	{
		return join(list, separator, true);
	}

	public static String join(PointList<Object> list, String separator, boolean bReplaceEmpty)
	{
		StringBuilder stringBuilder = new StringBuilder();
		Iterator iterator = list.getEnumerator();
		while (iterator.hasNext())
		{
			Object obj = iterator.next();
			if (obj == null)
			{
				continue;
			}
			// Items are turned into text through toString before the same trim-and-skip rule
			// applies.
			String str = obj.toString();
			if (bReplaceEmpty)
			{
				str = str.trim();
				if (str.equals(StringUtil.EMPTY))
				{
					continue;
				}
			}
			stringBuilder.append(str).append(separator);
		}
		if (stringBuilder.length() != 0)
		{
			stringBuilder.remove(stringBuilder.length() - separator.length(), separator.length());
			return stringBuilder.toString();
		}
		return StringUtil.EMPTY;
	}

	public static ObjectList<String> split(String s, char separator)
	{
		ObjectList<String> parts = new ObjectList<String>();
		// Splits on the one separator through StringUtil.splitCharsOption and copies the parts
		// into a new ObjectList.
		String[] split = StringUtil.splitCharsOption(s, new char[]
		{ separator }, (short) 1);
		parts.addAll(java.util.Arrays.asList(split));
		return parts;
	}

	/**
	 * Null or whitespace-only input becomes the empty string.
	 */
	public static String nullToEmpty(String strValue)
	{
		return defaultIfEmpty(strValue, StringUtil.EMPTY);
	}

	public static String defaultIfEmpty(String str, String defaultStr)
	{
		String nullToEmpty = str;
		if (nullToEmpty == null)
		{
			nullToEmpty = StringUtil.EMPTY;
		}
		// Null and whitespace-only input return defaultStr; any other input comes back as given
		// and untrimmed, so " a " stays " a ".
		return StringUtil.equals(StringUtil.trim(nullToEmpty), StringUtil.EMPTY) ? defaultStr : str;
	}

	public static String repeat(String s, int count)
	{
		java.lang.StringBuilder stringBuilder = new java.lang.StringBuilder();
		// A count of zero or less returns an empty string.
		for (int i = 0; i < count; i++)
		{
			stringBuilder.append(s);
		}
		return stringBuilder.toString();
	}

	public static String reverse(String str)
	{
		// Null and empty input are returned unchanged; the reversal is per char, so a surrogate
		// pair comes out with its halves swapped.
		if (StringUtil.isNullOrEmpty(str))
		{
			return str;
		}
		String reversed = StringUtil.EMPTY;
		for (int i = str.length() - 1; i >= 0; i--)
		{
			reversed += str.charAt(i);
		}
		return reversed;
	}

	public static void appendLines(String[] oOutvalue, String sLine, int nCount)
	{
		// oOutvalue[0] is read and replaced, so it must not be null; nCount copies of sLine are
		// added with newlines between them and none before the first when the value starts empty,
		// so "" with "x" and 2 gives "x\nx".
		for (int i = 0; i < nCount; ++i)
		{
			if (!oOutvalue[0].equals(""))
			{
				oOutvalue[0] += "\n" + sLine;
				continue;
			}
			oOutvalue[0] += sLine;
		}
	}

	public static boolean isIntegerInRange(String value, int min, int max)
	{
		int[] tempInt = new int[]
		{ 0 };
		// Bounds are inclusive, and text that tryParse rejects gives false; "5" with 1 and 5 gives
		// true.
		if (Int32Utils.tryParse(value, tempInt) && tempInt[0] >= min && tempInt[0] <= max)
		{
			return true;
		}
		return false;
	}
}
