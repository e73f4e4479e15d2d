package com.aspose.barcode.internal.converters;

/**
 * Reports max digits 31 and unbounded; everything else comes from IntegerDataType.
 */
public class PositiveIntegerType extends IntegerDataType {
    public PositiveIntegerType() {
    }

    @Override
    public int getMaxDigits() {
        return 31;
    }

    @Override
    public boolean getIsUnbounded() {
        return true;
    }
}
