/*
 * Numeric atomic datatype whose values are checked by one shared numeric facets checker. The
 * checker is built once from copies of Decimal zero and Decimal's maximum as its bounds.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.Decimal;

public class ListValueType extends AtomicDatatype {
    private static final FacetsChecker facetsChecker;

    static {
        facetsChecker = new NumericFacetsChecker(Decimal.Zero.copy(), Decimal.MaxValue.copy());
    }

    @Override
    public FacetsChecker getFacetsChecker() {
        return facetsChecker;
    }

    @Override
    public int getTypeCode() {
        return 47;
    }

    @Override
    public boolean isNumeric() {
        return true;
    }
}
