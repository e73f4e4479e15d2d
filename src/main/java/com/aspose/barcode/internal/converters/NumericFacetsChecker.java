/*
 * Validates values that convert to Decimal. Each value is checked first against the type's own
 * minValue and maxValue, then against the restriction's inclusive and exclusive bounds and its
 * enumeration, each gated by a bit of leftPadding. The first failing check decides the returned
 * exception, and null means every check passed. validateLong sends longs through the same path,
 * and the enumeration step calls matchEnumeration.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.Decimal;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.OverflowException;
import com.aspose.barcode.internal.schema.SchemaValidationException;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Facets of the decimal-based types: the value must lie in the type's own range, then within the
 * restriction's bounds and enumeration.
 */
public class NumericFacetsChecker extends FacetsChecker
{
	/**
	 * This is the type's built-in range; a value outside it gives an OverflowException before any
	 * restriction facet is looked at.
	 */
	private final Decimal minValue;
	private final Decimal maxValue;

	public NumericFacetsChecker(Decimal minValue, Decimal maxValue)
	{
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public RuntimeException checkValueFacets(Object value, Datatype datatype)
	{
		Decimal d = BitUtil.toDecimal(value, 0);
		if (Decimal.isGreaterThan(d, maxValue) || Decimal.isLessThan(d, minValue))
		{
			return new OverflowException(StringUtil.format("Value '{0}' was either too large or too small for {1}.", d.toString(), datatype.getValueType().toString()));
		}
		DecoderBase restriction = datatype.getRestriction();
		// With no restriction the flags are 0, so no bit test succeeds and restriction is never
		// dereferenced.
		int flags = restriction != null ? restriction.leftPadding : 0;
		// maxInclusive (bit 0x40) takes its bound from firstValue: with a bound of 10, the value
		// 10 passes and 11 fails.
		if ((flags & 0x40) != 0 && Decimal.isGreaterThan(d, BitUtil.toDecimal(restriction.firstValue, 0)))
		{
			return new SchemaValidationException("The MaxInclusive constraint failed.", StringUtil.empty);
		}
		// maxExclusive (bit 0x80) takes its bound from secondValue and also rejects an equal
		// value: with a bound of 10, the value 10 fails.
		if ((flags & 0x80) != 0 && Decimal.isGreaterOrEqual(d, BitUtil.toDecimal(restriction.secondValue, 0)))
		{
			return new SchemaValidationException("The MaxExclusive constraint failed.", StringUtil.empty);
		}
		// minInclusive (bit 0x100, thirdValue) and minExclusive (bit 0x200, fourthValue) mirror
		// the two upper bounds.
		if ((flags & 0x100) != 0 && Decimal.isLessThan(d, BitUtil.toDecimal(restriction.thirdValue, 0)))
		{
			return new SchemaValidationException("The MinInclusive constraint failed.", StringUtil.empty);
		}
		if ((flags & 0x200) != 0 && Decimal.isLessOrEqual(d, BitUtil.toDecimal(restriction.fourthValue, 0)))
		{
			return new SchemaValidationException("The MinExclusive constraint failed.", StringUtil.empty);
		}
		// Enumeration options (bit 0x10) are held in secondBound; an empty list never matches, so
		// the check fails.
		if ((flags & 0x10) != 0 && !matchEnumeration(d, restriction.secondBound, datatype))
		{
			return new SchemaValidationException("The Enumeration constraint failed.", StringUtil.empty);
		}
		return null;
	}

	@Override
	public RuntimeException validateLong(long value, Datatype datatype)
	{
		// Longs are widened to Decimal so that they pass through the same range and facet checks.
		return checkValueFacets(Decimal.fromLong(value), datatype);
	}

	@Override
	public boolean matchEnumeration(Object value, ObjectList enumeration, Datatype datatype)
	{
		// Each option is converted to Decimal and compared with compareValues, and the method
		// returns true at the first equal one.
		Decimal d = BitUtil.toDecimal(value, 0);
		for (Object option : enumeration)
		{
			if (Decimal.compareValues(d, BitUtil.toDecimal(option, 0)) == 0)
			{
				return true;
			}
		}
		return false;
	}
}
