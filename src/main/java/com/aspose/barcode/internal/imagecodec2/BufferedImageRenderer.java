/*
 * Feeds a stored BufferedImage to ImageRegionEncoder for a requested rectangle. submit wraps the
 * row callback in an Rgb24PixelWriter, selects the rgb24BppAlt pixel format and calls begin. begin
 * builds a fresh encoder on the inherited source and thumbnail and prepares the region.
 */
package com.aspose.barcode.internal.imagecodec2;

import com.aspose.barcode.internal.jpeg6.JpegWriter;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;
import com.aspose.barcode.internal.imaging6.ImageRegionEncoder;

import java.awt.image.BufferedImage;

/**
 * Renders a BufferedImage through ImageRegionEncoder with the parent's source and thumbnail.
 */
class BufferedImageRenderer extends JpegWriter {

    private final BufferedImage image;

    /**
     * The source and thumbnail come from the parent writer, so the encoder built in begin works
     * from the same source and thumbnail as the parent.
     */
    public BufferedImageRenderer(JpegWriter parentRenderer, BufferedImage image) {
        super(parentRenderer.getSource());
        setThumbnail(parentRenderer.getThumbnail());
        this.image = image;
    }

    @Override
    public void submit(Rectangle2 rectangle, RowRendererCallback callback) {
        Rgb24PixelWriter argb32PixelWriter = new Rgb24PixelWriter(callback);
        ImageSettings imageSettings = new ImageSettings();
        imageSettings.setEncoder(PixelFormat.rgb24BppAlt());
        begin(rectangle.copy(), imageSettings, argb32PixelWriter);
    }

    @Override
    public void begin(Rectangle2 rectangle, ImageSettings imageSettings, TileProcessor encoder) {
        // A new ImageRegionEncoder is built on every call, so no encoder state carries over
        // between regions.
        new ImageRegionEncoder(getSource(), encoder, imageSettings, getThumbnail(), image).prepare(rectangle.copy());
    }
}
