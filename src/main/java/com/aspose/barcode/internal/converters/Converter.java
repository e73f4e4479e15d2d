/*
 * Base of the converters: subclasses implement the three-argument changeType, and the convenience
 * methods here call it with a null resolver.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.Clock;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xml2.NamespaceResolver;

/**
 * Converts the values of a schema type between their Java representations.
 */
public abstract class Converter
{
	protected static final SystemType doubleType = BitUtil.typeOf(double.class);
	protected static final SystemType clockType = BitUtil.typeOf(Clock.class);

	public abstract Object changeType(Object value, SystemType destinationType, NamespaceResolver resolver);

	public final Object changeType(Object value, SystemType destinationType)
	{
		return changeType(value, destinationType, null);
	}

	public double toDouble(Object value)
	{
		// Any Number the conversion returns is accepted and read as a double; anything else throws
		// ClassCastException.
		return ((Number) changeType(value, doubleType)).doubleValue();
	}

	public Clock toClock(Object value)
	{
		// The result is cast, not converted, so it must already be a Clock.
		return (Clock) changeType(value, clockType);
	}
}
