/*
 * Copies a 64-bit-per-pixel source, four little-endian 16-bit words per pixel, into the target
 * that RasterBase.finish() picks. fillRaster keeps the full 16-bit values and writes them in the
 * order third, second, first, fourth word. fillImage narrows each word to 8 bits and packs the
 * four results into one ARGB int per pixel. Both skip stride bytes after each source row.
 */
package com.aspose.barcode.internal.raster2;

import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

@Deprecated
public class Argb64Raster extends RasterBase {
    public Argb64Raster(com.aspose.barcode.internal.drawing3.BitmapImage image, com.aspose.barcode.internal.raster.BitmapRegion region, com.aspose.barcode.internal.imaging3.ImageBuffer source) {
        super(image, region, source);
    }

    @Override
    protected void fillRaster() {
        DataBuffer data2 = getDataBuffer2();
        byte[] byteData = getRawBytes();
        int idx = 0;
        int offset = getDataOffset();
        int adjustedStride = getRowPadding();

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int red; int green; int blue; int alpha;

                // Each word is low byte first: bytes 0x34, 0x12 give 0x1234.
                red   = ((byteData[idx + 1] & 0xff) << 8 | (byteData[idx + 0] & 0xff));
                idx += 2;
                green = ((byteData[idx + 1] & 0xff) << 8 | (byteData[idx + 0] & 0xff));
                idx += 2;
                blue  = ((byteData[idx + 1] & 0xff) << 8 | (byteData[idx + 0] & 0xff));
                idx += 2;
                alpha = ((byteData[idx + 1] & 0xff) << 8 | (byteData[idx + 0] & 0xff));
                idx += 2;
                data2.setElem(offset++, blue);
                data2.setElem(offset++, green);
                data2.setElem(offset++, red);
                data2.setElem(offset++, alpha);
            }
            // stride is the padding after a row's pixel bytes in the source; adjustedStride is the
            // matching gap in the target buffer.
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
                // The first three words go through as8BitColorComponent into bits 0-7, 8-15 and
                // 16-23 of the packed int; the variable named alpha holds the whole pixel.
                int first = ((byteData[idx + 1] & 0xff) << 8 | (byteData[idx + 0] & 0xff));
                int alpha = (0 & 0xff) << 0;
                alpha |= (JavaImageHelper.as8BitColorComponent(first) & 0xff) << 0;
                idx += 2;
                int second = ((byteData[idx + 1] & 0xff) << 8 | (byteData[idx + 0] & 0xff));
                alpha |= (JavaImageHelper.as8BitColorComponent(second) & 0xff) << 8;
                idx += 2;
                int third = ((byteData[idx + 1] & 0xff) << 8 | (byteData[idx + 0] & 0xff));
                alpha |= (JavaImageHelper.as8BitColorComponent(third) & 0xff) << 16;
                idx += 2;

                int firstByte = (int) byteData[idx] & 0xff;
                // The fourth word is built as low + 255 * high and shifted right by 5. Bytes 0x00,
                // 0x20 give 8160, which shifts to 255 and is used directly; a shifted result above
                // 255 sends the unshifted value through as8BitColorComponent instead.
                int fourth = firstByte + 255 * ((int) byteData[idx + 1] & 0xff);
                if (fourth >> 5 > 255) {
                    fourth = JavaImageHelper.as8BitColorComponent(fourth) & 0xff;
                } else {
                    fourth = (fourth >> 5 & 0xff);
                }
                alpha |= fourth << 24;

                image.setRGB(offsetX + i, offsetY + j, alpha);
                // Steps past the fourth word, which was read at idx without advancing it.
                idx += 2;
            }
            idx += stride;
        }
    }
}
