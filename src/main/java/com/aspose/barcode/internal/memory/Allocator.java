package com.aspose.barcode.internal.memory;

import com.aspose.barcode.internal.drawing3.Bounds;

/**
 * Strategy for sizing buffers. Implementations may return less than requested, so callers must use
 * the returned dimensions.
 */
public interface Allocator {
    /**
     * How many elements of this type can we allocate that are more or less exactly of the requested length?
     */

    <T> long maxCount(Class<T> componentType, long desiredLength);

    /**
     * Buffers are allocated exactly of the requested size
     */

    byte[] allocateBytes(int size);

    default byte[] allocate(int size) { return allocateBytes(size); }

    default byte[] create(int size) { return allocateBytes(size); }

    /**
     * Allocates an array for the requested width and height, or a smaller chunk if the full size is not available.
     */

    <T> ArrayChunk<T> allocateArray(Class<T> componentType, int width, int height);

    /**
     * Returns if a requested buffer size is allowed to be allocated.
     */

    boolean canAllocate(long bytes);

    /**
     * Splits the bounds into regions that fit the allocator's budget.
     */

    <T> RegionIterator allocateRegion(Class<T> componentType, Bounds bounds);
}
