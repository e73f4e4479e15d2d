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
		this.name = Locale.ROOT.equals(locale) ? "" : locale.toLanguageTag();
	}

	public static CultureInfo getCurrentCulture()
	{
		CultureInfo c = current;
		Locale locale = Locale.getDefault();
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
			if (this == INVARIANT)
				return dateTimeFormat = DateTimeFormatInfo.getInvariantInfo();
			DateFormatSymbols symbols = DateFormatSymbols.getInstance(locale);
			DateTimeFormatInfo dtfi = new DateTimeFormatInfo();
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
		return new GregorianCalendar();
	}

	public Object getService(SystemType serviceType)
	{
		Class<?> type = serviceType.getNativeType();
		if (type == NumberFormatInfo.class)
			return getNumberFormat();
		if (type == DateTimeFormatInfo.class)
			return getDateTimeFormat();
		return null;
	}

	@Override
	public boolean equals(Object obj)
	{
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
