/*
 * Mutable holder for one image frame. The image, resolution and metadata can be replaced, while
 * the format, dimension and thumbnails array reference are fixed. copyFrame builds a frame with
 * its own property table.
 */
package com.aspose.barcode.internal.imaging3;

import java.awt.Image;
import java.util.Hashtable;

import javax.imageio.metadata.IIOMetadata;

/**
 * One frame of an image: the AWT image, its thumbnails, format, resolution, frame dimension,
 * ImageIO metadata and named properties.
 */
public class ImageFrame {
    private Image image;
    private final Image[] thumbnails;
    private final ImageFormat format;
    private float dpiX;
    private float dpiY;
    private final FrameDimension dimension;
    private IIOMetadata metadata;
    /**
     * A Hashtable, so setProperty with a null name or value throws NullPointerException;
     * getProperties returns the live table.
     */
    private final Hashtable<String, Object> properties = new Hashtable<String, Object>();

    public ImageFrame(Image image, Image[] thumbnails, ImageFormat format, float dpiX, float dpiY, FrameDimension dimension) {
        this.image = image;
        this.thumbnails = thumbnails;
        this.format = format;
        this.dpiX = dpiX;
        this.dpiY = dpiY;
        this.dimension = dimension;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public Image[] getThumbnails() {
        return thumbnails;
    }

    public ImageFormat getFormat() {
        return format;
    }

    public float getDpiX() {
        return dpiX;
    }

    public void setDpiX(float dpiX) {
        this.dpiX = dpiX;
    }

    public float getDpiY() {
        return dpiY;
    }

    public void setDpiY(float dpiY) {
        this.dpiY = dpiY;
    }

    public FrameDimension getDimension() {
        return dimension;
    }

    public IIOMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(IIOMetadata metadata) {
        this.metadata = metadata;
    }

    public Hashtable<String, Object> getProperties() {
        return properties;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    /**
     * A copy with the same metadata and properties. It shares the image unless copyImage is set,
     * in which case a BufferedImage gets its own pixel data.
     */
    public ImageFrame copyFrame(boolean copyImage) {
        // Without copyImage, or when the image is not a BufferedImage, the copy shares the same
        // image object.
        Image img = image;
        if (copyImage && image instanceof java.awt.image.BufferedImage) {
            java.awt.image.BufferedImage src = (java.awt.image.BufferedImage) image;
            // copyData(null) allocates a new raster, so pixel changes in one frame do not show in
            // the other; the colour model and alpha premultiplication are carried over.
            img = new java.awt.image.BufferedImage(src.getColorModel(), src.copyData(null), src.isAlphaPremultiplied(), properties);
        }
        // The thumbnails array and the metadata are shared by reference. The properties are copied
        // entry by entry into the copy's own table, so setProperty on one frame leaves the other
        // unchanged.
        ImageFrame copy = new ImageFrame(img, thumbnails, format, dpiX, dpiY, dimension);
        copy.metadata = metadata;
        copy.properties.putAll(properties);
        return copy;
    }
}
