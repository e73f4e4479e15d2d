/*
 * 16-bit type: it fixes the SizedBuffer size at 16 and reports type code 22.
 */
package com.aspose.barcode.internal.converters;

public class ShortType extends SizedBuffer {
    @Override
    public int getTypeCode() {
        return 22;
    }

    public ShortType() {
        super(16);
    }
}
