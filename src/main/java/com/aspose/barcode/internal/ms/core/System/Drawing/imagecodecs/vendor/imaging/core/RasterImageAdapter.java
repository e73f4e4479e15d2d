/*
 * Presents an AbstractRasterImage through the RowSubmitter interface by forwarding readiness,
 * state, begin and submit to it, passing copies of the rectangles. The ownsImage flag decides
 * whether disposing the adapter also disposes the image. The one-argument constructor leaves the
 * image with the caller.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rendercallbacks.RowSubmitter;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;
import com.aspose.barcode.internal.util.BitUtil;

public class RasterImageAdapter extends DisposableBase implements RowSubmitter {
    private AbstractRasterImage image;

    private boolean ownsImage;


    public RasterImageAdapter(AbstractRasterImage image) {
        this(image, false);
    }

    public RasterImageAdapter(AbstractRasterImage image, boolean ownsImage) {
        attach(image, ownsImage);
    }

    public AbstractRasterImage getImage() {
        return image;
    }

    @Override
    public boolean isReady() {
        return image.isReady();
    }

    @Override
    public ImageSettings getState() {
        return image.getState();
    }


    @Override
    public void begin(Rectangle2 sourceRectangle, ImageSettings state, TileProcessor tileProcessor) {
        image.begin(sourceRectangle.copy(), state, tileProcessor);
    }


    @Override
    public void submit(Rectangle2 rectangle, RowRendererCallback callback) {
        image.submit(rectangle.copy(), callback);
    }

    @Override
    protected void releaseManaged() {
        // Only an owned image is disposed; otherwise the caller stays responsible for it.
        if (ownsImage) {
            image.dispose();
        }
        super.releaseManaged();
    }

    /**
     * Accepts any Image2 but keeps only AbstractRasterImage instances. A null image is rejected
     * before the try, so there is nothing to dispose in that case.
     */
    private void attach(Image2 image, boolean ownsImage) {
        if (image == null) {
            throw new ArgumentException("image");
        }

        try {
            AbstractRasterImage castedImage = BitUtil.castOrNull(image, AbstractRasterImage.class);
            if (castedImage != null) {
                this.image = castedImage;
                this.ownsImage = ownsImage;
            } else {
                throw new ArgumentException("The image is not a RasterImage type.");
            }
        } catch (RuntimeException ex) {
            if (ownsImage) {
                image.dispose();
            }
            throw ex;
        }
    }
}
