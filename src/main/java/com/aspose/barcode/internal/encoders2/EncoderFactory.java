/*
 * Contract for building an encoder object from an integer quality setting.
 */
package com.aspose.barcode.internal.encoders2;

import com.aspose.barcode.internal.tiff7.TiffDataType;

public interface EncoderFactory {
    TiffDataType create(int quality);
}
