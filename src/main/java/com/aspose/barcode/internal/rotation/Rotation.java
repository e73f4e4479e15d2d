/*
 * Rotation angles in degrees as int constants, also registered with EnumBase so that the names
 * NoRotate through Rotate270 map to 0, 90, 180 and 270. The private constructor keeps the class
 * from being instantiated.
 */
package com.aspose.barcode.internal.rotation;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.TypeMarker;

@TypeMarker
public final class Rotation extends EnumBase {
    static {
        // The registration runs once, when the class is initialized.
        register(new LongEnumRegistration(Rotation.class, Integer.class) {
            {
                addValue("NoRotate", 0L);
                addValue("Rotate90", 90L);
                addValue("Rotate180", 180L);
                addValue("Rotate270", 270L);
            }
        });
    }

    public static final int NO_ROTATE = 0;
    public static final int ROTATE_90 = 90;
    public static final int ROTATE_180 = 180;
    public static final int ROTATE_270 = 270;
    

    private Rotation() {
    }

}
