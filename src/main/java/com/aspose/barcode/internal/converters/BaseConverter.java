/*
 * Every typed overload here widens its argument to Object and reaches convertTo, directly or
 * through changeType, then casts the result to its return type. A subclass that overrides
 * convertTo therefore changes all of them at once. The static range helpers check a number against
 * the inclusive bounds of the integer kind named in their messages and throw OverflowException
 * before narrowing it.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.Decimal;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.exceptions3.InvalidCastException;
import com.aspose.barcode.internal.exceptions3.OverflowException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xml2.NamespaceResolver;

/**
 * Converter of one schema type. Every typed conversion defaults to the object conversion, which
 * keeps a value that already has the wanted type, wraps it as a ConvertedValue, widens a number to
 * double, and rejects anything else; subclasses handle the types of their schema type.
 */
public class BaseConverter extends Converter
{
	protected static final SystemType stringType = BitUtil.typeOf(String.class);
	protected static final SystemType objectType = BitUtil.typeOf(Object.class);
	protected static final SystemType convertedValueType = BitUtil.typeOf(ConvertedValue.class);
	/**
	 * atomicValueType and itemType are the very same object as convertedValueType, so the
	 * reference comparisons in defaultConvert treat all three alike.
	 */
	protected static final SystemType atomicValueType = convertedValueType;
	protected static final SystemType itemType = convertedValueType;
	protected static final SystemType decimalType = BitUtil.typeOf(Decimal.class);
	protected static final SystemType intType = BitUtil.typeOf(int.class);
	protected static final SystemType longType = BitUtil.typeOf(long.class);
	protected static final SystemType booleanType = BitUtil.typeOf(boolean.class);
	protected static final SystemType shortType = BitUtil.typeOf(short.class);
	protected static final SystemType signedByteType = BitUtil.typeOf(byte.class);
	/**
	 * Each unsigned kind is keyed by a different Java class from its signed kind: Byte, Integer,
	 * Long and BigInteger against byte, short, int and long.
	 */
	protected static final SystemType unsignedByteType = BitUtil.typeOf(Byte.class);
	protected static final SystemType unsignedShortType = BitUtil.typeOf(Integer.class);
	protected static final SystemType unsignedIntType = BitUtil.typeOf(Long.class);
	protected static final SystemType unsignedLongType = BitUtil.typeOf(java.math.BigInteger.class);
	protected static final SystemType byteArrayType = BitUtil.typeOf(byte[].class);

	private final SchemaComponent schemaType;
	private final SystemType defaultType;

	protected BaseConverter(SchemaComponent schemaType)
	{
		// With no schema type, or one without a datatype, the default type falls back to String.
		this(schemaType, schemaType != null && schemaType.getDatatype() != null ? schemaType.getDatatype().getValueType() : stringType);
	}

	protected BaseConverter(SchemaComponent schemaType, SystemType defaultType)
	{
		this.schemaType = schemaType;
		this.defaultType = defaultType;
	}

	public final SchemaComponent getSchemaType()
	{
		return schemaType;
	}

	public final SystemType getDefaultType()
	{
		return defaultType;
	}

	public final int getTypeCode()
	{
		// Returns 0 when there is no schema type or it has no datatype.
		return schemaType != null && schemaType.getDatatype() != null ? schemaType.getDatatype().getTypeCode() : 0;
	}

	protected Object defaultConvert(Object value, SystemType destinationType, FormatProvider formatProvider)
	{
		// Asking for Object means asking for the type's own value type, so under a string datatype
		// a String passes the next test and comes back unchanged.
		if (destinationType == objectType)
		{
			destinationType = defaultType;
		}
		// A value already of the wanted class is returned as the same object.
		if (BitUtil.isInstance(value, destinationType.getNativeType()))
		{
			return value;
		}
		// Types are compared with ==, so only these exact SystemType instances select a branch.
		if (destinationType == convertedValueType)
		{
			return new ConvertedValue(schemaType, value);
		}
		if (destinationType == doubleType && (value instanceof Number || value instanceof Decimal))
		{
			return BitUtil.toDouble(value, 0);
		}
		// The message names xs:anyType when there is no schema type.
		throw new InvalidCastException(StringUtil.format("Xml type '{0}' does not support a conversion from Clr type '{1}' to Clr type '{2}'.",
				schemaType != null ? schemaType.getNameValue() : "xs:anyType", TypeUtils.getTypeOf(value).getName(), destinationType.getName()));
	}

