/*
 * Copies a bitmap, or a region of it, into a new bitmap of a chosen image type, keeping the
 * source's image format. It also wraps any AWT image as a BitmapImage, first drawing non-buffered
 * images into a new buffered image.
 */
package com.aspose.barcode.internal.graphics;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.ImageCodec;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.imaging3.ImageFormat;
import com.aspose.barcode.internal.imagecolor.ImageFactory;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class ImageUtils {
    public static BitmapImage copyImage(BitmapImage img, int imageType) {
        return copyImageRegion(img, imageType, new Bounds(0, 0, img.getWidth(), img.getHeight()));
    }

    /**
     * The source region is locked into a buffer. A bitmap the region's size is then created and
     * locked over its whole area before that buffer is handed to its unlockBits.
     */
    public static BitmapImage copyImageRegion(BitmapImage img, int imageType, Bounds r) {
        ImageBuffer rd = img.lockBits(r, 1, imageType);

        BufferedImage newBufImg = ImageFactory.createImage(r.getWidth(), r.getHeight(), imageType);
        BitmapImage newImg = new BitmapImage(newBufImg, img.getImageFormat());
        newImg.lockBits(new Bounds(0, 0, r.getWidth(), r.getHeight()), 1, imageType);
        newImg.unlockBits(rd);
        return newImg;
    }

    public static ImageCodec wrapImage(Image img, ImageFormat encoding, int imgType) {
        if (img instanceof BufferedImage) {
            return new BitmapImage(img, encoding);
        } else {
            final BufferedImage i = ImageFactory.createImage(img.getWidth(null), img.getHeight(null), imgType);
            Graphics2D g = i.createGraphics();
            g.drawImage(img, 0, 0, null);
            g.dispose();
            return new BitmapImage(i, encoding);
        }
    }
}
