/*
 * Integer constants naming the four buffer allocation modes, registered with EnumBase under
 * display names so a value can be formatted as text; AllocatorFactory switches on these constants
 * to pick an allocator.
 */
package com.aspose.barcode.internal.memory;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Buffer allocation mode
 */

public final class AllocationMode extends EnumBase {
    public static final int STANDARD = 0;
    public static final int EXACT = 1;
    public static final int EXACT_MAX_ALLOWED = 2;
    public static final int SMALL_OBJECT = 3;

    private AllocationMode() {
    }

    static {
        register(new EnumRegistration(AllocationMode.class, Integer.class) {
            {
                add("Standard", STANDARD);
                add("Exact", EXACT);
                add("ExactMaxAllowed", EXACT_MAX_ALLOWED);
                add("SmallObject", SMALL_OBJECT);
            }
        });
    }
}
