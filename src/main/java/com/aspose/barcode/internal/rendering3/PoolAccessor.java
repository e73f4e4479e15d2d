/*
 * Acquires a RecoveringStream for a ByteStream, with or without a boolean flag, and takes it back
 * through release.
 */
package com.aspose.barcode.internal.rendering3;

import com.aspose.barcode.internal.imaging.RecoveringStream;
import com.aspose.barcode.internal.nnt.ByteStream;

public interface PoolAccessor {
    RecoveringStream acquire(ByteStream stream, boolean flag);

    RecoveringStream acquire(ByteStream stream);

    void release(RecoveringStream arrayPoolMemoryStream);
}
