package com.aspose.barcode.internal.converters;

/**
 * A facet built from a name and a pattern; a string is accepted when it matches the pattern.
 */
public class ValueFacet extends PrecisionBase
{
	private final String name;

	public ValueFacet(String name, String pattern)
	{
		this.name = name;
		setValue(pattern);
	}

	public boolean accepts(String s)
	{
		// A facet with no pattern accepts every string. Otherwise the whole string must match the
		// pattern, not just a part of it.
		return getValue() == null || java.util.regex.Pattern.matches(getValue(), s);
	}

	@Override
	public String getNameValue()
	{
		return name;
	}
}
