package com.aspose.barcode.internal.enums;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * How an EMF+ bitmap holds its data: as pixels (0) or as a compressed image file (1).
 */
public final class BitmapDataType extends EnumBase {
    private BitmapDataType() {
    }

    static {
        // Registration runs when the class is initialised; 0 and 1 are the numbers stored in the
        // bitmap.
        EnumBase.register(new EnumRegistration(BitmapDataType.class, Integer.class) {
            {
                addValue("Pixel", 0);
                addValue("Compressed", 1);
            }
        });
    }
}
