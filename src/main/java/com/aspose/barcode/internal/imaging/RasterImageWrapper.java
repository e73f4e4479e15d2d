/*
 * Wraps a RasterImage2 and forwards the ProcessingHandler calls to it, closing the image on
 * dispose only when the wrapper owns it. Images loaded from a stream or a path are owned, while an
 * image passed in is owned only if the caller says so.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.imaging.ColorMatrix;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.rendering3.ProcessingHandler;
import com.aspose.barcode.internal.util.BitUtil;

public class RasterImageWrapper extends DisposableBase implements ProcessingHandler {
    private RasterImage2 image;
    private boolean ownsImage;

    public RasterImageWrapper(ByteStream stream) {
        this.setImage(RasterImage.load(stream), true);
    }

    public RasterImageWrapper(String path) {
        this.setImage(RasterImage.load(path), true);
    }

    public RasterImageWrapper(RasterImage2 image) {
        this(image, false);
    }

    public RasterImageWrapper(RasterImage2 image, boolean ownsImage) {
        this.setImage(image, ownsImage);
    }

    public final RasterImage2 getImage() {
        return this.image;
    }

    @Override
    public final boolean isEnabled() {
        return this.image.isEnabled();
    }

    @Override
    public final RawDataSettings getStyle() {
        return this.image.getStyle();
    }

    @Override
    public final void render(Bounds rect, RawDataSettings style, com.aspose.barcode.internal.rendering3.RasterPainter colorMatrix) {
        this.image.render(rect.copy(), style, colorMatrix);
    }

    @Override
    public final void process(Bounds rect, PixelRenderer processor) {
        this.image.process(rect.copy(), processor);
    }

    @Override
    protected void onDispose() {
        // An image handed in without ownership is left open for its caller.
        if (this.ownsImage) {
            this.image.close();
        }

        super.onDispose();
    }

    /**
     * Rejects null, and rejects an image that is not a RasterImage2. On a rejection after the null
     * check, an owned image is closed before the exception is rethrown, so an image loaded by the
     * stream or path constructors does not stay open.
     */
    private void setImage(RasterImage image, boolean ownsImage) {
        if (image == null) {
            throw new ArgumentException("image");
        }

        try {
            RasterImage2 rasterImage = BitUtil.asType(image, RasterImage2.class);
            if (rasterImage == null) {
                throw new ArgumentException("The image is not a RasterImage type.");
            }

            this.image = rasterImage;
            this.ownsImage = ownsImage;
        } catch (RuntimeException ex) {
            if (ownsImage) {
                image.close();
            }

            throw ex;
        }
    }
}
