package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;

public class BufferAllocator {
    public static final String TYPE_GUID = "0e8177d3-a541-4151-bf7e-568473b1cc76";

    public static int getMaxAllocation() {
        return maxAllocation;
    }

    public static void setMaxAllocation(int maxAllocation) {
        BufferAllocator.maxAllocation = maxAllocation;
    }

    /**
     * Performs allocation of a buffer for specific bounds.
     * This method tries to adapt the requested bounds, as the allocation might fail because of memory limitations of the system.
     @param bounds The requested bounds.
     @return The allocated memory area with actual bounds of the buffer.
     */
    @Deprecated
    public static RegionData allocateBuffer(Bounds bounds) {
        int[] resultBuffer = null;
        int reductionFactor = 2;
        int width = bounds.getWidth();
        int height = bounds.getHeight();
        // On OutOfMemoryError the height is shrunk first, by a factor that doubles each attempt
        // (halved, then quartered…), then the width. Example: height 1000 gives 500, then 125. The
        // returned bounds report the smaller size actually allocated.
        while (resultBuffer == null) {
            try {
                // width * height is int arithmetic and can overflow for very large bounds.
                int needRam = width * height;
                // A positive limit is a hard cap measured in ints and is not reduced by retrying;
                // 0 or below means no limit.
                if (getMaxAllocation() > 0 && needRam > getMaxAllocation())
                    throw new InsufficientMemoryException();
                resultBuffer = new int[needRam];
            } catch (OutOfMemoryError oom) {
                if (height > 1) {
                    height /= reductionFactor;
                    // Once height reaches 1 the factor is reset so that, after the doubling below,
                    // width starts shrinking by half.
                    if (height <= 1) {
                        height = 1;
                        reductionFactor = 1;
                    }
                } else if (width > 1) {
                    width /= reductionFactor;
                    if (width < 1)
                        width = 1;
                } else {
                    // This is a really bad situation when we don't have enough memory to allocate for even a single pixel
                    // Probably we can do nothing with it.
                    throw oom;
                }

                reductionFactor <<= 1;
            }
        }
        return new RegionData(new Bounds(bounds.getLocation().copy(), new Dimension2(width, height)), resultBuffer);
    }

    private static int maxAllocation;
}
