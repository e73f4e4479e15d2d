package com.aspose.barcode.internal.codec;

import com.aspose.barcode.internal.imaging2.DecodeOptions;
import com.aspose.barcode.internal.imaging2.ImageBase;
import com.aspose.barcode.internal.imaging2.ImageSource;

/**
 * Decodes encoded image data; null when the data is not in a format the decoder reads.
 */
public interface ImageDecoder {
    /**
     * A null result is not an error. It means the data is in a format this decoder does not read.
     */
    ImageBase decode(ImageSource source, DecodeOptions options);
}
