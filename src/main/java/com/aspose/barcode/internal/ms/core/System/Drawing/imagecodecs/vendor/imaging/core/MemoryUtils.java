/*
 * Allocation helpers that retry with smaller sizes after an OutOfMemoryError. They also copy a
 * rectangle out of a one-byte-per-pixel buffer and test whether a given number of bytes could be
 * held at once. The static limit is shared by allocateBytes and allocateInts and caps the count
 * either will try.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.ArrayCopy;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.collections.GenericList;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;

public class MemoryUtils {
    public static final String IDENTIFIER = "fd9cb5ba-5b74-4c6f-93f3-1cce469f26f0";

    /**
     * Largest count allocateBytes or allocateInts will request; zero or negative means no cap.
     */
    private static int limit;

    public static int getLimit() {
        return limit;
    }

    public static void setLimit(int value) {
        limit = value;
    }

    /**
     * After each OutOfMemoryError the count is divided by a divisor that doubles every time. The
     * returned array may therefore be shorter than requested, so callers must read its length.
     * Example: 1000 tries 500, 125 and 15, then 1 (forced when the division reaches 0); an error
     * at 1 is rethrown.
     */
    public static byte[] allocateBytes(long bytesCount) {
        if (bytesCount <= 0) {
            throw new ArgumentOutOfRangeException("bytesCount", "Expected positive number of bytes.");
        }

        byte[] d = null;
        long rc = bytesCount;
        int rd = 2;

        while (d == null) {
            try {
                if (getLimit() > 0 && rc > getLimit()) {
                    throw new InsufficientMemoryException();
                }
                d = new byte[(int) rc];
            } catch (OutOfMemoryError ex) {
                long nextCount = rc / rd;

                if (rc > 1 && nextCount == 0) {
                    // force to try
                    nextCount = 1;
                }
                rc = nextCount;

                // prepare to the next try
                rd = rd << 1;

                if (rc == 0) {
                    throw ex;
                }
            }
        }

        return d;
    }

    /**
     * Uses the same shrinking retry as allocateBytes but has no positive check, so a count of zero
     * yields an empty array.
     */
    public static int[] allocateInts(long intsCount) {
        int[] d = null;
        long rc = intsCount;
        int rd = 2;

        while (d == null) {
            try {
                if (getLimit() > 0 && rc > getLimit()) {
                    throw new InsufficientMemoryException();
                }
                d = new int[(int) rc];
            } catch (OutOfMemoryError ex) {
                long nextCount = rc / rd;

                if (rc > 1 && nextCount == 0) {
                    // force to try
                    nextCount = 1;
                }
                rc = nextCount;

                // prepare to the next try
                rd = rd << 1;

                if (rc == 0) {
                    throw ex;
                }
            }
        }

        return d;
    }

    /**
     * Copies rect out of a srcWidth-wide buffer into a tightly packed dstBuffer of at least
     * width*height bytes. When rect covers the whole source and copy is false, the source array
     * itself is returned and dstBuffer is ignored.
     */
    public static byte[] copyRect(byte[] srcBuffer, int srcWidth, int srcHeight, byte[] dstBuffer, Rectangle2 rect, boolean copy) {
        int right = rect.getRight();
        int left = rect.getLeft();
        int top = rect.getTop();
        int bottom = rect.getBottom();
        int width = rect.getWidth();
        int height = rect.getHeight();

        if (left == 0 && right == srcWidth && top == 0 && bottom == srcHeight) {
            if (copy) {
                ArrayCopy.copy(srcBuffer, 0, dstBuffer, 0, srcWidth * srcHeight);
            } else {
                dstBuffer = srcBuffer;
            }
        } else {
            // Full-width rows are contiguous in both buffers, so a single copy starting at row top
            // covers them.
            boolean copyWholeLines = left == 0 && right == srcWidth;
            if (copyWholeLines) {
                ArrayCopy.copy(srcBuffer, top * srcWidth, dstBuffer, 0, width * height);
            } else {
                int dstStride = width;
                // Example: srcWidth 10 and a 4x2 rect at (2,3) read from offsets 32 and 42 into
                // destination offsets 0 and 4.
                int srcOffset = top * srcWidth + left;

                for (int i = 0; i < height; i++) {
                    ArrayCopy.copy(srcBuffer, srcOffset + i * srcWidth, dstBuffer, i * dstStride, dstStride);
                }
            }
        }

        return dstBuffer;
    }

    /**
     * Keeps every chunk alive at once, so the whole total must fit at the same moment. The result
     * is true only if all chunks succeed, and zero or negative counts return true at once.
     * 5,000,000,000 bytes is tried as two chunks of 2,147,483,646 and one of 705,032,708.
     */
    public static boolean canAllocate(long bytesCount) {
        boolean result = false;
        GenericList<byte[]> buffers = new ObjectList<byte[]>();

        try {
            // try to allocate memory
            long remainingBytes = bytesCount;
            while (remainingBytes > 0) {
                long bytesToAllocate = remainingBytes;
                if (bytesToAllocate > Integer.MAX_VALUE - 1) {
                    bytesToAllocate = Integer.MAX_VALUE - 1;
                }

                remainingBytes = remainingBytes - bytesToAllocate;
                buffers.addItem(new byte[(int) bytesToAllocate]);
            }
            result = true;
        } catch (OutOfMemoryError ex) {
        } finally {
            // Clearing the list drops the probe buffers so the garbage collector can reclaim them.
            if (!TypeUtils.isSameReference(buffers, null)) {
                int length = buffers.size();
                for (int i = length - 1; i >= 0; i--) {
                    buffers.setItemAt(i, null);
                }
                buffers = null;
            }
        }

        return result;
    }
}
