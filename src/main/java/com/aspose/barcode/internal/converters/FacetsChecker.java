/*
 * Base facet checker. checkLexicalFacets normalizes white space in place and then applies the
 * restriction's patterns. Every value check in this class accepts its input, and matchEnumeration
 * reports no match. Each check returns a failure as an exception object instead of throwing it,
 * and null means the value passed.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.Clock;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.schema.SchemaValidationException;
import com.aspose.barcode.internal.xml2.QualifiedName;

/**
 * Checks a value against the facets of its datatype's restriction. The lexical check normalizes
 * white space and applies the patterns; value checks of the kinds a checker does not handle pass.
 */
public class FacetsChecker
{
	/**
	 * value is a one-element array so that the normalized text reaches the caller through
	 * value[0].
	 */
	public RuntimeException checkLexicalFacets(String[] value, Datatype datatype)
	{
		int mode = datatype.getWhitespaceMode();
		if (mode == 1)
		{
			// Mode 1 replaces each tab, newline and carriage return with one space without merging
			// runs, so the length is unchanged.
			value[0] = value[0].replaceAll("[\t\n\r]", " ");
		}
		else if (mode == 2)
		{
			// Mode 2 collapses each run of white space to one space and trims both ends: a leading
			// blank, then a, two tabs and b gives "a b".
			value[0] = value[0].replaceAll("[ \t\n\r]+", " ").trim();
		}
		DecoderBase restriction = datatype.getRestriction();
		// Bit 0x8 of leftPadding turns the pattern check on, and firstBound then holds compiled
		// Patterns. Every pattern must match the whole value, and an empty list passes.
		if (restriction != null && (restriction.leftPadding & 0x8) != 0)
		{
			for (Object pattern : restriction.firstBound)
			{
				if (!((java.util.regex.Pattern) pattern).matcher(value[0]).matches())
				{
					return new SchemaValidationException("The Pattern constraint failed.", StringUtil.empty);
				}
			}
		}
		return null;
	}

	/**
	 * The base accepts any value; subclasses override the kinds they check.
	 */
	public RuntimeException checkValueFacets(Object value, Datatype datatype)
	{
		return null;
	}

	public RuntimeException checkValueFacets(byte[] value, Datatype datatype)
	{
		return null;
	}

	public RuntimeException checkValueFacets(QualifiedName value, Datatype datatype)
	{
		return null;
	}

	public RuntimeException validateLong(long value, Datatype datatype)
	{
		return null;
	}

	public RuntimeException validateDouble(double value, Datatype datatype)
	{
		return null;
	}

	public RuntimeException validateFloat(float value, Datatype datatype)
	{
		return null;
	}

	public RuntimeException validateClock(Clock value, Datatype datatype)
	{
		return null;
	}

	/**
	 * Reports no match for any value; NumericFacetsChecker overrides this with a numeric
	 * comparison.
	 */
	public boolean matchEnumeration(Object value, ObjectList enumeration, Datatype datatype)
	{
		return false;
	}
}
