package com.aspose.barcode.internal.imageformats;

import com.aspose.barcode.internal.exif3.TiffFrame;
import com.aspose.barcode.internal.imaging2.ImageCodecSource;
import com.aspose.barcode.internal.jpeg6.FrameHeader;
import com.aspose.barcode.internal.jpeg6.JfifHeader;
import com.aspose.barcode.internal.jpeg6.JpegWriter;

/**
 * Provides information about an image.
 */
public class ImageInfo {
    /**
     * Plain mutable holder: no setter validates or copies its argument, and the getters return
     * exactly what was last set.
     */
    private int width;
    private int height;
    /**
     * Stored as a raw int; this class does not check it against any set of known color types.
     */
    private int colorType;
    /**
     * Reference fields such as this one stay null until their setter is called, so callers must
     * handle null from every object getter.
     */
    private JpegWriter header;
    private ImageCodecSource backgroundColor;
    private ImageCodecSource transparentColor;
    private JfifHeader palette;
    private TiffFrame colorProfile;
    /**
     * Description may be null or empty; no default text is supplied.
     */
    private String description;
    private FrameHeader metadata;

    /**
     * Gets width of the image.
     */
    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    /**
     * Gets height of the image.
     */
    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    /**
     * Gets color type used by the image.
     */
    public int getColorType() {
        return this.colorType;
    }

    public void setColorType(int value) {
        this.colorType = value;
    }

    /**
     * Gets the image header.
     */
    public JpegWriter getHeader() {
        return this.header;
    }

    public void setHeader(JpegWriter value) {
        this.header = value;
    }

    /**
     * Gets background color of the image.
     */
    public ImageCodecSource getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setBackgroundColor(ImageCodecSource value) {
        this.backgroundColor = value;
    }

    /**
     * Gets transparent color of the image.
     */
    public ImageCodecSource getTransparentColor() {
        return this.transparentColor;
    }

    public void setTransparentColor(ImageCodecSource value) {
        this.transparentColor = value;
    }

    /**
     * Gets color palette of the image.
     */
    public JfifHeader getPalette() {
        return this.palette;
    }

    public void setPalette(JfifHeader value) {
        this.palette = value;
    }

    /**
     * Gets color profile of the image.
     */
    public TiffFrame getColorProfile() {
        return this.colorProfile;
    }

    public void setColorProfile(TiffFrame value) {
        this.colorProfile = value;
    }

    /**
     * Gets description of the image.
     */
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets metadata of the image.
     */
    public FrameHeader getMetadata() {
        return this.metadata;
    }

    public void setMetadata(FrameHeader value) {
        this.metadata = value;
    }
}
