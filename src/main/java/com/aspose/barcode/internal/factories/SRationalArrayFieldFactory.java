/*
 * Implements ValueFactory by returning a new SRationalArrayField bound to the given tag id on
 * every create call.
 */
package com.aspose.barcode.internal.factories;

import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.tiffvalue.SRationalArrayField;
import com.aspose.barcode.internal.tiffio.ValueFactory;

public class SRationalArrayFieldFactory implements ValueFactory {
    @Override
    public final TiffDataType create(int tagId) {
        return new SRationalArrayField(tagId);
    }
}
