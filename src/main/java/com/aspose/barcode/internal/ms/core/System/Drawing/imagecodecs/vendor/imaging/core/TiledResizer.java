/*
 * Cuts a destination-sized window out of the source image and passes it on in tiles as source rows
 * arrive over successive process calls. Pixels are copied, not resampled. resizeType sets the
 * window's position. curX, curY, currentTile and tile carry progress from one call to the next.
 * Each tile is filled from every chunk it overlaps and is sent to the RowProcessor, in output
 * coordinates, once all the source rows it covers have arrived.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.rendercallbacks.RowProcessor;

class TiledResizer
        extends ResampleFilter {
    private Rectangle2 clipRect = new Rectangle2();

    private PixelBlock tile;

    private Rectangle2 currentTile = new Rectangle2();

    private Rectangle2 destRect = new Rectangle2();

    private int curX;

    private int curY;


    public TiledResizer(int resizeType, int srcWidth, int srcHeight, int dstWidth, int dstHeight, RowProcessor processor) {
        super(srcWidth, srcHeight, dstWidth, dstHeight, processor);
        // The first tile tries to cover the whole output; allocateBlock may shrink it.
        this.tile = ColorUtils.allocateBlock(new Rectangle2(0, 0, getDestWidth(), getDestHeight()));

        switch (resizeType) {
            case 1: // left top
                clipRect = new Rectangle2(0, 0, getDestWidth(), getDestHeight());
                break;
            case 2: // right top
                clipRect = new Rectangle2(getSrcWidth() - getDestWidth(), 0, getDestWidth(), getDestHeight());
                break;
            case 3: // right bottom
                clipRect = new Rectangle2(getSrcWidth() - getDestWidth(), getSrcHeight() - getDestHeight(), getDestWidth(), getDestHeight());
                break;
            case 4: // left bottom
                clipRect = new Rectangle2(0, getSrcHeight() - getDestHeight(), getDestWidth(), getDestHeight());
                break;
            case 5: // center
                // Example: a 100x80 source cut to 60x40 gives the window (20, 20, 60, 40).
                clipRect = new Rectangle2((getSrcWidth() - getDestWidth()) / 2, (getSrcHeight() - getDestHeight()) / 2, getDestWidth(), getDestHeight());
                break;
            default:
                throw new ArgumentOutOfRangeException("resizeType", "The resize type is not supported.");
        }

        this.curX = clipRect.getLeft();
        this.curY = clipRect.getTop();
    }


    @Override
    public void process(Rectangle2 sourceRect, int[] buffer, Point2 sourceFirstPixel, Point2 sourceLastPixel) {
        // A null tile means the whole window has been sent, so any later chunk is ignored.
        if (tile == null) {
            return;
        }

        boolean done = false;
        do {
            done = true;

            if (currentTile.isEmpty()) {
                int nextX = curX + tile.getRect().getWidth();
                // A tile that starts at the window's left edge and spans its full width is a band
                // of rows clipped to the bottom. Otherwise the tile is a single row ending no
                // later than the right edge.
                if (curX == clipRect.getLeft() && nextX == clipRect.getRight()) {
                    int nextY = curY + tile.getRect().getHeight();
                    if (nextY > clipRect.getBottom()) {
                        nextY = clipRect.getBottom();
                    }

                    currentTile = new Rectangle2(curX, curY, tile.getRect().getWidth(), nextY - curY);
                } else {
                    if (nextX > clipRect.getRight()) {
                        nextX = clipRect.getRight();
                    }
                    currentTile = new Rectangle2(curX, curY, nextX - curX, 1);
                }
                // The same area shifted by the window origin gives its position in the output.
                destRect = new Rectangle2(currentTile.getLeft() - clipRect.getLeft(), currentTile.getTop() - clipRect.getTop(), currentTile.getWidth(), currentTile.getHeight());
            }

            Rectangle2 intersectRect = Rectangle2.intersect(sourceRect.copy(), currentTile.copy()).copy();
            if (intersectRect.getWidth() > 0 && intersectRect.getHeight() > 0) {
                Point2 intersectLocation = intersectRect.getLocation().copy();

                // offsetX and offsetY locate the overlap inside the chunk buffer. The rectangle is
                // then moved into tile-local coordinates, and tile rows use destRect's width as
                // their stride.
                int offsetX = intersectLocation.getX() - sourceRect.getLeft();
                int offsetY = intersectLocation.getY() - sourceRect.getTop();
                intersectRect.offset(-currentTile.getLeft(), -currentTile.getTop());

                int[] pixels = tile.getPixels();
                for (int y = intersectRect.getTop(); y < intersectRect.getBottom(); ++y) {

                    int sourcePixelIndex = offsetX + (y + offsetY - intersectRect.getTop()) * sourceRect.getWidth();
                    for (int x = intersectRect.getLeft(); x < intersectRect.getRight(); ++x) {
                        int pixel = buffer[sourcePixelIndex++];
                        pixels[x + y * destRect.getWidth()] = pixel;
                    }
                }
            }

            Rectangle2.intersect(new Rectangle2(0, 0, getSrcWidth(), getSrcHeight()), currentTile.copy()).copyTo(intersectRect);
            // If the tile reaches rows or columns beyond this chunk, it is still incomplete. The
            // loop exits and keeps its state, so the next call goes on filling the tile. With the
            // window above and 10-row chunks, the tile waits for the chunk that ends at row 60.
            if (intersectRect.getWidth() != 0 && intersectRect.getHeight() != 0 && (intersectRect.getRight() > sourceRect.getRight() || intersectRect.getBottom() > sourceRect.getBottom())) {
                break;
            }

            getFilter().process(destRect.copy(),
                    tile.getPixels(),
                    destRect.getLocation().copy(),
                    new Point2(destRect.getRight(), destRect.getBottom()));


            // Reaching the window's right edge starts the next band back at the left edge.
            curX += currentTile.getWidth();
            if (curX == clipRect.getRight()) {
                curY += currentTile.getHeight();
                curX = clipRect.getLeft();
            }
            Rectangle2.getEmpty().copyTo(currentTile);

            Rectangle2 nextTileBounds = new Rectangle2();
            if (curX == clipRect.getLeft()) {
                nextTileBounds = new Rectangle2(0, 0, clipRect.getWidth(), clipRect.getBottom() - curY);
            } else {
                nextTileBounds = new Rectangle2(0, 0, clipRect.getRight() - curX, 1);
            }

            if (nextTileBounds.getWidth() > 0 && nextTileBounds.getHeight() > 0) {
                tile = ColorUtils.allocateBlock(nextTileBounds.copy());
                // Work continues in this call while the next tile starts inside the rows already
                // received, or when this chunk ends at the image's bottom-right corner so the
                // remaining tiles are flushed.
                done = !((curY < sourceRect.getBottom() && curX < sourceRect.getRight()) || (sourceRect.getBottom() == getSrcHeight() && sourceRect.getRight() == getSrcWidth()));
            } else {
                // No area is left, so the window is finished.
                tile = null;
            }
        } while (!done);
    }

}
