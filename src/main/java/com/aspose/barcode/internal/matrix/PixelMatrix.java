package com.aspose.barcode.internal.matrix;

import com.aspose.barcode.internal.frames.FrameInfo;

import java.awt.image.BufferedImage;

/**
 * The pixels of one frame, held in an image of the frame's pixel type.
 */
public class PixelMatrix {
    private final FrameInfo header;
    private final BufferedImage image;

    public PixelMatrix(FrameInfo header, int width, int height) {
        // The header's type becomes the BufferedImage type, so it must be one BufferedImage
        // accepts.
        this(header, new BufferedImage(width, height, header.getType()));
    }

    /**
     * The image is kept as given; its type is not checked against the header.
     */
    public PixelMatrix(FrameInfo header, BufferedImage image) {
        this.header = header;
        this.image = image;
    }

    public FrameInfo getHeader() {
        return header;
    }

    public BufferedImage getImage() {
        return image;
    }
}
