/*
 * Maps a TIFF data type code to the factory that builds an empty field of that type for a given
 * tag. lookup range-checks the code, picks the factory from a fixed table and passes it the tag
 * id.
 */
package com.aspose.barcode.internal.tiffregistry;

import com.aspose.barcode.internal.factories.AsciiValueFactory;
import com.aspose.barcode.internal.factories.ByteArrayFieldFactory;
import com.aspose.barcode.internal.factories.ByteArrayValueFactory;
import com.aspose.barcode.internal.factories.DoubleArrayValueFactory;
import com.aspose.barcode.internal.factories.FloatArrayValueFactory;
import com.aspose.barcode.internal.factories.IfdArrayValueFactory;
import com.aspose.barcode.internal.factories.LongArrayValueFactory;
import com.aspose.barcode.internal.factories.RationalArrayFieldFactory;
import com.aspose.barcode.internal.factories.SByteArrayFieldFactory;
import com.aspose.barcode.internal.factories.SRationalArrayFieldFactory;
import com.aspose.barcode.internal.factories.ShortArrayFieldFactory;
import com.aspose.barcode.internal.factories.SignedLongArrayValueFactory;
import com.aspose.barcode.internal.factories.SignedShortArrayValueFactory;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.tiffio.ValueFactory;

/**
 * Creates an empty field of a TIFF data type (1 to 13) for a tag; null for an unknown type.
 */
public final class TiffDataTypeRegistry {
    /**
     * The table is indexed by the TiffType code, so its order must stay aligned with codes 1 to
     * 13. Slot 0 is null because no type has code 0, and index 7, UNDEFINED, uses
     * ByteArrayFieldFactory.
     */
    private static final ValueFactory[] FACTORIES = {
            null,
            new ByteArrayValueFactory(),
            new AsciiValueFactory(),
            new ShortArrayFieldFactory(),
            new LongArrayValueFactory(),
            new RationalArrayFieldFactory(),
            new SByteArrayFieldFactory(),
            new ByteArrayFieldFactory(),
            new SignedShortArrayValueFactory(),
            new SignedLongArrayValueFactory(),
            new SRationalArrayFieldFactory(),
            new FloatArrayValueFactory(),
            new DoubleArrayValueFactory(),
            new IfdArrayValueFactory()
    };

    private TiffDataTypeRegistry() {
    }

    public static TiffDataType lookup(int type, int tag) {
        // The range check keeps 0, negative codes and codes of 14 or more from indexing the array.
        // lookup(14, 256) returns null, while lookup(3, 256) asks ShortArrayFieldFactory for a
        // field of tag 256.
        ValueFactory factory = type > 0 && type < FACTORIES.length ? FACTORIES[type] : null;
        return factory != null ? factory.create(tag) : null;
    }
}
