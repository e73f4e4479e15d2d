/*
 * Built-in boolean datatype: it reports fixed metadata codes, uses the inherited boolean facet
 * checker, and parses text into a boxed Boolean.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xml2.NameTable;
import com.aspose.barcode.internal.xml2.NamespaceResolver;
import com.aspose.barcode.internal.xml2.XmlConvert;

/**
 * XSD Type: Built In :boolean
 */
public class BooleanType extends XsdDatatype {

    /**
     * The value type and list value type are computed once and shared by all instances.
     */
    private static final SystemType booleanType = BitUtil.typeOf(boolean.class);

    private static final SystemType booleanArrayType = BitUtil.typeOf(boolean[].class);

    public BooleanType() {
    }

    @Override
    public Converter createConverter(final SchemaComponent c) {
        return BooleanConverter.create(c);
    }

    @Override
    public FacetsChecker getConstraint() {
        return booleanConstraint;
    }

    @Override
    public int getTypeCode() {
        return 13;
    }

    @Override
    public SystemType getValueType() {
        return BooleanType.booleanType;
    }

    @Override
    public SystemType getListValueType() {
        return BooleanType.booleanArrayType;
    }

    @Override
    public int getVariety() {
        return 2;
    }

    @Override
    public int getFacetMask() {
        return 40;
    }

    /**
     * Unboxes the first argument as a boolean and lets BooleanConverter compare it with the second
     * object.
     */
    @Override
    public int compareValues(final Object o, final Object o2) {
        return com.aspose.barcode.internal.arrays.BooleanConverter.compareToObject(BitUtil.unbox(o, boolean.class).booleanValue(), o2);
    }

    /**
     * Reports failure by returning the exception rather than throwing it; on success it returns
     * null and puts the Boolean in parsedValue[0], which stays null on any failure.
     */
    @Override
    public RuntimeException tryParseValue(String value, final NameTable owner, final NamespaceResolver code, final Object[] parsedValue) {
        parsedValue[0] = null;
        // The one-element array lets checkLexicalFacets hand back a normalized string, and that
        // string is what gets parsed next.
        String[] str = {value};
        RuntimeException error = booleanConstraint.checkLexicalFacets(str, this);
        value = str[0];
        if (error != null) {
            return error;
        }
        int i = 0;
        boolean[] valueTypeCodeBool = {false};
        // XmlConvert.tryParse writes its result into the holder and returns an error for text it
        // cannot read as a boolean.
        RuntimeException valueError = XmlConvert.tryParse(value, valueTypeCodeBool);
        boolean boolV = valueTypeCodeBool[0];
        if (valueError != null) {
            return valueError;
        }
        parsedValue[0] = boolV;
        return null;
    }
}
