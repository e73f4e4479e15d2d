/*
 * Keeps every array allocation within a byte budget of at most 84000, or a smaller positive
 * maximum from MemoryUtils. When a request is too big, allocateArray and allocateRegion fall back
 * to as many whole rows as fit, or to part of one row when not even one row fits.
 */
package com.aspose.barcode.internal.memory;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.MemoryUtils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;

class BoundedAllocator implements Allocator {
    private static final int LIMIT = 84000;

    public BoundedAllocator() {
    }

    @Override
    public final <T> long maxCount(Class<T> componentType, long desiredLength) {
        // The count is the budget divided by the element size from TypeSizes, capped at the
        // desired length.
        return MathUtil.min(getBudget() / TypeSizes.sizeOf(BitUtil.typeOf(componentType)), desiredLength);
    }

    @Override
    public byte[] allocateBytes(int size) {
        return new byte[size];
    }

    @Override
    public final <T> ArrayChunk<T> allocateArray(Class<T> componentType, int width, int height) {
        long maxLength = width * height;
        long requestedSize = maxLength * (long) TypeSizes.sizeOf(BitUtil.typeOf(componentType));
        int budget = getBudget();
        if (requestedSize <= budget) {
            T[] requested = BitUtil.newArray(componentType, (int) maxLength);
            return new ArrayChunk<T>(width, height, requested);
        }

        int length = budget / TypeSizes.sizeOf(BitUtil.typeOf(componentType));
        // If an element takes 4 bytes and the budget is 84000, length is 21000; for width 5000
        // that gives 4 rows, so the chunk is 5000 by 4 and is backed by 21000 items.
        int maxRows = length / width;
        if (maxRows > 0) {
            T[] items = BitUtil.newArray(componentType, length);
            return new ArrayChunk<T>(width, maxRows, items);
        }
        T[] items = BitUtil.newArray(componentType, length);
        // Here length is below width, so length % width equals length: with length 21000 and width
        // 30000 the chunk is 21000 wide and 1 high.
        return new ArrayChunk<T>(length % width, 1, items);
    }

    @Override
    public final boolean canAllocate(long bytes) {

        return bytes <= BitUtil.toLong(getBudget(), 9);
    }

    @Override
    public final <T> RegionIterator allocateRegion(Class<T> componentType, Bounds bounds) {
        // Uses the same sizing as allocateArray, but returns a RegionIterator that steps over a
        // copy of the bounds in pieces of the size found.
        long requestedSize = (long) (bounds.getWidth() * bounds.getHeight()) * (long) TypeSizes.sizeOf(BitUtil.typeOf(componentType));
        int budget = getBudget();
        if (requestedSize <= budget)
            return new RegionIterator(bounds.copy(), bounds.getWidth(), bounds.getHeight());

        int length = budget / TypeSizes.sizeOf(BitUtil.typeOf(componentType));
        int maxRows = length / bounds.getWidth();
        if (maxRows > 0)
            return new RegionIterator(bounds.copy(), bounds.getWidth(), maxRows);
        return new RegionIterator(bounds.copy(), length % bounds.getWidth(), 1);
    }

    // The configured maximum is used only when it is positive and below the limit.
    private int getBudget() {
        if (MemoryUtils.getMaxBytes() > 0 && MemoryUtils.getMaxBytes() < LIMIT) {
            return MemoryUtils.getMaxBytes();
        }
        return LIMIT;
    }
}
