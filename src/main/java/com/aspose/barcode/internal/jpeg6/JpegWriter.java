/*
 * Adapts a JpegDecoder into a RowSubmitter. submit wraps a row-render callback in a processor,
 * fixes the output pixel format at 24-bit RGB, and hands the region to begin. begin builds an
 * ImageRegionEncoder from the decoder, that processor, the settings and the current thumbnail,
 * then prepares it for the region. The decoder is fixed at construction, but the thumbnail is
 * mutable and is read on each begin call, so any thumbnail must be set before submitting.
 */
package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.imaging6.ImageRegionEncoder;
import com.aspose.barcode.internal.jpeg2.JpegDecoder;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rendercallbacks.RowSubmitter;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;

public class JpegWriter implements RowSubmitter {
    private final JpegDecoder source;
    private JpegImage thumbnail;

    public JpegWriter(JpegDecoder source) {
        this.source = source;
    }

    @Override
    public boolean isReady() {
        // Only color type 5 reports not ready; every other value counts as ready.
        return getSource().getColorType() != 5;
    }

    @Override
    public ImageSettings getState() {
        return getSource().getColorModel();
    }

    public JpegDecoder getSource() {
        return source;
    }

    public JpegImage getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(JpegImage value) {
        thumbnail = value;
    }

    @Override
    public void submit(Rectangle2 region, RowRendererCallback render) {
        DataBarExpandedEncoder processor = new DataBarExpandedEncoder(render);
        ImageSettings settings = new ImageSettings();
        settings.setEncoder(PixelFormat.rgb24Bpp());
        begin(region.copy(), settings, processor);
    }

    @Override
    public void begin(Rectangle2 region, ImageSettings encoder, TileProcessor processor) {
        // The thumbnail is null unless setThumbnail was called.
        ImageRegionEncoder context = new ImageRegionEncoder(getSource(), processor, encoder, getThumbnail(), null);
        context.prepare(region.copy());
    }
}
