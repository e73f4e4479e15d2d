/*
 * Holds image-processing options as plain get/set pairs: a palette pixel source, a geometry
 * transform, a PhysicalDimensions value stored as the filter, and encoder options. A private
 * enabled flag is set only by the copy constructor. That constructor takes over just the enabled
 * flag and the transform reference, so palette, filter and encoder start as null in the copy.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

public abstract class ImageOptionsBase {

    protected ImageOptionsBase() {
    }

    /**
     * A null source throws ArgumentNullException instead of falling back to default values.
     */
    protected ImageOptionsBase(ImageOptionsBase imageOptions) {
        if (imageOptions == null) {
            throw new ArgumentNullException("imageOptions");
        }

        this.enabled = imageOptions.enabled;
        this.transform = imageOptions.transform;
    }

    private boolean enabled;

    public PixelSource getPalette() {
        return palette;
    }

    public void setPalette(PixelSource value) {
        palette = value;
    }

    private PixelSource palette;

    public com.aspose.barcode.internal.rendercallbacks.GeometryInfo getTransform() {
        return transform;
    }

    public void setTransform(com.aspose.barcode.internal.rendercallbacks.GeometryInfo value) {
        transform = value;
    }

    private com.aspose.barcode.internal.rendercallbacks.GeometryInfo transform;

    public PhysicalDimensions getFilter() {
        return filter;
    }

    public void setFilter(PhysicalDimensions value) {
        filter = value;
    }

    private PhysicalDimensions filter;

    public com.aspose.barcode.internal.tiff4.EncoderOptions getEncoder() {
        return encoder;
    }

    public void setEncoder(com.aspose.barcode.internal.tiff4.EncoderOptions value) {
        encoder = value;
    }

    private com.aspose.barcode.internal.tiff4.EncoderOptions encoder;
}
