package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.ms.System.Drawing.Bitmap;
import com.aspose.barcode.internal.cache.Rect;
import com.aspose.barcode.internal.memory.BufferCopier;
import com.aspose.barcode.internal.imaging.BitmapLock;
import com.aspose.barcode.internal.arrays.MathUtil;

public class ImageCloner {

    public static Bitmap cloneImage(Bitmap original) {

        try {
            return (Bitmap) original.getRawImage();
        } catch (Exception e) {
            // fall back to copying the pixel data below
        }

        Rect rect = new Rect(0, 0, original.getWidth2(), original.getHeight2());
        BitmapLock data = original.lockRegion(rect.toRectangle(), 1, original.getPixelFormat());
        byte[] buf = new byte[MathUtil.toByteCount(data.getStride()) * original.getHeight2()];
        BufferCopier.copy(data.getBuffer(), buf, 0, buf.length);
        original.unlock(data);

        Bitmap newImage = new Bitmap(original.getWidth2(), original.getHeight2(), original.getPixelFormat());
        data = newImage.lockRegion(rect.toRectangle(), 2, newImage.getPixelFormat());
        BufferCopier.copy(buf, 0, data.getBuffer(), buf.length);
        newImage.unlock(data);
        try {
            newImage.setPalette(original.getColorPalette());
        } catch (RuntimeException e) {
            // the palette is optional
        }
        newImage.setResolution(original.getDpiX(), original.getDpiY());
        return newImage;
    }
}
