/*
 * Converts values of a numeric schema component between Decimal, Integer, Long, String,
 * ConvertedValue and narrower integer types. Each public entry point rejects null, then dispatches
 * either on the runtime SystemType of its argument or on the requested destination type. Each pair
 * is handed to a typed overload, to parse, toInt or toLong, or to narrowing helpers from
 * BaseConverter. getTypeCode() selects decimal or integer handling of text and Decimals. Sources
 * that match no case go through convertFallback, which widens them and re-enters convertTo.
 * Destinations that match no case go through convertPrimitive, and finally defaultConvert.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.arrays.Decimal;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.text.TextConvert;
import com.aspose.barcode.internal.util.BitUtil;

public class NumericStringConverter extends BaseConverter {
    protected NumericStringConverter(SchemaComponent schema)
    {
        super(schema);
    }

    /**
     * Factory typed as Converter; the constructor itself is protected.
     */
    public static Converter create(SchemaComponent schema)
    {
        return new NumericStringConverter(schema);
    }

    /**
     * A Decimal is already the target form, so the same instance is returned.
     */
    @Override
    public Decimal parse(Decimal value)
    {
        return value;
    }

    /**
     * Passes 9 as the second BitUtil.toDecimal argument; a null Integer fails on intValue() with
     * NullPointerException rather than ArgumentNullException.
     */
    @Override
    public Decimal parse(Integer value)
    {
        return BitUtil.toDecimal(value.intValue(), 9);
    }

    /**
     * Same as the Integer overload but passes 11 to BitUtil.toDecimal.
     */
    @Override
    public Decimal parse(Long value)
    {
        return BitUtil.toDecimal(value.longValue(), 11);
    }

    @Override
    public Decimal parse(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        // type code 14 keeps the full decimal value
        if (getTypeCode() == 14)
        {
            return TextConvert.parseDecimal(value);
        }
        else
        {

            // Any other type code reads the text through TextConvert.parseInteger, while the
            // result is still returned as a Decimal.
            return TextConvert.parseInteger(value);
        }

    }

    @Override
    public Decimal parse(Object value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        // Dispatch compares the runtime SystemType by reference against the base class's type
        // fields; the first match wins.
        SystemType fromType = TypeUtils.getTypeOf(value);
        if (fromType == decimalType)
        {
            return BitUtil.cast(value, Decimal.class);
        }

        if (fromType == intType)
        {
            // Boxed int and long sources use the same BitUtil.toDecimal arguments, 9 and 11, as
            // the typed overloads, so both routes give equal results.
            return BitUtil.toDecimal((Integer) (value), 9);
        }

        if (fromType == longType)
        {
            return BitUtil.toDecimal((Long) (value), 11);
        }

        if (fromType == stringType)
        {
            // Strings re-enter parse(String), so the type-code 14 choice between decimal and
            // integer parsing applies here too.
            return parse((String) value);
        }

        if (fromType == convertedValueType)
        {
            // A ConvertedValue is asked for its decimal form through valueAs(decimalType), and the
            // result is cast.
            return BitUtil.cast(((ConvertedValue) (value)).valueAs(decimalType), Decimal.class);
        }

        // Anything else, such as a short or an unsigned type, goes to convertFallback. It widens
        // the value and re-enters a typed convertTo with decimalType as the target.
        return BitUtil.cast(convertFallback(value, decimalType, (FormatProvider) null), Decimal.class);
    }

    @Override
    public int toInt(Decimal value)
    {
        // Narrowing is done by decimalToInt from the base class, which is given value.copy()
        // rather than value itself.
        return decimalToInt(value.copy());
    }

    @Override
    public int toInt(Integer value)
    {
        // Already an int; unboxing a null Integer throws NullPointerException.
        return value;
    }

    @Override
    public int toInt(Long value)
    {
        return longToInt(value);
    }

    @Override
    public int toInt(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        // With type code 14 the text is read as a Decimal and narrowed by decimalToInt, the same
        // path a Decimal argument takes. Any other code parses straight to int with
        // TextConvert.parseInt.
        if (getTypeCode() == 14)
        {
            return decimalToInt(TextConvert.parseDecimal(value).copy());
        }
        else
        {

            return TextConvert.parseInt(value);
        }

    }

    @Override
    public int toInt(Object value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        SystemType fromType = TypeUtils.getTypeOf(value);
        if (fromType == decimalType)
        {
            return decimalToInt(BitUtil.cast(value, Decimal.class).copy());
        }

        if (fromType == intType)
        {
            return BitUtil.cast(value, int.class);
        }

        if (fromType == longType)
        {
            // Long sources are narrowed by longToInt, the same helper toInt(Long) uses.
            return longToInt(BitUtil.cast(value, long.class));
        }

        if (fromType == stringType)
        {
            return toInt((String) value);
        }

        if (fromType == convertedValueType)
        {
            // ConvertedValue supplies its own int form through valueAsInt.
            return ((ConvertedValue) (value)).valueAsInt();
        }

        // Unmatched sources go through convertFallback with intType as the target, and the result
        // is cast to int.
        return BitUtil.cast(convertFallback(value, intType, (FormatProvider) null), int.class);
    }

    @Override
    public long toLong(Decimal value)
    {
        return decimalToLong(value.copy());
    }

    /**
     * An int always fits in a long, so widening loses nothing; Integer -5 becomes -5L.
     */
    @Override
    public long toLong(Integer value)
    {
        return value;
    }

    @Override
    public long toLong(Long value)
    {
        return value;
    }

    @Override
    public long toLong(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        // Mirrors toInt(String): type code 14 goes through a Decimal and decimalToLong, any other
        // code through TextConvert.parseLong.
        if (getTypeCode() == 14)
        {
            return decimalToLong(TextConvert.parseDecimal(value).copy());
        }
        else
        {

            return TextConvert.parseLong(value);
        }

    }

    @Override
    public long toLong(Object value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        SystemType fromType = TypeUtils.getTypeOf(value);
        if (fromType == decimalType)
        {
            return decimalToLong(BitUtil.cast(value, Decimal.class).copy());
        }

        if (fromType == intType)
        {
            // An Integer source is unboxed and widened to long.
            return ((Integer) (value));
        }

        if (fromType == longType)
        {
            return BitUtil.cast(value, long.class);
        }

        if (fromType == stringType)
        {
            return toLong((String) value);
        }

        if (fromType == convertedValueType)
        {
            return ((ConvertedValue) (value)).valueAsLong();
        }

        // Unmatched sources go through convertFallback with longType as the target.
        return BitUtil.cast(convertFallback(value, longType, (FormatProvider) null), long.class);
    }

    @Override
    public String toText(Decimal value)
    {
        // With type code 14 the Decimal is formatted as given; otherwise it is passed through
        // Decimal.truncate first. formatValue and the string-destination branches also reach this
        // method, so the rule applies there too.
        if (getTypeCode() == 14)
        {
            return TextConvert.format(value.copy());
        }
        else
        {

            return TextConvert.format(Decimal.truncate(value.copy()).copy());
        }

    }

    /**
     * Int and long text is formatted directly, whatever the type code.
     */
    @Override
    public String toText(Integer value)
    {
        return TextConvert.format(value.intValue());
    }

    @Override
    public String toText(Long value)
    {
        return TextConvert.format(value.longValue());
    }

    @Override
    public String formatValue(String value, FormatProvider formatProvider)
    {
        // Text is returned unchanged; formatProvider is not used and only null is rejected.
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        return value;
    }

    @Override
    public String formatValue(Object value, FormatProvider formatProvider)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        SystemType fromType = TypeUtils.getTypeOf(value);
        if (fromType == decimalType)
        {
            // Decimal sources go through toText(Decimal), so the type-code truncation rule
            // applies. The int and long branches below format without formatProvider.
            return toText(BitUtil.cast(value, Decimal.class).copy());
        }

        if (fromType == intType)
        {
            return TextConvert.format(BitUtil.cast(value, int.class).intValue());
        }

        if (fromType == longType)
        {
            return TextConvert.format(BitUtil.cast(value, long.class).longValue());
        }

        if (fromType == stringType)
        {
            return ((String) (value));
        }

        if (fromType == convertedValueType)
        {
            return ((ConvertedValue) (value)).valueAsString();
        }

        // Only this fallback passes formatProvider on; inside convertFallback it can reach only
        // defaultConvert.
        return ((String) convertFallback(value, stringType, formatProvider));
    }

    @Override
    public Object convertTo(Decimal value, SystemType destinationType)
    {
        if (destinationType == null)
        {
            throw new ArgumentNullException("destinationType");
        }

        // Object as a destination is replaced by getDefaultType(), so the branches below handle
        // whatever type that returns.
        if (destinationType == objectType)
        {
            destinationType = getDefaultType();
        }

        if (destinationType == decimalType)
        {
            // Returns the same Decimal instance, while the other branches pass value.copy().
            return value;
        }

        if (destinationType == intType)
        {
            return decimalToInt(value.copy());
        }

        if (destinationType == longType)
        {
            return decimalToLong(value.copy());
        }

        if (destinationType == stringType)
        {
            return toText(value.copy());
        }

        if (destinationType == convertedValueType)
        {
            // ConvertedValue and item destinations both wrap the value with getSchemaType(),
            // giving the same result.
            return new ConvertedValue(getSchemaType(), value.copy());
        }

        if (destinationType == itemType)
        {
            return new ConvertedValue(getSchemaType(), value.copy());
        }

        // Narrow integer destinations are handled by convertPrimitive; anything else reaches
        // defaultConvert with no format provider.
        return convertPrimitive(value.copy(), destinationType, null);
    }

    @Override
    public Object convertTo(Integer value, SystemType destinationType)
    {
        if (destinationType == null)
        {
            throw new ArgumentNullException("destinationType");
        }

        if (destinationType == objectType)
        {
            destinationType = getDefaultType();
        }

        if (destinationType == decimalType)
        {
            // Uses the same BitUtil.toDecimal argument as parse(Integer).
            return BitUtil.toDecimal(value.intValue(), 9);
        }

        if (destinationType == intType)
        {
            return value;
        }

        if (destinationType == longType)
        {
            // Unboxes and widens, so Integer 7 comes back as a boxed Long 7.
            return ((long) (value));
        }

        if (destinationType == stringType)
        {
            return TextConvert.format(value.intValue());
        }

        if (destinationType == convertedValueType)
        {
            return new ConvertedValue(getSchemaType(), value.intValue());
        }

        if (destinationType == itemType)
        {
            return new ConvertedValue(getSchemaType(), value.intValue());
        }

        return convertPrimitive(value, destinationType, null);
    }

    @Override
    public Object convertTo(Long value, SystemType destinationType)
    {
        if (destinationType == null)
        {
            throw new ArgumentNullException("destinationType");
        }

        if (destinationType == objectType)
        {
            destinationType = getDefaultType();
        }

        if (destinationType == decimalType)
        {
            return BitUtil.toDecimal(value.longValue(), 11);
        }

        if (destinationType == intType)
        {
            // Narrowed by longToInt, as in toInt(Long).
            return longToInt(value);
        }

        if (destinationType == longType)
        {
            return value;
        }

        if (destinationType == stringType)
        {
            return TextConvert.format(value.longValue());
        }

        if (destinationType == convertedValueType)
        {
            return new ConvertedValue(getSchemaType(), value.longValue());
        }

        if (destinationType == itemType)
        {
            return new ConvertedValue(getSchemaType(), value.longValue());
        }

        return convertPrimitive(value, destinationType, null);
    }

    @Override
    public Object convertTo(String value, SystemType destinationType, FormatProvider formatProvider)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        if (destinationType == null)
        {
            throw new ArgumentNullException("destinationType");
        }

        if (destinationType == objectType)
        {
            destinationType = getDefaultType();
        }

        if (destinationType == decimalType)
        {
            // Decimal, int and long targets re-enter the String overloads, which follow the
            // type-code 14 rule.
            return parse(value);
        }

        if (destinationType == intType)
        {
            return toInt(value);
        }

        if (destinationType == longType)
        {
            return toLong(value);
        }

        if (destinationType == stringType)
        {
            return value;
        }

        if (destinationType == convertedValueType)
        {
            return new ConvertedValue(getSchemaType(), value);
        }

        if (destinationType == itemType)
        {
            return new ConvertedValue(getSchemaType(), value);
        }

        // Unlike the Decimal, Integer and Long overloads, this one hands formatProvider on to
        // convertPrimitive, so it reaches defaultConvert for unmatched destinations.
        return convertPrimitive(value, destinationType, formatProvider);
    }

    @Override
    public Object convertTo(Object value, SystemType destinationType, FormatProvider formatProvider)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        if (destinationType == null)
        {
            throw new ArgumentNullException("destinationType");
        }

        // fromType is taken from the original value before destinationType may be rewritten. The
        // destination branches decide first; source-type widening further down runs only if none
        // of them returned.
        SystemType fromType = TypeUtils.getTypeOf(value);
        if (destinationType == objectType)
        {
            destinationType = getDefaultType();
        }

        // Decimal, int, long and string targets go to the Object overloads, which dispatch again
        // on the source type.
        if (destinationType == decimalType)
        {
            return parse(value);
        }

        if (destinationType == intType)
        {
            return toInt(value);
        }

        if (destinationType == longType)
        {
            return toLong(value);
        }

        if (destinationType == stringType)
        {
            return formatValue(value, formatProvider);
        }

        // A ConvertedValue source is returned as is, not rewrapped. Any other source type skips
        // this block and continues below: a Short 5 reaches the short-source branch and comes back
        // as convertTo(Integer 5, convertedValueType), a ConvertedValue wrapping int 5.
        if (destinationType == convertedValueType)
        {
            if (fromType == decimalType)
            {
                return new ConvertedValue(getSchemaType(), value);
            }

            if (fromType == intType)
            {
                // The boxed value is unboxed through BitUtil.cast, and the (Object) cast makes
                // Java pick ConvertedValue's Object-parameter constructor.
                return new ConvertedValue(getSchemaType(), (Object) BitUtil.cast(value, int.class));
            }

            if (fromType == longType)
            {
                return new ConvertedValue(getSchemaType(), (Object) BitUtil.cast(value, long.class));
            }

            if (fromType == stringType)
            {
                return new ConvertedValue(getSchemaType(), (String) (value));
            }

            if (fromType == convertedValueType)
            {
                return (ConvertedValue) (value);
            }
        }

        // Item destinations get exactly the same wrapping as ConvertedValue destinations.
        if (destinationType == itemType)
        {
            if (fromType == decimalType)
            {
                return new ConvertedValue(getSchemaType(), value);
            }

            if (fromType == intType)
            {
                return new ConvertedValue(getSchemaType(), (Object) BitUtil.cast(value, int.class));
            }

            if (fromType == longType)
            {
                return new ConvertedValue(getSchemaType(), (Object) BitUtil.cast(value, long.class));
            }

            if (fromType == stringType)
            {
                return new ConvertedValue(getSchemaType(), (String) (value));
            }

            if (fromType == convertedValueType)
            {
                return (ConvertedValue) (value);
            }
        }

        // Narrow destinations convert the source through toInt, toLong or parse, then narrow with
        // base-class helpers. Unsigned int goes through a long and unsigned long through a
        // Decimal.
        if (destinationType == unsignedByteType)
        {
            return toUnsignedByte(Integer.valueOf(toInt(value)));
        }

        if (destinationType == shortType)
        {
            return toShort(Integer.valueOf(toInt(value)));
        }

        if (destinationType == signedByteType)
        {
            return toSignedByte(Integer.valueOf(toInt(value)));
        }

        if (destinationType == unsignedShortType)
        {
            return toUnsignedShort(Integer.valueOf(toInt(value)));
        }

        if (destinationType == unsignedIntType)
        {
            return toUnsignedInt(Long.valueOf(toLong(value)));
        }

        if (destinationType == unsignedLongType)
        {
            return toUnsignedLong(parse(value).copy());
        }

        // Here no destination branch matched, so the source is widened and a typed convertTo is
        // re-entered. An unsigned-byte source is widened only when the type code is 51: byte -1 &
        // 0xff gives Integer 255. With any other code it falls to defaultConvert.
        if (fromType == unsignedByteType && getTypeCode() == 51)
        {
            return convertTo(Integer.valueOf(((Byte) value).byteValue() & 0xff), destinationType);
        }

        if (fromType == shortType)
        {
            return convertTo(Integer.valueOf(((Short) value).shortValue()), destinationType);
        }

        if (fromType == signedByteType)
        {
            return convertTo(Integer.valueOf(((Byte) value).byteValue()), destinationType);
        }

        if (fromType == unsignedShortType)
        {
            // Unsigned short sources are held as Integer; masking with 0xffff keeps the low 16
            // bits, so -1 becomes 65535.
            return convertTo(Integer.valueOf(((Integer) value).intValue() & 0xffff), destinationType);
        }

        if (fromType == unsignedIntType)
        {
            // Unsigned int sources are held as Long; masking with 0xffffffffL keeps the low 32
            // bits, so -1L becomes 4294967295.
            return convertTo(Long.valueOf(((Long) value).longValue() & 0xffffffffL), destinationType);
        }

        if (fromType == unsignedLongType)
        {
            // Unsigned long sources are held as Long and become a Decimal through
            // BitUtil.toDecimal with 12, so the recursion lands in convertTo(Decimal, ...).
            return convertTo(BitUtil.toDecimal((Long) value, 12).copy(), destinationType);
        }

        // defaultConvert is the last resort for any source and destination pair not handled above.
        return defaultConvert(value, destinationType, formatProvider);
    }

    /**
     * Source-side widening for parse, toInt, toLong and formatValue when they meet a source they
     * do not recognise. It uses the same branches as the tail of convertTo(Object, ...). Each
     * widened value is an Integer, Long or Decimal, which the typed convertTo overloads handle
     * directly.
     */
    private Object convertFallback(Object value, SystemType destinationType, FormatProvider formatProvider)
    {
        SystemType fromType = TypeUtils.getTypeOf(value);
        if (fromType == unsignedByteType && getTypeCode() == 51)
        {
            return convertTo(Integer.valueOf(((Byte) value).byteValue() & 0xff), destinationType);
        }

        if (fromType == shortType)
        {
            return convertTo(Integer.valueOf(((Short) value).shortValue()), destinationType);
        }

        if (fromType == signedByteType)
        {
            return convertTo(Integer.valueOf(((Byte) value).byteValue()), destinationType);
        }

        if (fromType == unsignedShortType)
        {
            return convertTo(Integer.valueOf(((Integer) value).intValue() & 0xffff), destinationType);
        }

        if (fromType == unsignedIntType)
        {
            return convertTo(Long.valueOf(((Long) value).longValue() & 0xffffffffL), destinationType);
        }

        if (fromType == unsignedLongType)
        {
            return convertTo(BitUtil.toDecimal((Long) value, 12).copy(), destinationType);
        }

        return defaultConvert(value, destinationType, formatProvider);
    }

    /**
     * Serves the typed convertTo overloads by sending the source back through the Object entry
     * points. For example, convertTo(Decimal, unsignedByteType) reaches toInt(Object), takes its
     * decimal branch, and passes the resulting int to toUnsignedByte.
     */
    private Object convertPrimitive(Object value, SystemType destinationType, FormatProvider formatProvider)
    {
        if (destinationType == unsignedByteType)
        {
            return toUnsignedByte(Integer.valueOf(toInt(value)));
        }

        if (destinationType == shortType)
        {
            return toShort(Integer.valueOf(toInt(value)));
        }

        if (destinationType == signedByteType)
        {
            return toSignedByte(Integer.valueOf(toInt(value)));
        }

        if (destinationType == unsignedShortType)
        {
            return toUnsignedShort(Integer.valueOf(toInt(value)));
        }

        if (destinationType == unsignedIntType)
        {
            return toUnsignedInt(Long.valueOf(toLong(value)));
        }

        if (destinationType == unsignedLongType)
        {
            // Unsigned long is produced from a Decimal obtained by parse, not from a long.
            return toUnsignedLong(parse(value).copy());
        }

        return defaultConvert(value, destinationType, formatProvider);
    }
}
