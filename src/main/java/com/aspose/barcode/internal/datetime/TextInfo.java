package com.aspose.barcode.internal.datetime;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Casing and list separator of a culture.
 */
public final class TextInfo
{
	private final Locale locale;

	TextInfo(Locale locale)
	{
		this.locale = locale;
	}

	public char toLower(char c)
	{
		// If casing yields more than one char, only the first is kept.
		return String.valueOf(c).toLowerCase(locale).charAt(0);
	}

	public char toUpper(char c)
	{
		// If casing yields more than one char, only the first is kept.
		return String.valueOf(c).toUpperCase(locale).charAt(0);
	}

	/**
	 * A semicolon where the culture writes decimals with a comma, else a comma.
	 */
	public String getListSeparator()
	{
		// Uses the decimal separator of the locale's number symbols.
		return DecimalFormatSymbols.getInstance(locale).getDecimalSeparator() == ',' ? ";" : ",";
	}
}
