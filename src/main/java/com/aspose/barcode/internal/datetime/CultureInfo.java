/*
 * Wraps a java Locale as a culture, takes its name from the language tag, and builds comparison,
 * text, number and date helpers on demand. getCurrentCulture checks the JVM default locale on
 * every call and replaces the cached current culture when the locale has changed. Equality and
 * hashing go by name alone. Number and date formats are each created once per instance under the
 * instance lock.
 */
package com.aspose.barcode.internal.datetime;

import com.aspose.barcode.internal.arrays.SystemType;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

/**
 * A culture: its name, casing, comparison and number and date formats. The current culture
 * follows the JVM's default locale; the invariant culture has the empty name and id 127.
 */
public class CultureInfo implements FormatProvider
{
	/**
	 * INVARIANT must be initialized before current, which starts out as it.
	 */
	private static final CultureInfo INVARIANT = new CultureInfo(Locale.ROOT);
	private static volatile CultureInfo current = INVARIANT;

	private final Locale locale;
	private final String name;
	private NumberFormatInfo numberFormat;
	private DateTimeFormatInfo dateTimeFormat;

	public CultureInfo(String name)
	{
		this(Locale.forLanguageTag(name));
	}

	CultureInfo(Locale locale)
	{
		this.locale = locale;
		// The root locale gets the empty name; any other locale uses its BCP 47 language tag.
		this.name = Locale.ROOT.equals(locale) ? "" : locale.toLanguageTag();
	}

	public static CultureInfo getCurrentCulture()
	{
		CultureInfo c = current;
		Locale locale = Locale.getDefault();
		// The cached culture is rebuilt only when the default locale differs from it, and a root
		// default maps back to the shared INVARIANT.
		if (!c.locale.equals(locale))
			current = c = Locale.ROOT.equals(locale) ? INVARIANT : new CultureInfo(locale);
		return c;
	}

	public static CultureInfo getCurrent()
	{
		return getCurrentCulture();
	}

	public static CultureInfo current()
	{
		return getCurrentCulture();
	}

	public static CultureInfo getThreadCulture()
	{
		return getCurrentCulture();
	}

	public static CultureInfo getInvariant()
	{
		return INVARIANT;
	}

	public static CultureInfo getInvariantCulture()
	{
		return INVARIANT;
	}

	public static CultureInfo getCultureInfo(String name)
	{
		return name == null || name.length() == 0 ? INVARIANT : new CultureInfo(name);
	}

	/**
	 * The culture of a Windows locale id; ids outside the table, which holds the cultures with
	 * digits of their own, give the invariant culture.
	 */
	public static CultureInfo getCultureInfo(int lcid)
	{
		// Each entry is a space, four lowercase hex digits and a tag. " %04x" of 0x0409 finds "
		// 0409", and the substring from five past it up to the next space is "en-US"; the trailing
		// space lets the last entry end. Unknown ids give the empty name and so INVARIANT.
		int at = LCID_TAGS.indexOf(String.format(" %04x", lcid));
		return getCultureInfo(at < 0 ? "" : LCID_TAGS.substring(at + 5, LCID_TAGS.indexOf(' ', at + 1)));
	}

	private static final String LCID_TAGS = " 0401ar-SA 0801ar-IQ 0c01ar-EG 1001ar-LY 1401ar-DZ 1801ar-MA 1c01ar-TN 2001ar-OM "
			+ "2401ar-YE 2801ar-SY 2c01ar-JO 3001ar-LB 3401ar-KW 3801ar-AE 3c01ar-BH 4001ar-QA 0429fa-IR 0420ur-PK 0820ur-IN "
			+ "0439hi-IN 0445bn-IN 0845bn-BD 0446pa-IN 0447gu-IN 0448or-IN 0449ta-IN 044ate-IN 044bkn-IN 044cml-IN 044das-IN "
			+ "044emr-IN 044fsa-IN 0457kok-IN 041eth-TH 0454lo-LA 0453km-KH 0451bo-CN 0461ne-NP 0463ps-AF 0465dv-MV 0455my-MM "
			+ "4009en-IN 0409en-US ";

	public static Locale toLocale(CultureInfo culture)
	{
		return culture.locale;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * 127 for the invariant culture, else 4096, the id of a culture known only by its name.
	 */
	public int getLCID()
	{
		// This is an identity test, so only the shared INVARIANT instance reports 127.
		return this == INVARIANT ? 127 : 4096;
	}

	public CompareInfo getCompareInfo()
	{
		return new CompareInfo(locale);
	}

	public TextInfo getTextInfo()
	{
		return new TextInfo(locale);
	}

	public synchronized NumberFormatInfo getNumberFormat()
	{
		// Built on first use and reused on later calls.
		if (numberFormat == null)
			numberFormat = new NumberFormatInfo(this);
		return numberFormat;
	}

	/**
	 * The invariant formats, with the day and month names and AM/PM designators of this culture.
	 */
	public synchronized DateTimeFormatInfo getDateTimeFormat()
	{
		if (dateTimeFormat == null)
		{
			// The invariant culture reuses the shared invariant info instead of reading locale
			// symbols.
			if (this == INVARIANT)
				return dateTimeFormat = DateTimeFormatInfo.getInvariantInfo();
			DateFormatSymbols symbols = DateFormatSymbols.getInstance(locale);
			DateTimeFormatInfo dtfi = new DateTimeFormatInfo();
			// DateFormatSymbols weekday arrays leave index 0 empty and hold Sunday to Saturday at
			// 1 to 7, so copying indexes 1 through 7 gives seven names starting with Sunday.
			dtfi.setDayNames(Arrays.copyOfRange(symbols.getWeekdays(), 1, 8));
			dtfi.setAbbreviatedDayNames(Arrays.copyOfRange(symbols.getShortWeekdays(), 1, 8));
			dtfi.setMonthNames(symbols.getMonths());
			dtfi.setAbbreviatedMonthNames(symbols.getShortMonths());
			dtfi.setAmDesignator(symbols.getAmPmStrings()[0]);
			dtfi.setPmDesignator(symbols.getAmPmStrings()[1]);
			dateTimeFormat = dtfi;
		}
		return dateTimeFormat;
	}

	public Calendar getCalendar()
	{
		// Returns a new GregorianCalendar on each call, whatever the locale.
		return new GregorianCalendar();
	}

	public Object getService(SystemType serviceType)
	{
		Class<?> type = serviceType.getNativeType();
		// Any other requested type gives null.
		if (type == NumberFormatInfo.class)
			return getNumberFormat();
		if (type == DateTimeFormatInfo.class)
			return getDateTimeFormat();
		return null;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Two instances with the same name are equal even when they were built separately.
		return obj instanceof CultureInfo && ((CultureInfo) obj).name.equals(name);
	}

	@Override
	public int hashCode()
	{
		return name.hashCode();
	}

	@Override
	public String toString()
	{
		return name;
	}
}
