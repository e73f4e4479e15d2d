/*
 * Reads an image stream with Java's ImageIO and wraps the first frame as a MatrixProcessor. decode
 * opens an ImageInputStream over the source and walks the readers ImageIO offers for it. It uses
 * the first reader whose format name matches formatName, or the first reader at all when
 * formatName is null. toProcessor then puts the image's colour palette, if it has one, into a
 * FrameInfo alongside the image.
 */
package com.aspose.barcode.internal.decoders;

import com.aspose.barcode.internal.codec.ImageDecoder;
import com.aspose.barcode.internal.exceptions3.IOException2;
import com.aspose.barcode.internal.frames.FrameInfo;
import com.aspose.barcode.internal.imaging2.DecodeOptions;
import com.aspose.barcode.internal.imaging2.ImageBase;
import com.aspose.barcode.internal.imaging2.ImageSource;
import com.aspose.barcode.internal.matrix.MatrixProcessor;
import com.aspose.barcode.internal.matrix.PixelMatrix;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Decodes any format the image I/O readers know; subclasses limit it to one format.
 */
public class FallbackDecoder implements ImageDecoder {
    /**
     * Compared with each reader's format name, ignoring case; null accepts any reader.
     */
    private final String formatName;

    public FallbackDecoder() {
        this(null);
    }

    protected FallbackDecoder(String formatName) {
        this.formatName = formatName;
    }

    public ImageBase decode(ImageSource source, DecodeOptions options) {
        try {
            ImageInputStream input = ImageIO.createImageInputStream(source.getStream().asInputStream());
            try {
                Iterator<ImageReader> readers = ImageIO.getImageReaders(input);
                while (readers.hasNext()) {
                    ImageReader reader = readers.next();
                    if (formatName != null && !formatName.equalsIgnoreCase(reader.getFormatName()))
                        continue;
                    try {
                        reader.setInput(input);
                        // Only image index 0 is read. If the read fails, the next reader is not
                        // tried; the error leaves the method as IOException2.
                        return toProcessor(reader.read(0));
                    } finally {
                        reader.dispose();
                    }
                }
                // Null when no reader matched, for example a JPEG stream given to the PNG-only
                // subclass.
                return null;
            } finally {
                input.close();
            }
        } catch (IOException e) {
            throw new IOException2(e.getMessage(), e);
        }
    }

    private static MatrixProcessor toProcessor(BufferedImage image) {
        int[] palette = null;
        // Only indexed images get a palette, filled with mapSize ARGB entries; all other images
        // pass null.
        if (image.getColorModel() instanceof IndexColorModel) {
            IndexColorModel model = (IndexColorModel) image.getColorModel();
            palette = new int[model.getMapSize()];
            model.getRGBs(palette);
        }
        return new MatrixProcessor(new PixelMatrix(new FrameInfo(image.getType(), palette), image));
    }
}