	protected Object convertFallback(Object value, SystemType destinationType, NamespaceResolver resolver)
	{
		// Drops the resolver and passes no format provider.
		return defaultConvert(value, destinationType, null);
	}

	@Override
	public Object changeType(Object value, SystemType destinationType, NamespaceResolver resolver)
	{
		// The resolver is ignored and the call lands in convertTo with no format provider, so a
		// subclass's convertTo also decides changeType.
		return convertTo(value, destinationType, (FormatProvider) null);
	}

	public Object changeType(String value, SystemType destinationType, NamespaceResolver resolver)
	{
		return changeType((Object) value, destinationType, resolver);
	}

	public Object changeType(Boolean value, SystemType destinationType)
	{
		return changeType((Object) value, destinationType, null);
	}

	public boolean convertBoolean(Boolean value)
	{
		// Boolean, String and Object inputs all take this path; the cast then unboxes, so a null
		// result throws NullPointerException.
		return convertObject(value);
	}

	public boolean parseString(String value)
	{
		return convertObject(value);
	}

	public boolean convertObject(Object value)
	{
		return (Boolean) changeType(value, booleanType, null);
	}

	public String formatBoolean(Boolean value)
	{
		return formatObject(value, null);
	}

	public String formatString(String value, NamespaceResolver resolver)
	{
		return formatObject(value, resolver);
	}

	public String formatObject(Object value, NamespaceResolver resolver)
	{
		// The resolver passed here is dropped inside changeType.
		return (String) changeType(value, stringType, resolver);
	}

	/**
	 * The single point every typed overload reaches; subclasses override it to add conversions
	 * beyond defaultConvert.
	 */
	public Object convertTo(Object value, SystemType destinationType, FormatProvider formatProvider)
	{
		return defaultConvert(value, destinationType, formatProvider);
	}

	public Object convertTo(String value, SystemType destinationType, FormatProvider formatProvider)
	{
		return convertTo((Object) value, destinationType, formatProvider);
	}

	public Object convertTo(Decimal value, SystemType destinationType)
	{
		return convertTo((Object) value, destinationType, null);
	}

	public Object convertTo(Integer value, SystemType destinationType)
	{
		return convertTo((Object) value, destinationType, null);
	}

	public Object convertTo(Long value, SystemType destinationType)
	{
		return convertTo((Object) value, destinationType, null);
	}

	public Decimal parse(Object value)
	{
		return (Decimal) convertTo(value, decimalType, null);
	}

	public Decimal parse(String value)
	{
		return parse((Object) value);
	}

	public Decimal parse(Decimal value)
	{
		return parse((Object) value);
	}

	public Decimal parse(Integer value)
	{
		return parse((Object) value);
	}

	public Decimal parse(Long value)
	{
		return parse((Object) value);
	}

	public int toInt(Object value)
	{
		// Unboxing the cast result means a null result throws NullPointerException rather than
		// giving 0.
		return (Integer) convertTo(value, intType, null);
	}

	public int toInt(String value)
	{
		return toInt((Object) value);
	}

	public int toInt(Decimal value)
	{
		return toInt((Object) value);
	}

	public int toInt(Integer value)
	{
		return toInt((Object) value);
	}

	public int toInt(Long value)
	{
		return toInt((Object) value);
	}

	public long toLong(Object value)
	{
		return (Long) convertTo(value, longType, null);
	}

	public long toLong(String value)
	{
		return toLong((Object) value);
	}

