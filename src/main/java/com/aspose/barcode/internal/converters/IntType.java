/*
 * Built-in 32-bit int datatype: it parses text in three stages (lexical facet check, conversion,
 * then range check) and returns the first error instead of throwing it.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xml2.NameTable;
import com.aspose.barcode.internal.xml2.NamespaceResolver;
import com.aspose.barcode.internal.xml2.XmlConvert;

/**
 * XSD Type: Built In :int
 */
public class IntType extends XsdDatatype {

    private static final SystemType intType = BitUtil.typeOf(int.class);

    private static final SystemType intArrayType = BitUtil.typeOf(int[].class);

    /**
     * Shared numeric checker bounded by Integer.MIN_VALUE and Integer.MAX_VALUE, used for both the
     * lexical and the value checks in tryParseValue.
     */
    private static final FacetsChecker intRange = new NumericFacetsChecker(BitUtil.toDecimal(Integer.MIN_VALUE, 9), BitUtil.toDecimal(Integer.MAX_VALUE, 9));

    @Override
    public FacetsChecker getConstraint() {
        return intRange;
    }

    @Override
    public int getTypeCode() {
        return 44;
    }

    @Override
    public int compareValues(final Object o, final Object o2) {
        // Unboxes o as an int and delegates the comparison with o2 to Int32Utils.
        return Int32Utils.compareToObject(BitUtil.unbox(o, int.class).intValue(), o2);
    }

    @Override
    public SystemType getValueType() {
        return IntType.intType;
    }

    @Override
    public SystemType getListValueType() {
        return IntType.intArrayType;
    }

    @Override
    public RuntimeException tryParseValue(String value, NameTable owner, NamespaceResolver code, Object[] parsedValue) {
        parsedValue[0] = null;
        String[] str = {value};
        // The checker may replace str[0] with a normalized form, and that form is what gets
        // converted.
        RuntimeException error = intRange.checkLexicalFacets(str, this);
        value = str[0];
        if (error != null) {
            return error;
        }
        int i = 0;
        int[] valueTypeCodeInt = {i};
        RuntimeException valueError = XmlConvert.tryParse(value, valueTypeCodeInt);
        i = valueTypeCodeInt[0];
        if (valueError != null) {
            return valueError;
        }
        // Runs on the converted int, so value facets see a number rather than text; parsedValue[0]
        // stays null on any error.
        error = intRange.checkValueFacets(i, this);
        if (error != null) {
            return error;
        }
        parsedValue[0] = i;
        return null;
    }
}
