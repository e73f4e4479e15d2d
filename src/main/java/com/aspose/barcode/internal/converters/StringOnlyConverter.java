/*
 * Converts values for a schema component, handling only String and ConvertedValue directly. Both
 * convertTo entry points reject null and replace an Object destination with getDefaultType(). A
 * string target returns the text. A ConvertedValue or item target wraps a string or passes a
 * ConvertedValue through. Every other source and destination pair goes to defaultConvert from
 * BaseConverter, together with formatProvider.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.datetime.FormatProvider;

public class StringOnlyConverter extends BaseConverter
{
    protected StringOnlyConverter(SchemaComponent schema)
    {
        super(schema);
    }

    /**
     * Factory typed as Converter; the constructor itself is protected.
     */
    public static Converter create(SchemaComponent schema)
    {
        return new StringOnlyConverter(schema);
    }

    @Override
    public String formatValue(String value, FormatProvider formatProvider)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        // Returned unchanged; formatProvider is ignored.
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
        if (fromType == stringType)
        {
            return (String) value;
        }

        if (fromType == convertedValueType)
        {
            // ConvertedValue supplies its own text through valueAsString.
            return ((ConvertedValue) value).valueAsString();
        }

        // Other sources rely on defaultConvert; a non-String result fails the cast with
        // ClassCastException.
        return (String) defaultConvert(value, stringType, formatProvider);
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

        // An Object target is resolved to getDefaultType() first, so the checks below see the
        // resolved type.
        if (destinationType == objectType)
        {
            destinationType = getDefaultType();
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

        // Any other target is left to defaultConvert with formatProvider.
        return defaultConvert(value, destinationType, formatProvider);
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

        // fromType is taken before the destination is resolved and matters only in the wrapping
        // branches.
        SystemType fromType = TypeUtils.getTypeOf(value);
        if (destinationType == objectType)
        {
            destinationType = getDefaultType();
        }

        if (destinationType == stringType)
        {
            return formatValue(value, formatProvider);
        }

        // For ConvertedValue and item targets a string is wrapped and a ConvertedValue is returned
        // as is; other sources fall through to defaultConvert.
        if (destinationType == convertedValueType)
        {
            if (fromType == stringType)
            {
                return new ConvertedValue(getSchemaType(), (String) value);
            }

            if (fromType == convertedValueType)
            {
                return (ConvertedValue) value;
            }
        }

        if (destinationType == itemType)
        {
            if (fromType == stringType)
            {
                return new ConvertedValue(getSchemaType(), (String) value);
            }

            if (fromType == convertedValueType)
            {
                return (ConvertedValue) value;
            }
        }

        return defaultConvert(value, destinationType, formatProvider);
    }
}
