/*
 * Implements ValueFactory by returning a new DoubleArrayValue bound to the given tag id on every
 * create call.
 */
package com.aspose.barcode.internal.factories;

import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.tiffvalue.DoubleArrayValue;
import com.aspose.barcode.internal.tiffio.ValueFactory;

public class DoubleArrayValueFactory implements ValueFactory {
    @Override
    public final TiffDataType create(int tagId) {
        return new DoubleArrayValue(tagId);
    }
}
