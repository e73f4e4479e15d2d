/*
 * One-method contract taking a byte buffer and two PixelFormat values.
 */
package com.aspose.barcode.internal.rendering3;

import com.aspose.barcode.internal.imaging.PixelFormat;

public interface BufferCopier {
    void copy(byte[] buffer, PixelFormat format, PixelFormat format2);
}
