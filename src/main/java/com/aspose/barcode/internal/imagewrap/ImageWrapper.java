package com.aspose.barcode.internal.imagewrap;

import java.awt.Image;

/**
 * An image that renders its own frame in a requested pixel format.
 */
public abstract class ImageWrapper extends Image {
    /**
     * Returns this image as a frame in the given pixel format; subclasses do the conversion.
     */
    public abstract Image getFrame(int pixelFormat);
}
