/*
 * Callback that merges a byte array given separate alpha and pixel formats.
 */
package com.aspose.barcode.internal.rendercallbacks;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;

public interface ChannelMerger {
    void merge(byte[] data, PixelFormat alphaFormat, PixelFormat pixelFormat);
}
