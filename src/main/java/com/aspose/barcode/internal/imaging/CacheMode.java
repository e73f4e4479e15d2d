/*
 * Defines three integer cache-location choices (automatic, disk only, memory only) and registers
 * each name with its value in EnumBase as an Integer-backed enumeration when the class loads; the
 * private constructor prevents instances.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class CacheMode extends EnumBase {
    public static final int Auto = 0;
    public static final int CacheOnDiskOnly = 1;
    public static final int CacheInMemoryOnly = 2;

    private CacheMode() {
    }

    static {
        EnumBase.register(new EnumBase.EnumRegistration(CacheMode.class, Integer.class) {
            {
                addConstant("Auto", 0L);
                addConstant("CacheOnDiskOnly", 1L);
                addConstant("CacheInMemoryOnly", 2L);
            }
        });
    }
}
