/*
 * Converts schema boolean values among Boolean, String and ConvertedValue forms. Each method
 * dispatches by comparing the runtime or requested SystemType with the inherited constants
 * booleanType, stringType, atomicValueType, itemType and objectType. Text is parsed and formatted
 * through XmlConvert.toBoolean and fromBoolean, and any pair of types not handled directly goes to
 * convertFallback. The changeType overload for arbitrary objects reuses convertObject and
 * formatObject, so the rules for each source type live in one place.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.util.BitUtil;

public class BooleanConverter extends BaseConverter {
    protected BooleanConverter(SchemaComponent source) {
        super(source);
    }

    public static Converter create(SchemaComponent schemaComponent) {
        return new BooleanConverter(schemaComponent);
    }

    @Override
    public boolean convertBoolean(Boolean value) {
        return value.booleanValue();
    }

    @Override
    public boolean parseString(String value) {
        if (value == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("value");
        }
        return com.aspose.barcode.internal.xml2.XmlConvert.toBoolean(value);
    }

    @Override
    public boolean convertObject(Object value) {
        if (value == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("value");
        }
        // Types are compared with ==, so a branch is taken only when getTypeOf returns that same
        // constant; any other type falls through to convertFallback.
        com.aspose.barcode.internal.arrays.SystemType type = com.aspose.barcode.internal.arrays.TypeUtils.getTypeOf(value);
        if (type == booleanType) {
            return BitUtil.unbox(value, Boolean.TYPE).booleanValue();
        }
        if (type == stringType) {
            return com.aspose.barcode.internal.xml2.XmlConvert.toBoolean((String) value);
        }
        if (type == atomicValueType) {
            // A ConvertedValue already carries its typed value, so it is read back rather than
            // reparsed from text.
            return ((ConvertedValue) value).getValueAsBoolean();
        }
        // The fallback is asked for booleanType and its result is unboxed, so it must yield a
        // Boolean.
        return BitUtil.unbox(convertFallback(value, booleanType, (com.aspose.barcode.internal.xml2.NamespaceResolver) null), Boolean.TYPE).booleanValue();
    }

    @Override
    public String formatBoolean(Boolean value) {
        return com.aspose.barcode.internal.xml2.XmlConvert.fromBoolean(value.booleanValue());
    }

    @Override
    public String formatString(String value, com.aspose.barcode.internal.xml2.NamespaceResolver resolver) {
        if (value == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("value");
        }
        return value;
    }

    @Override
    public String formatObject(Object value, com.aspose.barcode.internal.xml2.NamespaceResolver provider) {
        if (value == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("value");
        }
        com.aspose.barcode.internal.arrays.SystemType type = com.aspose.barcode.internal.arrays.TypeUtils.getTypeOf(value);
        if (type == booleanType) {
            return com.aspose.barcode.internal.xml2.XmlConvert.fromBoolean(BitUtil.unbox(value, Boolean.TYPE).booleanValue());
        }
        if (type == stringType) {
            // Strings are returned unchanged rather than parsed and reformatted, so formatting
            // does not check that they hold a boolean.
            return (String) value;
        }
        if (type == atomicValueType) {
            return ((ConvertedValue) value).valueAsString();
        }
        // The fallback is asked for stringType and cast to String, so any other result throws
        // ClassCastException.
        return (String) convertFallback(value, stringType, provider);
    }

    @Override
    public Object changeType(Boolean value, com.aspose.barcode.internal.arrays.SystemType destType) {
        if (destType == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("destinationType");
        }
        // objectType means no specific target, so it is swapped for getDefaultType() before the
        // checks below, which then pick the branch for that type.
        if (destType == objectType) {
            destType = getDefaultType();
        }
        if (destType == booleanType) {
            return value.booleanValue();
        }
        if (destType == stringType) {
            return com.aspose.barcode.internal.xml2.XmlConvert.fromBoolean(value.booleanValue());
        }
        // atomicValueType and itemType both yield a ConvertedValue tagged with this converter's
        // schema type.
        if (destType == atomicValueType) {
            return new ConvertedValue(getSchemaType(), value.booleanValue());
        }
        if (destType == itemType) {
            return new ConvertedValue(getSchemaType(), value.booleanValue());
        }
        return convertFallback(value, destType, (com.aspose.barcode.internal.xml2.NamespaceResolver) null);
    }

    @Override
    public Object changeType(String value, com.aspose.barcode.internal.arrays.SystemType destType, com.aspose.barcode.internal.xml2.NamespaceResolver resolver) {
        if (value == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("value");
        }
        if (destType == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("destinationType");
        }
        if (destType == objectType) {
            destType = getDefaultType();
        }
        if (destType == booleanType) {
            return com.aspose.barcode.internal.xml2.XmlConvert.toBoolean(value);
        }
        if (destType == stringType) {
            return value;
        }
        // The atomic and item branches wrap the raw text in a ConvertedValue without parsing it;
        // only the booleanType target runs toBoolean.
        if (destType == atomicValueType) {
            return new ConvertedValue(getSchemaType(), value);
        }
        if (destType == itemType) {
            return new ConvertedValue(getSchemaType(), value);
        }
        return convertFallback(value, destType, resolver);
    }

    @Override
    public Object changeType(Object value, com.aspose.barcode.internal.arrays.SystemType destType, com.aspose.barcode.internal.xml2.NamespaceResolver resolver) {
        if (value == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("value");
        }
        if (destType == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("destinationType");
        }
        // The source type is read once. It steers only the atomic and item targets, because the
        // boolean and string targets delegate to convertObject and formatObject, which dispatch
        // again.
        com.aspose.barcode.internal.arrays.SystemType type = com.aspose.barcode.internal.arrays.TypeUtils.getTypeOf(value);
        if (destType == objectType) {
            destType = getDefaultType();
        }
        if (destType == booleanType) {
            return convertObject(value);
        }
        if (destType == stringType) {
            return formatObject(value, resolver);
        }
        // A boolean or string source is wrapped, while an existing ConvertedValue is returned as
        // is, not rewrapped with this converter's schema type. Any other source drops through the
        // item check to convertFallback.
        if (destType == atomicValueType) {
            if (type == booleanType) {
                return new ConvertedValue(getSchemaType(), (Object) BitUtil.unbox(value, Boolean.TYPE));
            } else if (type == stringType) {
                return new ConvertedValue(getSchemaType(), (String) value);
            } else if (type == atomicValueType) {
                return (ConvertedValue) value;
            }
        }
        if (destType == itemType) {
            if (type == booleanType) {
                return new ConvertedValue(getSchemaType(), (Object) BitUtil.unbox(value, Boolean.TYPE));
            } else if (type == stringType) {
                return new ConvertedValue(getSchemaType(), (String) value);
            } else if (type == atomicValueType) {
                return (ConvertedValue) value;
            }
        }
        // Reached for unlisted targets, and for atomic or item targets whose source is none of the
        // three handled types.
        return convertFallback(value, destType, resolver);
    }
}
