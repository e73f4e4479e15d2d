/*
 * Exposes a PixelMatrix's BufferedImage as an image processor. Size and pixel format come from the
 * matrix, readPixels and setPixels move ARGB ints out of and into the image row by row, and
 * writeTo encodes the image as PNG. The class works on the matrix's own image, the one getImage
 * returns, so writes through it change the matrix.
 */
package com.aspose.barcode.internal.matrix;

import com.aspose.barcode.internal.exceptions3.IOException2;
import com.aspose.barcode.internal.imaging2.ImageBase;
import com.aspose.barcode.internal.imaging2.ImageProcessor;
import com.aspose.barcode.internal.imaging2.RasterImage;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.aspose.barcode.internal.nnt.ByteStream;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Image processor over a pixel matrix; writeTo encodes the matrix as PNG.
 */
public class MatrixProcessor extends ImageBase implements ImageProcessor {
    private final PixelMatrix info;

    public MatrixProcessor(PixelMatrix info) {
        this.info = info;
    }

    public PixelMatrix getInfo() {
        return info;
    }

    public int getPixelFormat() {
        return info.getHeader().getType();
    }

    public int getWidth() {
        return info.getImage().getWidth();
    }

    public int getHeight() {
        return info.getImage().getHeight();
    }

    public int[] readPixels(int format) {
        BufferedImage image = info.getImage();
        // A converted image is read only when the requested type differs from the image's own
        // type; getRGB still returns default ARGB ints either way.
        if (format != image.getType())
            image = JavaImageHelper.convert(image, format);
        return image.getRGB(0, 0, getWidth(), getHeight(), null, 0, getWidth());
    }

    public void setPixels(int format, RasterImage[] pixels) {
        int[] argb = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++)
            argb[i] = pixels[i].toArgb();
        // pixels must hold at least width * height entries in row order. They are drawn over the
        // existing image, so its own type is kept and translucent values blend with what is
        // already there.
        BufferedImage source = new BufferedImage(getWidth(), getHeight(), format);
        source.setRGB(0, 0, getWidth(), getHeight(), argb, 0, getWidth());
        Graphics2D g = info.getImage().createGraphics();
        try {
            g.drawImage(source, 0, 0, null);
        } finally {
            g.dispose();
        }
    }

    public void writeTo(ByteStream stream) {
        try {
            OutputStream out = stream.asOutputStream();
            // The stream is flushed but left open for the caller.
            ImageIO.write(info.getImage(), "png", out);
            out.flush();
        } catch (IOException e) {
            throw new IOException2(e.getMessage(), e);
        }
    }

    @Override
    public void dispose() {
        info.getImage().flush();
    }
}
