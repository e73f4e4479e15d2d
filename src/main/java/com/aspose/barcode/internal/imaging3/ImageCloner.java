/*
 * Copies a BitmapImage, first through deepClone. If that throws, it copies the raw pixel rows from
 * the locked source into a new image of the same size and pixel format, then carries over the
 * palette and resolution.
 */
package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.marshal.Marshal;
import com.aspose.barcode.internal.arrays.MathUtil;

public class ImageCloner {

    public static BitmapImage cloneImage(BitmapImage original) {

        try {
            return (BitmapImage) original.deepClone();
        } catch (Exception e) {
            // fall back to copying the pixel data below
        }

        Bounds rect = new Bounds(0, 0, original.getWidth(), original.getHeight());
        ImageBuffer data = original.lockBits(rect, 1, original.getPixelFormat());
        // The buffer holds one stride per row for every row, so row padding is copied along with
        // the pixels.
        byte[] buf = new byte[MathUtil.toByteCount(data.getStride()) * original.getHeight()];
        Marshal.copyFromPointer(data.getScan0(), buf, 0, buf.length);
        // The source is unlocked before the target is locked, and each lockBits call is paired
        // with its unlockBits.
        original.unlockBits(data);

        BitmapImage newImage = new BitmapImage(original.getWidth(), original.getHeight(), original.getPixelFormat());
        data = newImage.lockBits(rect, 2, newImage.getPixelFormat());
        Marshal.copyToPointer(buf, 0, data.getScan0(), buf.length);
        newImage.unlockBits(data);
        try {
            // A palette that cannot be applied leaves the new image with its default palette.
            newImage.applyPalette(original.getPalette());
        } catch (RuntimeException e) {
            // the palette is optional
        }
        newImage.setResolution(original.getDpiX(), original.getDpiY());
        return newImage;
    }
}
