/*
 * Applies no budget: maxCount returns the desired length as given, and allocateBytes allocates
 * exactly the requested bytes, throwing NegativeArraySizeException for a negative size. The array,
 * probe and region methods throw NotImplementedException, so byte buffers and counts are all this
 * allocator provides.
 */
package com.aspose.barcode.internal.memory;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;

class UnsupportedAllocator implements Allocator {
    public UnsupportedAllocator() {
    }

    @Override
    public final <T> long maxCount(Class<T> componentType, long desiredLength) {

        return desiredLength;
    }

    @Override
    public byte[] allocateBytes(int size) {
        return new byte[size];
    }

    @Override
    public final <T> ArrayChunk<T> allocateArray(Class<T> componentType, int width, int height) {
        throw new NotImplementedException();
    }

    @Override
    public final boolean canAllocate(long bytes) {
        throw new NotImplementedException();
    }

    @Override
    public final <T> RegionIterator allocateRegion(Class<T> componentType, Bounds bounds) {
        throw new NotImplementedException();
    }
}
