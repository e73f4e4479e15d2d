/*
 * Implements ValueFactory by returning a new IfdArrayValue bound to the given tag id on every
 * create call.
 */
package com.aspose.barcode.internal.factories;

import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.tiffvalue.IfdArrayValue;
import com.aspose.barcode.internal.tiffio.ValueFactory;

public class IfdArrayValueFactory implements ValueFactory {
    @Override
    public final TiffDataType create(int tagId) {
        return new IfdArrayValue(tagId);
    }
}
