/*
 * Two entity dimension codes, Entities2D as 0 and Entities3D as 1, stored as int constants and
 * registered under the same names with EnumBase when the class first loads.
 */
package com.aspose.barcode.internal.model;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Entity dimension mode
 */
public final class EntityDimension extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumRegistration(EntityDimension.class, Integer.class) {
            {
                addConstant("Entities2D", (long) 0);
                addConstant("Entities3D", (long) 1);
            }
        });
    }

    /**
     * 2d entities
     */
    public static final int Entities2D = 0;

    /**
     * 3d entities
     */
    public static final int Entities3D = 1;

    private EntityDimension() {
    }
}