	public long toLong(Decimal value)
	{
		return toLong((Object) value);
	}

	public long toLong(Integer value)
	{
		return toLong((Object) value);
	}

	public long toLong(Long value)
	{
		return toLong((Object) value);
	}

	public String formatValue(Object value, FormatProvider formatProvider)
	{
		// Unlike formatObject, this keeps the format provider on its way to convertTo.
		return (String) convertTo(value, stringType, formatProvider);
	}

	public String formatValue(String value, FormatProvider formatProvider)
	{
		return formatValue((Object) value, formatProvider);
	}

	public String toText(Decimal value)
	{
		return formatValue((Object) value, null);
	}

	public String toText(Integer value)
	{
		return formatValue((Object) value, null);
	}

	public String toText(Long value)
	{
		return formatValue((Object) value, null);
	}

	private static long checkRange(long value, long min, long max, String type)
	{
		// Bounds are inclusive: for Byte, 0 and 255 pass, while 256 throws "Value '256' was either
		// too large or too small for Byte."
		if (value < min || value > max)
		{
			throw new OverflowException(StringUtil.format("Value '{0}' was either too large or too small for {1}.", String.valueOf(value), type));
		}
		return value;
	}

	private static Decimal checkRange(Decimal value, Decimal min, Decimal max, String type)
	{
		if (Decimal.isLessThan(value, min) || Decimal.isGreaterThan(value, max))
		{
			throw new OverflowException(StringUtil.format("Value '{0}' was either too large or too small for {1}.", value.toString(), type));
		}
		return value;
	}

	protected static int decimalToInt(Decimal value)
	{
		// The range is checked on the Decimal first, so the narrowing cast afterwards cannot wrap.
		return (int) BitUtil.toLong(checkRange(value, Decimal.fromLong(Integer.MIN_VALUE), Decimal.fromLong(Integer.MAX_VALUE), "Int32"), 0);
	}

	protected static long decimalToLong(Decimal value)
	{
		return BitUtil.toLong(checkRange(value, Decimal.fromLong(Long.MIN_VALUE), Decimal.fromLong(Long.MAX_VALUE), "Int64"), 0);
	}

	protected static int longToInt(long value)
	{
		return (int) checkRange(value, Integer.MIN_VALUE, Integer.MAX_VALUE, "Int32");
	}

	protected static byte toUnsignedByte(Integer value)
	{
		// The cast keeps the low 8 bits, so 255 is stored as the Java byte -1 and must be masked
		// with 0xFF to be read back as 255.
		return (byte) checkRange(value, 0, 255, "Byte");
	}

	protected static short toShort(Integer value)
	{
		// A null argument throws NullPointerException on unboxing before any range check.
		return (short) checkRange(value, Short.MIN_VALUE, Short.MAX_VALUE, "Int16");
	}

	protected static byte toSignedByte(Integer value)
	{
		return (byte) checkRange(value, Byte.MIN_VALUE, Byte.MAX_VALUE, "SByte");
	}

	protected static int toUnsignedShort(Integer value)
	{
		// UInt16 fits an int and UInt32 fits a long, so these return the checked value without
		// narrowing.
		return (int) checkRange(value, 0, 65535, "UInt16");
	}

	protected static long toUnsignedInt(Long value)
	{
		return checkRange(value, 0, 4294967295L, "UInt32");
	}

	/**
	 * The unsigned 64-bit value, held in the bits of a long.
	 */
	protected static long toUnsignedLong(Decimal value)
	{
		checkRange(value, Decimal.Zero, Decimal.fromString("18446744073709551615"), "UInt64");
		// BigDecimal parses the Decimal's text, and toBigInteger drops any fraction. longValue
		// then keeps the low 64 bits, so 18446744073709551615 comes back as -1 and 2^63 as
		// Long.MIN_VALUE.
		return new java.math.BigDecimal(value.toString()).toBigInteger().longValue();
	}
}
