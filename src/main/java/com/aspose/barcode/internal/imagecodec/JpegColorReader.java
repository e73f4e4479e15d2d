package com.aspose.barcode.internal.imagecodec;

import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.sun.imageio.plugins.jpeg.JPEGImageReader;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.spi.ImageReaderSpi;

/**
 * JPEG reader that always reports a 3-byte BGR image type and exposes the decoded color space code.
 */
public class JpegColorReader extends com.sun.imageio.plugins.jpeg.JPEGImageReader {
    /**
     * Passes the provider straight to the platform JPEG reader, which does all the decoding.
     */
    public JpegColorReader(ImageReaderSpi originatingProvider) {
        super(originatingProvider);
    }

    /**
     * Always reports a single 3-byte BGR image type.
     */
    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
        // Every image index reports the same single type, so callers always get a 3-byte BGR
        // raster whatever the stored color space is.
        ArrayList<ImageTypeSpecifier> list = new ArrayList(1);
        list.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_3BYTE_BGR));

        return list.iterator();
    }

    /**
     * Checks whether the decoded color space code matches the given color type index (0 to 4).
     */
    public boolean isColorType(int colorType) {
        // Read on each call; it is -1 when the field cannot be read, and -1 matches no case below.
        int colorSpaceCode = this.getColorSpaceCode();

        // Maps a color type index to the expected color space code, for example 3 maps to code 11
        // and 4 maps to code 2.
        switch (colorType) {
            case 0:
                return colorSpaceCode == 1;

            case 1:
                return colorSpaceCode == 3;

            case 2:
                return colorSpaceCode == 4;

            case 3:
                return colorSpaceCode == 11;

            case 4:
                return colorSpaceCode == 2;

            default:
                // Any index outside 0 to 4 is rejected rather than answered false.
                throw new ArgumentOutOfRangeException("msColorType");
        }
    }

    // Reads the private colorSpaceCode field of JPEGImageReader via reflection; -1 if unavailable.
    private int getColorSpaceCode() {
        try {
            // The field is private to the platform reader, so reflection is the only way in; a
            // runtime that blocks access lands in the catch.
            Field field = JPEGImageReader.class.getDeclaredField("colorSpaceCode");
            field.setAccessible(true);
            Object value = field.get(this);
            // Access is switched off again after the read.
            field.setAccessible(false);
            if (value instanceof Integer) {
                return (int) value;
            }
            return -1;
        } catch (Throwable e) {
            return -1;
        }
    }
}
