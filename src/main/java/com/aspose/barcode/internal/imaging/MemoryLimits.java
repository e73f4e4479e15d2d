/*
 * Rejects a requested size by throwing InsufficientMemoryException when it exceeds either of two
 * configured caps; a cap of zero or less counts as no limit.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;

class MemoryLimits {
    static void checkLimit(long size) {
        if ((com.aspose.barcode.internal.imaging.BufferAllocator.getMaxAllocation() > 0 && size > com.aspose.barcode.internal.imaging.BufferAllocator.getMaxAllocation()) ||
                (com.aspose.barcode.internal.imaging.MemoryUtils.getMaxBytes() > 0 && size > com.aspose.barcode.internal.imaging.MemoryUtils.getMaxBytes())) {
            throw new InsufficientMemoryException();
        }
    }
}
