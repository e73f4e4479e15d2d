/*
 * Implements EncoderFactory: each create call returns a new FloatArrayValue of the requested size.
 */
package com.aspose.barcode.internal.symbolfactory;

public class PadSymbolFactory implements com.aspose.barcode.internal.encoders2.EncoderFactory {

    @Override
    public com.aspose.barcode.internal.tiff7.TiffDataType create(int size) {
        return new com.aspose.barcode.internal.tiffvalue2.FloatArrayValue(size);
    }
}
