/*
 * Feeds a stored BufferedImage to ImageRegionEncoder using a pixel format chosen by the caller.
 * submit wraps the row callback in an Argb32PixelWriter, puts that format into new ImageSettings
 * and calls begin. begin builds a fresh ImageRegionEncoder on the parent's source and thumbnail
 * and prepares the region.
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

class PaletteImageRenderer extends JpegWriter {

    private final BufferedImage image;
    /**
     * Set only in the constructor and applied as the encoder format on every submit.
     */
    private PixelFormat palette;

    public PaletteImageRenderer(JpegWriter parentRenderer, PixelFormat palette, BufferedImage image) {
        super(parentRenderer.getSource());
        setThumbnail(parentRenderer.getThumbnail());
        this.palette = palette;
        this.image = image;
    }

    @Override
    public void submit(Rectangle2 rectangle, RowRendererCallback callback) {
        Argb32PixelWriter argb32PixelWriter = new Argb32PixelWriter(callback);
        ImageSettings imageSettings = new ImageSettings();
        imageSettings.setEncoder(palette);
        begin(rectangle.copy(), imageSettings, argb32PixelWriter);
    }

    @Override
    public void begin(Rectangle2 rectangle, ImageSettings imageSettings, TileProcessor encoder) {
        // Called directly, begin uses whatever settings and encoder it is given, without the
        // palette.
        new ImageRegionEncoder(getSource(), encoder, imageSettings, getThumbnail(), image).prepare(rectangle.copy());
    }
}
