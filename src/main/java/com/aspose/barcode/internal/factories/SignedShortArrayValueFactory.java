/*
 * Implements ValueFactory by returning a new SignedShortArrayValue bound to the given tag id on
 * every create call.
 */
package com.aspose.barcode.internal.factories;

import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.tiffvalue.SignedShortArrayValue;
import com.aspose.barcode.internal.tiffio.ValueFactory;

public class SignedShortArrayValueFactory implements ValueFactory {
    @Override
    public final TiffDataType create(int tagId) {
        return new SignedShortArrayValue(tagId);
    }
}
