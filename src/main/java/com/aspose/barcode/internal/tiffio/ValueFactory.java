package com.aspose.barcode.internal.tiffio;

import com.aspose.barcode.internal.tiff6.TiffDataType;

/**
 * Creates an empty TIFF field of one data type for a tag id.
 */
public interface ValueFactory {
    /**
     * Called with the id of the tag the new field will belong to.
     */
    TiffDataType create(int tagId);
}
