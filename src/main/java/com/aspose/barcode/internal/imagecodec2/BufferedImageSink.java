/*
 * A JpegWriter that takes over the source and thumbnail of an existing writer and renders
 * requested regions into one fixed BufferedImage. submit wraps the row callback in a
 * DefaultPixelWriter and builds ImageSettings whose encoder is the configured pixel format. It
 * then calls begin, which creates an ImageRegionEncoder over the source, thumbnail and destination
 * image and calls prepare on the requested rectangle.
 */
package com.aspose.barcode.internal.imagecodec2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.imaging6.ImageRegionEncoder;
import com.aspose.barcode.internal.jpeg6.JpegWriter;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;

import java.awt.image.BufferedImage;

class BufferedImageSink extends JpegWriter {
    private final PixelFormat colorSpace;
    private final BufferedImage destination;

    public BufferedImageSink(JpegWriter source, PixelFormat colorSpace, BufferedImage destination) {
        // The writer passed in supplies the source here and the thumbnail on the next line, so
        // this sink reads the same data as the writer it wraps.
        super(source.getSource());
        setThumbnail(source.getThumbnail());
        this.colorSpace = colorSpace;
        this.destination = destination;
    }

    @Override
    public void submit(Rectangle2 rect, RowRendererCallback sink) {

        // DefaultPixelWriter forwards only tile geometry with a null pixel array, so the callback
        // sees where tiles land, not their pixel values.
        DefaultPixelWriter pixelWriter = new DefaultPixelWriter(sink);
        ImageSettings settings = new ImageSettings();
        settings.setEncoder(colorSpace);
        begin(rect.copy(), settings, pixelWriter);
    }

    /**
     * @param rect            - a requested rectangle
     * @param imageSettings   - a final image settings
     * @param processor       - a pixel callback.
     */
    @Override
    public void begin(Rectangle2 rect, ImageSettings imageSettings, TileProcessor processor) {
        // The destination image from the constructor is given to the encoder; begin's own
        // arguments choose only the region, settings and tile processor.
        ImageRegionEncoder itemsProcessor = new ImageRegionEncoder(getSource(), processor, imageSettings, getThumbnail(), destination);
        itemsProcessor.prepare(rect.copy());
    }
}
