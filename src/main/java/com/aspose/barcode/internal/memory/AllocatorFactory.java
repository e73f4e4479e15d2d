/*
 * Turns an AllocationMode value into an Allocator: STANDARD gives HalvingAllocator, EXACT gives
 * PassThroughAllocator, EXACT_MAX_ALLOWED gives UnsupportedAllocator and SMALL_OBJECT gives
 * BoundedAllocator. create builds a new instance on every call. cached hands out one shared
 * instance per mode, made when the class loads.
 */
package com.aspose.barcode.internal.memory;

import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;

public class AllocatorFactory {
    /**
     * These instances back cached, so every caller of cached with the same mode gets the same
     * object.
     */
    private static HalvingAllocator halvingAllocator = new HalvingAllocator();
    private static PassThroughAllocator passThroughAllocator = new PassThroughAllocator();
    private static UnsupportedAllocator unsupportedAllocator = new UnsupportedAllocator();
    private static BoundedAllocator boundedAllocator = new BoundedAllocator();

    /**
     * create and cached use the same mapping, so a new mode has to be added to both switches.
     */
    public static Allocator create(int allocationType) {
        switch (allocationType) {
            case AllocationMode.STANDARD:
                return new HalvingAllocator();
            case AllocationMode.EXACT:
                return new PassThroughAllocator();
            case AllocationMode.EXACT_MAX_ALLOWED:
                return new UnsupportedAllocator();
            case AllocationMode.SMALL_OBJECT:
                return new BoundedAllocator();
            default:
                // Any other value throws NotSupportedException, with the value rendered by
                // EnumUtil.format from the names registered in AllocationMode.
                throw new NotSupportedException(StringUtil.concat(new String[]{"Allocation type ", EnumUtil.format(AllocationMode.class, allocationType), " is not supported."}));
        }
    }

    public static Allocator cached(int allocationType) {
        switch (allocationType) {
            case AllocationMode.STANDARD:
                return halvingAllocator;
            case AllocationMode.EXACT:
                return passThroughAllocator;
            case AllocationMode.EXACT_MAX_ALLOWED:
                return unsupportedAllocator;
            case AllocationMode.SMALL_OBJECT:
                return boundedAllocator;
            default:
                throw new NotSupportedException(StringUtil.concat(new String[]{"Allocation type ", EnumUtil.format(AllocationMode.class, allocationType), " is not supported."}));
        }
    }
}
