/*
 * Pairs a raw value with the schema type it belongs to. Each typed getter asks that type's
 * datatype converter for a system type and casts the result.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * A typed value of a schema type; read in other forms through the type's converter.
 */
public class ConvertedValue
{
	private final SchemaComponent schemaType;
	private final Object value;

	public ConvertedValue(SchemaComponent schemaType, Object value)
	{
		this.schemaType = schemaType;
		this.value = value;
	}

	public ConvertedValue(SchemaComponent schemaType, String value)
	{
		this(schemaType, (Object) value);
	}

	public ConvertedValue(SchemaComponent schemaType, boolean value)
	{
		this(schemaType, (Object) value);
	}

	public ConvertedValue(SchemaComponent schemaType, int value)
	{
		this(schemaType, (Object) value);
	}

	public ConvertedValue(SchemaComponent schemaType, long value)
	{
		this(schemaType, (Object) value);
	}

	public final Object valueAs(SystemType type)
	{
		// The datatype creates its converter on first use and then reuses it; a null schema type
		// or datatype throws NullPointerException.
		return schemaType.getDatatype().getConverter().changeType(value, type);
	}

	public final String valueAsString()
	{
		// A String value skips the converter entirely.
		return value instanceof String ? (String) value : (String) valueAs(BitUtil.typeOf(String.class));
	}

	public final boolean getValueAsBoolean()
	{
		// Unboxing means a null conversion result throws NullPointerException.
		return (Boolean) valueAs(BitUtil.typeOf(boolean.class));
	}

	public final int valueAsInt()
	{
		return (Integer) valueAs(BitUtil.typeOf(int.class));
	}

	public final long valueAsLong()
	{
		return (Long) valueAs(BitUtil.typeOf(long.class));
	}
}
