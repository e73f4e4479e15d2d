package com.aspose.barcode.internal.converters;

/**
 * Reports type code 31 and value facets; everything else comes from AtomicDatatype.
 */
public class PositiveIntegerType extends AtomicDatatype {
    public PositiveIntegerType() {
    }

    @Override
    public int getTypeCode() {
        return 31;
    }

    @Override
    public boolean hasValueFacets() {
        return true;
    }
}
