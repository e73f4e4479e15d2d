/*
 * Copies a 48-bit-per-pixel source, three little-endian 16-bit words per pixel, to the target that
 * RasterBase.finish() chooses. fillRaster stores the three words unchanged, in source order, in
 * consecutive buffer elements. fillImage narrows each word with as8BitColorComponent and packs the
 * three into an opaque ARGB int.
 */
package com.aspose.barcode.internal.raster2;

import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

@Deprecated
public class Rgb48Raster extends RasterBase {
    public Rgb48Raster(com.aspose.barcode.internal.drawing3.BitmapImage image, com.aspose.barcode.internal.raster.BitmapRegion region, com.aspose.barcode.internal.imaging3.ImageBuffer source) {
        super(image, region, source);
    }

    @Override
    protected void fillRaster() {
        DataBuffer data2 = getDataBuffer2();
        byte[] byteData = getRawBytes();
        int argb48;
        int idx = 0;
        int offset = getDataOffset();
        int adjustedStride = getRowPadding();

        // height serves as the row count here, as in every loop in this package.
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // Low byte first: bytes 0xCD, 0xAB give 0xABCD; argb48 holds one word here, not a
                // whole pixel.
                argb48 = ((byteData[idx + 1] & 0xff) << 8 | (byteData[idx + 0] & 0xff));

                data2.setElem(offset++, argb48);
                idx += 2;
                argb48 = ((byteData[idx + 1] & 0xff) << 8 | (byteData[idx + 0] & 0xff));
                data2.setElem(offset++, argb48);
                idx += 2;
                argb48 = ((byteData[idx + 1] & 0xff) << 8 | (byteData[idx + 0] & 0xff));
                data2.setElem(offset++, argb48);
                idx += 2;
            }
            // After width * 6 pixel bytes the source skips stride bytes and the target skips its
            // own row padding.
            idx += stride;
            offset += adjustedStride;
        }
    }

    @Override
    protected void fillImage() {
        BufferedImage image = getImage();
        byte[] byteData = getRawBytes();
        int idx = 0;

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int first = ((byteData[idx + 1] & 0xff) << 8 | (byteData[idx + 0] & 0xff));
                // Alpha is fixed at 255 since the source has no alpha word; the first word lands
                // in bits 0-7, the second in 8-15 and the third in 16-23.
                int alpha = (255 & 0xff) << 24;
                alpha |= (JavaImageHelper.as8BitColorComponent(first) & 0xff) << 0;
                idx += 2;
                int second = ((byteData[idx + 1] & 0xff) << 8 | (byteData[idx + 0] & 0xff));
                alpha |= (JavaImageHelper.as8BitColorComponent(second) & 0xff) << 8;
                idx += 2;
                int third = ((byteData[idx + 1] & 0xff) << 8 | (byteData[idx + 0] & 0xff));
                alpha |= (JavaImageHelper.as8BitColorComponent(third) & 0xff) << 16;
                idx += 2;
                image.setRGB(offsetX + i, offsetY + j, alpha);
            }
            idx += stride;
        }
    }
}
