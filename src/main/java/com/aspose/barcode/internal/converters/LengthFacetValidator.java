/*
 * Checks qualified-name values against length and enumeration facets read from the datatype's
 * restriction state. Objects are first converted to QualifiedName through the datatype's value
 * converter and then checked. A failure is returned as a SchemaException rather than thrown, and
 * null means the value passes.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.exceptions3.SystemException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xml2.QualifiedName;

public class LengthFacetValidator extends FacetsChecker {
    public SystemException validateObject(Object obj, Datatype context) {
        return checkValueFacets((QualifiedName) context.getValueConverter().changeType(obj, BitUtil.typeOf(QualifiedName.class)), context);
    }

    @Override
    public SystemException checkValueFacets(QualifiedName qualifiedName, Datatype context) {
        DecoderBase state = context.getRestriction();
        // leftPadding is a bit set of active facets: 1 exact length, 2 minimum, 4 maximum, 16
        // enumeration. With no restriction, nothing is checked.
        int i = state != null ? state.leftPadding : 0;
        if (i != 0) {
            // Length is the character count of the name's string form. Checks run in order and
            // only the first failure is reported: with flags 6, endIndex 3, count 10 and a
            // two-character name, the minimum check fails and the maximum is never tested.
            int length = qualifiedName.toString().length();
            if ((i & 1) != 0 && state.startIndex != length) {
                return new com.aspose.barcode.internal.schema.SchemaException("The actual length is not equal to the specified length.", com.aspose.barcode.internal.arrays.StringUtil.empty);
            } else if ((i & 2) != 0 && length < state.endIndex) {
                return new com.aspose.barcode.internal.schema.SchemaException("The actual length is less than the MinLength value.", com.aspose.barcode.internal.arrays.StringUtil.empty);
            } else if ((i & 4) != 0 && state.count < length) {
                return new com.aspose.barcode.internal.schema.SchemaException("The actual length is greater than the MaxLength value.", com.aspose.barcode.internal.arrays.StringUtil.empty);
            } else if ((i & 16) != 0 && !matchesEnumeration(qualifiedName, state.secondBound)) {
                return new com.aspose.barcode.internal.schema.SchemaException("The Enumeration constraint failed.", com.aspose.barcode.internal.arrays.StringUtil.empty);
            }
        }
        return null;
    }

    @Override
    public boolean matchEnumeration(Object obj, com.aspose.barcode.internal.collections.ObjectList enumeration, Datatype context) {
        return matchesEnumeration((QualifiedName) context.getValueConverter().changeType(obj, BitUtil.typeOf(QualifiedName.class)), enumeration);
    }

    private boolean matchesEnumeration(QualifiedName qualifiedName, com.aspose.barcode.internal.collections.ObjectList enumeration) {
        // Each entry is cast to QualifiedName and compared with equals; a match on any entry
        // accepts the value.
        for (int i = 0; i < enumeration.size(); i++) {
            if (qualifiedName.equals((QualifiedName) enumeration.get(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public RuntimeException checkValueFacets(Object value, Datatype context) {
        return validateObject(value, context);
    }
}
