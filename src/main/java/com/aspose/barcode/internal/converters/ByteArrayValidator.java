/*
 * Checks a byte-array value against the exact length, minimum length, maximum length and
 * enumeration facets of a datatype's restriction. It returns the first violation as a schema
 * validation exception, or null when every check passes. The Object overloads cast to byte arrays
 * and delegate, and enumeration matching uses the datatype's own compare.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.SystemException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.schema.SchemaValidationException;

public class ByteArrayValidator extends FacetsChecker {
    public SystemException checkFacets(Object value, Datatype datatype) {
        return checkFacets(BitUtil.cast(value, byte[].class), datatype);
    }

    public SystemException checkFacets(byte[] bytes, Datatype datatype) {
        DecoderBase decoderBase = datatype.getRestriction();
        // bytes must be non-null; a datatype without a restriction yields an empty flag set and
        // passes every check.
        int length = bytes.length;
        // Flags of the facets in use: 1 length, 2 min length, 4 max length, 16 enumeration.
        int i = decoderBase != null ? decoderBase.leftPadding : 0;
        if (i != 0) {
            // Checks run in this order and stop at the first failure; startIndex holds the
            // required exact length.
            if ((i & 1) != 0 && decoderBase.startIndex != length) {
                return new SchemaValidationException("The actual length is not equal to the specified length.",
                        StringUtil.empty);
            }
            // endIndex holds the minimum; with MinLength 4, a 3-byte value gives 3 < 4 and fails
            // here.
            if ((i & 2) != 0 && length < decoderBase.endIndex) {
                return new SchemaValidationException("The actual length is less than the MinLength value.",
                        StringUtil.empty);
            }
            // count holds the maximum and the test is strict, so a value exactly at MaxLength
            // passes.
            if ((i & 4) != 0 && decoderBase.count < length) {
                return new SchemaValidationException("The actual length is greater than the MaxLength value.",
                        StringUtil.empty);
            }
            // secondBound holds the list of allowed values.
            if ((i & 16) != 0 && !matchEnumeration(bytes, decoderBase.secondBound, datatype)) {
                return new SchemaValidationException("The Enumeration constraint failed.",
                        StringUtil.empty);
            }
        }
        return null;
    }

    @Override
    public boolean matchEnumeration(Object value, ObjectList enumeration, Datatype datatype) {
        return matchEnumeration(BitUtil.cast(value, byte[].class), enumeration, datatype);
    }

    /**
     * Linear scan that succeeds on the first entry the datatype compares equal; an empty list
     * never matches.
     */
    private boolean matchEnumeration(byte[] bytes, ObjectList enumeration, Datatype datatype) {
        for (int i = 0; i < enumeration.size(); i++) {
            if (datatype.compare(bytes, BitUtil.cast(enumeration.get(i), byte[].class)) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public RuntimeException checkValueFacets(byte[] bytes, Datatype datatype) {
        return checkFacets(bytes, datatype);
    }

    @Override
    public RuntimeException checkValueFacets(Object value, Datatype datatype) {
        return checkFacets(value, datatype);
    }
}
