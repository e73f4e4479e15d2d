package com.aspose.barcode.internal.memory;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.BufferAllocator;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Allocates arrays by trying the full width by height first and shrinking the request after each
 * OutOfMemoryError. It also probes whether a given byte count can be allocated at all.
 */
class HalvingAllocator implements Allocator {
    public HalvingAllocator() {
    }

    @Override
    public final <T> long maxCount(Class<T> componentType, long desiredLength) {
        throw new NotImplementedException();
    }

    @Override
    public byte[] allocateBytes(int size) {
        return new byte[size];
    }

    @Override
    public final <T> ArrayChunk<T> allocateArray(Class<T> componentType, int width, int height) {
        T[] array = null;
        int factor = 2;
        int chunkWidth = width;
        int chunkHeight = height;

        // Shrinks the chunk, height first, until the allocation succeeds.
        while (array == null) {
            try {
                int length = chunkWidth * chunkHeight;
                // A positive BufferAllocator.getMaxAllocation() caps the element count; a longer
                // request raises InsufficientMemoryException instead of allocating.
                if (BufferAllocator.getMaxAllocation() > 0 && length > BufferAllocator.getMaxAllocation()) {
                    throw new InsufficientMemoryException();
                }
                array = BitUtil.newArray(componentType, length);

            } catch (OutOfMemoryError ex) {
                if (chunkHeight > 1) {
                    // The divisor doubles after each failure: height 100 becomes 50, then 12
                    // (divided by 4), then 1 (12 / 8), at which point factor is reset to 1 and
                    // doubled back to 2 for the width.
                    chunkHeight /= factor;
                    if (chunkHeight <= 1) {
                        chunkHeight = 1;
                        factor = 1;
                    }
                } else if (chunkWidth > 1) {
                    // Width then shrinks the same way, for example 1000 to 500, 125, 15 and
                    // finally 1; once both sides are 1, the next OutOfMemoryError is rethrown.
                    chunkWidth /= factor;
                    if (chunkWidth < 1)
                        chunkWidth = 1;
                } else {
                    throw ex;
                }

                factor <<= 1;
            }
        }

        return new ArrayChunk<T>(chunkWidth, chunkHeight, array);
    }

    // Probes the memory by allocating the requested bytes in pieces and releasing them afterwards.
    @Override
    public final boolean canAllocate(long bytes) {
        boolean result = false;
        ObjectList<byte[]> allocated = new ObjectList<byte[]>();
        try {
            while (bytes > 0) {
                long value;
                // A count up to Integer.MAX_VALUE - 1 goes in one piece, since a Java array length
                // is an int; larger counts are split into pieces, and a count of zero or less
                // skips the loop and returns true.
                if (bytes > Integer.MAX_VALUE - 1)
                    value = BitUtil.toLong(Integer.MAX_VALUE - 1, 9);
                else
                    value = bytes;

                bytes -= value;
                allocated.add(new byte[(int) value]);
            }

            result = true;
        } catch (OutOfMemoryError ignored) {
        } finally {
            // Clearing the entries drops the references to the probe arrays so they can be
            // collected, whether or not the probe succeeded.
            for (int i = allocated.size() - 1; i >= 0; i--) {
                allocated.set(i, null);
            }
        }

        return result;
    }

    @Override
    public final <T> RegionIterator allocateRegion(Class<T> componentType, Bounds bounds) {
        throw new NotImplementedException();
    }
}
