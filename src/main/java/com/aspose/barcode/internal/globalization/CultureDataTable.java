/*
 * Turns a language tag into CultureData by reading the JDK's DecimalFormatSymbols and its number,
 * currency and percent formats for that locale. Separators, symbols and the zero digit come
 * straight from the symbols, and the group size from the number format. Where the currency or
 * percent symbol sits is read off each format's positive prefix and suffix by symbolPattern and
 * then remapped to pattern codes. Some values are fixed instead of read: two decimal digits for
 * numbers and percents, and "+" as the positive sign.
 */
package com.aspose.barcode.internal.globalization;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Builds culture data from the JDK's locale data.
 */
public final class CultureDataTable
{
	private CultureDataTable()
	{
	}

	/**
	 * Null when the JDK has no locale of that name.
	 */
	public static CultureData getCultureData(String cultureName)
	{
		Locale locale = Locale.forLanguageTag(cultureName);
		// The result is null only when the parsed locale has no language part.
		if (locale.getLanguage().length() == 0)
			return null;
		DecimalFormatSymbols s = DecimalFormatSymbols.getInstance(locale);
		CultureData data = new CultureData();
		CultureData.NumberData n = data.numberFormat;
		String decimal = String.valueOf(s.getDecimalSeparator());
		String group = String.valueOf(s.getGroupingSeparator());
		// One-element array shared as a template; each group-size field gets its own clone, so
		// changing one field's array leaves the others alone.
		int[] groups = { groupSize(NumberFormat.getNumberInstance(locale)) };

		// The cast expects the JDK to hand back a DecimalFormat for this locale; any other
		// NumberFormat would raise a ClassCastException.
		DecimalFormat currency = (DecimalFormat) NumberFormat.getCurrencyInstance(locale);
		Currency c = s.getCurrency();
		// Falls back to 2 when the symbols have no currency or its default fraction digits are
		// negative.
		n.currencyDecimalDigits = c != null && c.getDefaultFractionDigits() >= 0 ? c.getDefaultFractionDigits() : 2;
		n.currencyDecimalSeparator = String.valueOf(s.getMonetaryDecimalSeparator());
		n.currencyGroupSeparator = group;
		n.currencyGroupSizes = groups.clone();
		n.currencySymbol = s.getCurrencySymbol();
		// Example: prefix "$" and empty suffix give before = true, affix "$" no longer than the
		// symbol, so no space and code 0.
		n.currencyPositivePattern = symbolPattern(currency.getPositivePrefix(), currency.getPositiveSuffix(), n.currencySymbol);
		// -$n, -n$, -$ n and -n $ for the four positive patterns.
		n.currencyNegativePattern = new int[] { 1, 5, 9, 8 }[n.currencyPositivePattern];

		n.nanSymbol = s.getNaN();
		n.negativeSign = String.valueOf(s.getMinusSign());
		n.positiveSign = "+";
		n.positiveInfinitySymbol = s.getInfinity();
		n.negativeInfinitySymbol = n.negativeSign + s.getInfinity();

		n.numberDecimalDigits = 2;
		n.numberDecimalSeparator = decimal;
		n.numberGroupSeparator = group;
		n.numberGroupSizes = groups.clone();
		n.numberNegativePattern = 1;

		// The percent format's affixes go through symbolPattern, and the resulting 0 to 3 code is
		// remapped to the percent pattern codes below.
		DecimalFormat percent = (DecimalFormat) NumberFormat.getPercentInstance(locale);
		n.percentSymbol = String.valueOf(s.getPercent());
		n.perMilleSymbol = String.valueOf(s.getPerMill());
		n.percentDecimalDigits = 2;
		n.percentDecimalSeparator = decimal;
		n.percentGroupSeparator = group;
		n.percentGroupSizes = groups.clone();
		// n %, n%, %n and % n for the symbol pattern codes 3, 1, 0 and 2.
		n.percentPositivePattern = new int[] { 2, 1, 3, 0 }[symbolPattern(percent.getPositivePrefix(), percent.getPositiveSuffix(), n.percentSymbol)];
		// -n %, -n%, -%n and -% n.
		n.percentNegativePattern = n.percentPositivePattern == 3 ? 7 : n.percentPositivePattern;

		// Digits are taken as consecutive characters from the locale's zero digit, so zero '0'
		// yields "0" to "9".
		n.nativeDigits = new String[10];
		for (int i = 0; i < 10; i++)
			n.nativeDigits[i] = String.valueOf((char) (s.getZeroDigit() + i));
		return data;
	}

	private static int groupSize(NumberFormat format)
	{
		// A format that is not a DecimalFormat, or a grouping size of zero or less, falls back to
		// groups of 3.
		int size = format instanceof DecimalFormat ? ((DecimalFormat) format).getGroupingSize() : 3;
		return size > 0 ? size : 3;
	}

	/**
	 * 0 symbol before the number, 1 after it, 2 before it with a space, 3 after it with a space.
	 */
	private static int symbolPattern(String prefix, String suffix, String symbol)
	{
		// The symbol counts as leading when the prefix contains it, and also when the suffix is
		// empty, even if the prefix lacks it.
		boolean before = prefix.contains(symbol) || suffix.length() == 0;
		String affix = before ? prefix : suffix;
		// The space is looked for next to the number: the last char of the prefix or the first of
		// the suffix, and only when the affix is longer than the symbol. Example: prefix "",
		// suffix " %", symbol "%" gives not-before, affix " %", a leading space, so code 1 + 2 =
		// 3. isSpaceChar also accepts no-break spaces.
		boolean space = affix.length() > symbol.length() && Character.isSpaceChar(before ? affix.charAt(affix.length() - 1) : affix.charAt(0));
		return (before ? 0 : 1) + (space ? 2 : 0);
	}
}
