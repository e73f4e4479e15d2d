/*
 * Converts between the public ImageFormat and small integer codes, and writes images through
 * ImageIO. formatToCode and codecFor are inverse mappings on codes 0 to 4, with 3 (PNG) as the
 * fallback in both directions. writeImage redraws the image as TYPE_INT_RGB before encoding it
 * with the codec's name.
 */
package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.ImageFormat;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class ImageEncoder {

    public static BufferedImage withImageType(BufferedImage original, int imageType) {
        BufferedImage image = new BufferedImage(original.getWidth(), original.getHeight(), imageType);
        Graphics2D graphics = image.createGraphics();
        // Drawing onto the new image converts the pixel layout; into TYPE_INT_RGB the alpha is
        // lost, and transparent pixels end up over the black that a new image starts with.
        graphics.drawImage(original, 0, 0, null);
        graphics.dispose();
        return image;
    }

    public static int formatToCode(ImageFormat format) {
        if (format.equals(ImageFormat.getBmp()))
            return 0;

        if (format.equals(ImageFormat.getGif()))
            return 1;

        if (format.equals(ImageFormat.getJpeg()))
            return 2;

        if (format.equals(ImageFormat.getTiff()))
            return 4;

        // Every other format, PNG included, maps to 3.
        return 3;
    }

    public static com.aspose.barcode.internal.imaging3.ImageFormat codecFor(int codeFormat) {
        // Unmatched codes keep this PNG default; for example, 7 returns png().
        com.aspose.barcode.internal.imaging3.ImageFormat result = com.aspose.barcode.internal.imaging3.ImageFormat.png();
        switch (codeFormat) {
            case 0:
                result = com.aspose.barcode.internal.imaging3.ImageFormat.bmp();
                break;
            case 1:
                result = com.aspose.barcode.internal.imaging3.ImageFormat.gif();
                break;
            case 2:
                result = com.aspose.barcode.internal.imaging3.ImageFormat.jpeg();
                break;
            case 3:
                result = com.aspose.barcode.internal.imaging3.ImageFormat.png();
                break;
            case 4:
                result = com.aspose.barcode.internal.imaging3.ImageFormat.tiff();
                break;
        }
        return result;
    }

    public static void writeImage(int rawFormat, BufferedImage bufferedImage, OutputStream outputStream) throws IOException {
        BufferedImage rgbImage = withImageType(bufferedImage, BufferedImage.TYPE_INT_RGB);
        // rawFormat is a code from formatToCode, so any format not listed there is written as PNG.
        ImageIO.write(rgbImage, codecFor(rawFormat).toString(), outputStream);
    }
}
