package com.aspose.barcode.internal.nnt;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.TypeMarker;

/**
 * <summary>
 * Provides constants for read/write access to a file.
 * </summary>
 */
@TypeMarker
@AnnotationMarker
public final class FileAccess extends EnumBase {
    /**
     * <summary>
     * Read access to the file. Data can be read from the file. Combine with <see cref="WRITE"/> for read/write
     * access.
     * </summary>
     */
    public static final int READ = 1;
    /**
     * <summary>
     * Write access to the file. Data can be written to the file. Combine with <see cref="READ"/>
     * for read/write access.
     * </summary>
     */
    public static final int WRITE = 2;
    /**
     * <summary>
     * Read and write access to the file. Data can be written to and read from the file.
     * </summary>
     */
    public static final int READ_WRITE = 0x0003;

    static {
        // Registers the names with EnumBase. READ and WRITE are separate bits, and READ_WRITE is
        // their union: 1 | 2 = 3.
        EnumBase.register(new EnumBase.LongEnumRegistration(FileAccess.class, Integer.class) {
            {
                addConstant("Read", (long) FileAccess.READ);
                addConstant("Write", (long) FileAccess.WRITE);
                addConstant("ReadWrite", (long) FileAccess.READ_WRITE);
            }
        });
    }
}
