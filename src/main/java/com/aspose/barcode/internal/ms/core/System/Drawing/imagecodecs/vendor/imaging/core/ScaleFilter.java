/*
 * Nearest-neighbour scaler. For each incoming chunk it maps the chunk's rectangle to a target
 * rectangle through scaleRect and samples one source pixel per target pixel. It then passes the
 * result to the wrapped RowProcessor in blocks sized by ColorUtils.allocateBlock.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.rendercallbacks.RowProcessor;

class ScaleFilter extends ResampleFilter {

    public ScaleFilter(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight, RowProcessor processor) {
        super(sourceWidth, sourceHeight, targetWidth, targetHeight, processor);
    }

    @Override
    public void process(Rectangle2 sourceRect, int[] buffer, Point2 sourceFirstPixel, Point2 sourceLastPixel) {
        // An empty target rectangle means this chunk maps to no output pixels, so nothing is sent.
        Rectangle2 targetRect = scaleRect(sourceRect.copy()).copy();
        if (targetRect.getWidth() <= 0 || targetRect.getHeight() <= 0) {
            return;
        }

        double stepX = getInverseScaleX(), stepY = getInverseScaleY();
        int offsetX = targetRect.getLeft(), offsetY = targetRect.getTop();
        // allocateBlock may return a smaller rectangle when memory is short. The loop then walks
        // the target in full-width strips, or in one-row pieces once the block height is 1.
        PixelBlock block = ColorUtils.allocateBlock(targetRect.copy());
        int pixelsRemaining = targetRect.getWidth() * targetRect.getHeight();
        int stride = sourceRect.getWidth();
        int blockWidth = block.getRect().getWidth(), blockHeight = block.getRect().getHeight();
        int x = 0, y = 0;
        RowProcessor proc = getFilter();

        while (pixelsRemaining > 0) {
            if (offsetX + x + blockWidth > targetRect.getRight()) {
                // correct block width
                blockWidth -= (offsetX + x + blockWidth) - targetRect.getRight();
            }
            if (offsetY + y + blockHeight > targetRect.getBottom()) {
                // correct block height
                blockHeight -= (offsetY + y + blockHeight) - targetRect.getBottom();
            }

            for (int iy = 0; iy < blockHeight; ++iy)
                for (int ix = 0; ix < blockWidth; ++ix) {
                    // calculate required point on the source bitmap
                    int p = offsetX + x + ix;
                    int q = offsetY + y + iy;
                    // Samples at the pixel centre: with a step of 2.0, target column 3 reads
                    // source column (int)(2*3.5) = 7.
                    int fx = (int) (stepX * (p + 0.5));
                    int fy = (int) (stepY * (q + 0.5));

                    // setup required pixel
                    int pixel = buffer[fx - sourceRect.getLeft() + (fy - sourceRect.getTop()) * stride];
                    // The row stride is the block width, matching the block rectangle passed on.
                    block.getPixels()[ix + iy * blockWidth] = pixel;
                }

            Rectangle2 blockRect = new Rectangle2(offsetX + x, offsetY + y, blockWidth, blockHeight);
            // The same array is refilled for every block, so its contents are valid only for this
            // block during this call.
            proc.process(blockRect.copy(), block.getPixels(), blockRect.getLocation().copy(), new Point2(blockRect.getRight(), blockRect.getBottom()));

            // decrease remaining pixels
            pixelsRemaining -= blockWidth * blockHeight;

            // Blocks taller than one row span the full width, so the next strip starts directly
            // below. One-row blocks step right, then wrap to the next row with the full block
            // width restored.
            if (blockHeight > 1) {
                y += blockHeight;
            } else {
                x += blockWidth;
                if (x >= targetRect.getWidth()) {
                    x = 0;
                    ++y;
                    blockWidth = block.getRect().getWidth();
                }
            }
        }
    }
}
