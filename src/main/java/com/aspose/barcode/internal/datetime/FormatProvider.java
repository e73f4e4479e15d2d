/*
 * Lets callers get formatting services and reach cultures without naming CultureInfo. The four
 * current-culture accessors all defer to CultureInfo.getCurrentCulture, and the three invariant
 * ones return the shared invariant culture.
 */
package com.aspose.barcode.internal.datetime;

import com.aspose.barcode.internal.arrays.SystemType;

import java.util.Locale;

/**
 * Supplies formatting objects, such as NumberFormatInfo, for a culture. The static members give
 * the cultures callers format with.
 */
public interface FormatProvider
{
	Object getService(SystemType serviceType);

	static CultureInfo getDefault()
	{
		return CultureInfo.getCurrentCulture();
	}

	static CultureInfo getCurrent()
	{
		return CultureInfo.getCurrentCulture();
	}

	static CultureInfo getCulture()
	{
		return CultureInfo.getCurrentCulture();
	}

	static CultureInfo getInstance()
	{
		return CultureInfo.getCurrentCulture();
	}

	static CultureInfo getInvariant()
	{
		return CultureInfo.getInvariantCulture();
	}

	static CultureInfo invariant()
	{
		return CultureInfo.getInvariantCulture();
	}

	static CultureInfo getInvariantCulture()
	{
		return CultureInfo.getInvariantCulture();
	}

	static Locale toLocale(FormatProvider culture)
	{
		// Throws ClassCastException unless the provider is a CultureInfo.
		return CultureInfo.toLocale((CultureInfo) culture);
	}

	static CultureInfo fromLocale(Locale locale)
	{
		// Builds a new CultureInfo on each call, even for the root locale.
		return new CultureInfo(locale);
	}
}
