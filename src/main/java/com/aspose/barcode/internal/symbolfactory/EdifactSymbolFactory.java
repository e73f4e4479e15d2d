/*
 * Implements EncoderFactory: each create call returns a new ShortArrayValue of the requested size.
 */
package com.aspose.barcode.internal.symbolfactory;

public class EdifactSymbolFactory implements com.aspose.barcode.internal.encoders2.EncoderFactory {
    @Override
    public com.aspose.barcode.internal.tiff7.TiffDataType create(int size) {
        return new com.aspose.barcode.internal.tiffvalue2.ShortArrayValue(size);
    }
}
