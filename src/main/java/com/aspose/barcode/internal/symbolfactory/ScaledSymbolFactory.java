/*
 * Implements EncoderFactory: each create call returns a new ByteArrayValue of the requested size,
 * typed as TiffDataType.
 */
package com.aspose.barcode.internal.symbolfactory;

import com.aspose.barcode.internal.tiffvalue2.ByteArrayValue;

public class ScaledSymbolFactory implements com.aspose.barcode.internal.encoders2.EncoderFactory {

    @Override
    public com.aspose.barcode.internal.tiff7.TiffDataType create(int size) {
        return new ByteArrayValue(size);
    }
}
