/*
 * A static initializer registers the three named Integer values with EnumBase when the class
 * loads, and the private constructor leaves no public way to create an instance.
 */
package com.aspose.barcode.internal.jjs;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * What an EMF+ image object holds: nothing known (0), a bitmap (1) or a metafile (2).
 */
public final class ImageDataType extends EnumBase {
    private ImageDataType() {
    }

    static {
        EnumBase.register(new EnumRegistration(ImageDataType.class, Integer.class) {
            {
                addValue("Unknown", 0);
                addValue("Bitmap", 1);
                addValue("Metafile", 2);
            }
        });
    }
}
