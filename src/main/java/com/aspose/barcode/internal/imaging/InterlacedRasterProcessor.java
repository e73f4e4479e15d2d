/*
 * Forwards pixel rectangles to a delegate PixelRenderer after shifting them by the offset between
 * the image bounds and the requested bounds. In buffered mode the rectangles must arrive top to
 * bottom with one fixed width. Rows skipped between calls are sent as zero-filled blocks, narrower
 * rows are widened to the full width, and currentBottom tracks the next row the delegate expects.
 * After the last render call, flushPending zero-fills any rows left below currentBottom, and
 * disposal resets a delegate that is a RasterSource.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.rendering3.ItemCollection;
import com.aspose.barcode.internal.rendering3.LongMapper;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xmp.XmpException;

public class InterlacedRasterProcessor extends DisposableBase implements LongMapper, PixelRenderer {
    private final Bounds fullRect = new Bounds();
    private IntPoint offset = new IntPoint();
    private boolean buffered = false;
    private PixelRenderer delegate;
    private int currentBottom = 0;
    /**
     * Width of the first buffered rectangle; it is -1 until then, and every later buffered
     * rectangle must match it.
     */
    private int rowWidth = -1;

    public InterlacedRasterProcessor(RasterImage2 image, Bounds bounds, PixelRenderer processor,
                                     ItemCollection context, boolean forceBufferring) {
        Bounds s = image.getBounds().copy();
        int dx = s.getX() - bounds.getX();
        int dy = s.getY() - bounds.getY();

        this.offset = new IntPoint(dx, dy);
        bounds.copyTo(this.fullRect);

        // Buffering is only possible when the requested bounds differ from the image bounds;
        // matching bounds always render straight through to the delegate.
        this.buffered = s.equals(bounds.copy()) ? false : forceBufferring;
        setDelegate(image, bounds.copy(), processor, context);
    }

    public InterlacedRasterProcessor(RasterImage2 image, Bounds bounds, PixelRenderer processor,
                                     ItemCollection context) {
        this(image, bounds.copy(), processor, context, false);
    }

    @Override
    public final void render(Bounds rect, int[] args, IntPoint pixelsStep, IntPoint rectSize) {
        int x = rect.getX() + this.offset.getX();
        rect.setX(x);
        int y = rect.getY() + this.offset.getY();
        rect.setY(y);

        if (this.buffered) {
            ensureRows(rect.copy());
            writeRowsPartial(rect.copy(), args, pixelsStep.copy(), rectSize.copy());
        } else {
            this.delegate.render(rect.copy(), args, pixelsStep.copy(), rectSize.copy());
        }
    }

    public final void flushPending() {
        // Rows from currentBottom down to the full height get a zero-filled block, so the delegate
        // receives every row even when the last rectangles stop short.
        if (this.buffered && this.currentBottom < this.fullRect.getHeight()) {
            writeRows(new Bounds(0, this.currentBottom, this.fullRect.getWidth(),
                    this.fullRect.getHeight() - this.currentBottom).copy());
        }
    }

    @Override
    public final long map(long colors) {
        long result = 0;
        // Yields 0 when the delegate is not a LongMapper.
        LongMapper mapper = BitUtil.asType(this.delegate, LongMapper.class);

        if (mapper != null) {
            result += mapper.map(colors);
        }

        return result;
    }

    @Override
    protected void onDispose() {
        if (BitUtil.isInstance(this.delegate, RasterSource.class)) {
            ((RasterSource) this.delegate).reset();
            this.delegate = null;
        }

        super.onDispose();
    }

    private void setDelegate(RasterImage2 rasterImage, Bounds bounds, PixelRenderer processor,
                             ItemCollection context) {
        this.delegate = processor;
    }

    private void ensureRows(Bounds rect) {
        if (this.rowWidth < 0) {
            this.rowWidth = rect.getWidth();
        } else if (this.rowWidth != rect.getWidth()) {
            throw new XmpException("Support only interlaced processing.");
        }

        // fill the rows skipped before this rectangle
        if (this.currentBottom < rect.getY()) {
            writeRows(new Bounds(0, this.currentBottom, this.fullRect.getWidth(), rect.getY() - this.currentBottom).copy());
        }
    }

    private void writeRowsPartial(Bounds rect, int[] args, IntPoint pixelsStep, IntPoint rectSize) {
        // ensureRows has already filled any gap above rect, so this only fails when a rectangle
        // starts above currentBottom, that is, when rows overlap or come out of order.
        if (this.currentBottom != rect.getY()) {
            throw new XmpException("Incorrect current bottom.");
        }

        if (rect.getWidth() < this.fullRect.getWidth()) {
            // widen the rows to the full width before passing them on
            Bounds extendedRect = new Bounds(0, this.currentBottom, this.fullRect.getWidth(), rect.getHeight());
            int[] extended = new int[extendedRect.getWidth() * extendedRect.getHeight()];
            int rectX = rect.getX();
            int rectWidth = rect.getWidth();
            // Pixels to skip after each copied row; together with rect.getX() before the row, each
            // line advances by the full width. Example: full width 10 at x 0, no offset, rect x 2
            // width 5: dstAdj is 3, rows start at indices 2, 12, 22, and the uncovered pixels stay
            // 0.
            int dstAdj = this.fullRect.getRight() - (rect.getRight() - this.offset.getX());
            int dstIndex = 0;
            int srcIndex = 0;

            for (int line = 0; line < rect.getHeight(); line++) {
                int start = dstIndex + rectX;
                System.arraycopy(args, srcIndex, extended, start, rectWidth);
                dstIndex = start + (rectWidth + dstAdj);
                srcIndex += rectWidth;
            }

            this.delegate.render(extendedRect.copy(), extended, extendedRect.getLocation().copy(),
                    new IntPoint(extendedRect.getRight(), extendedRect.getBottom()));

        } else {
            this.delegate.render(rect.copy(), args, pixelsStep.copy(), rectSize.copy());
        }

        // Advanced on both paths, so the next rectangle must begin right below this one.
        this.currentBottom += rect.getHeight();
    }

    private void writeRows(Bounds rect) {
        // The new array is all zeros, so these rows reach the delegate as blank pixels.
        int[] buff = new int[rect.getWidth() * rect.getHeight()];
        this.delegate.render(rect.copy(), buff, rect.getLocation().copy(), new IntPoint(rect.getRight(), rect.getBottom()));
        this.currentBottom += rect.getHeight();
    }
}
