/*
 * Compares strings for a locale under CompareOptions-style flags, with compare choosing between
 * ordinal, upper-cased ordinal and Collator comparison. The prefix, suffix and search methods cut
 * substrings as long as the pattern and send each one through compare, so every option acts the
 * same way in them. getSortKey returns a key that matches the choice compare would make for the
 * same options.
 */
package com.aspose.barcode.internal.datetime;

import java.text.Collator;
import java.util.Locale;

/**
 * Culture-aware string comparison. Options are CompareOptions flags: 1 ignores case,
 * 2 ignores accents, 0x10000000 compares ordinally ignoring case and 0x40000000 ordinally.
 */
public final class CompareInfo
{
	private static final long IGNORE_CASE = 1L;
	private static final long IGNORE_NON_SPACE = 2L;
	private static final long ORDINAL_IGNORE_CASE = 0x10000000L;
	private static final long ORDINAL = 0x40000000L;

	private final Locale locale;

	CompareInfo(Locale locale)
	{
		this.locale = locale;
	}

	/**
	 * Builds a fresh Collator on each call. PRIMARY ignores accents and case, SECONDARY ignores
	 * only case, and TERTIARY tells both apart; IGNORE_NON_SPACE wins when both flags are set.
	 */
	private Collator collator(long options)
	{
		Collator c = Collator.getInstance(locale);
		if ((options & IGNORE_NON_SPACE) != 0)
			c.setStrength(Collator.PRIMARY);
		else if ((options & IGNORE_CASE) != 0)
			c.setStrength(Collator.SECONDARY);
		else
			c.setStrength(Collator.TERTIARY);
		return c;
	}

	public int compare(String string1, String string2, long options)
	{
		// Null sorts before any string, and two nulls are equal.
		if (string1 == null || string2 == null)
			return string1 == null ? (string2 == null ? 0 : -1) : 1;
		// ORDINAL is tested first, so when both ordinal flags are set the comparison stays
		// case-sensitive.
		if ((options & ORDINAL) != 0)
			return Integer.signum(string1.compareTo(string2));
		if ((options & ORDINAL_IGNORE_CASE) != 0)
			return Integer.signum(string1.toUpperCase(Locale.ROOT).compareTo(string2.toUpperCase(Locale.ROOT)));
		return Integer.signum(collator(options).compare(string1, string2));
	}

	public int compare(String string1, int offset1, int length1, String string2, int offset2, int length2, long options)
	{
		return compare(string1.substring(offset1, offset1 + length1), string2.substring(offset2, offset2 + length2), options);
	}

	public boolean startsWith(String source, String prefix, long options)
	{
		// Only the first prefix.length() characters of source are compared, so a longer prefix is
		// rejected before substring could fail.
		return prefix.length() <= source.length()
				&& compare(source.substring(0, prefix.length()), prefix, options) == 0;
	}

	public boolean endsWith(String source, String suffix, long options)
	{
		return suffix.length() <= source.length()
				&& compare(source.substring(source.length() - suffix.length()), suffix, options) == 0;
	}

	public int indexOf(String source, String value, int startIndex, int count, long options)
	{
		// Each candidate must fit inside count characters from startIndex. With startIndex 2,
		// count 5 and a 3-character value, i runs from 2 to 4.
		for (int i = startIndex; i + value.length() <= startIndex + count; i++)
		{
			if (compare(source.substring(i, i + value.length()), value, options) == 0)
				return i;
		}
		return -1;
	}

	public int lastIndexOf(String source, String value, int startIndex, int count)
	{
		return lastIndexOf(source, value, startIndex, count, 0L);
	}

	/**
	 * Searches backward from startIndex over count characters.
	 */
	public int lastIndexOf(String source, String value, int startIndex, int count, long options)
	{
		int first = startIndex - count + 1;
		// A match must end at or before startIndex and start no earlier than first. With
		// startIndex 9, count 10 and value length 3, i runs from 7 down to 0.
		for (int i = startIndex - value.length() + 1; i >= first; i--)
		{
			if (compare(source.substring(i, i + value.length()), value, options) == 0)
				return i;
		}
		return -1;
	}

	/**
	 * A key whose equals and hashCode agree with compare under the same options.
	 */
	public Object getSortKey(String source, long options)
	{
		if ((options & ORDINAL) != 0)
			return source;
		if ((options & ORDINAL_IGNORE_CASE) != 0)
			return source.toUpperCase(Locale.ROOT);
		return collator(options).getCollationKey(source);
	}
}
