/*
 * Wraps a RasterPainter and forwards pixel blocks to it, shifting each block's bounds by the gap
 * between the image origin and the requested origin. When the requested bounds differ from the
 * image bounds and the flag is set, it switches to a row-sequential mode. In that mode blocks must
 * arrive top to bottom with one fixed width. Rows skipped above a block are painted as zero bytes,
 * narrower blocks are padded to the full target width, and flushPending fills whatever rows remain
 * below the last block. On disposal an ImageSurface painter is flushed and released.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.util.BitUtil;

public class InterlacedRowWriter extends DisposableBase implements RasterPainter {
    /**
     * Copy of the requested bounds; its width and height give the full row width and total row
     * count in row-sequential mode.
     */
    private final Bounds targetBounds;
    /**
     * Image origin minus requested origin; it is added to every incoming block's position.
     */
    private IntPoint offset;
    private RasterPainter painter;
    private boolean interlaced;
    private int bytesPerPixel;
    /**
     * Row index, relative to the target, where the next block must start; every painted block or
     * blank fill advances it by its height.
     */
    private int currentBottom;
    /**
     * Stays -1 until the first row-sequential block arrives, then holds that block's width.
     */
    private int rowWidth;

    public InterlacedRowWriter(RasterImage2 rasterImage, RawDataSettings rawDataSettings, Bounds bounds, RasterPainter rasterPainter, boolean z) {
        this.targetBounds = new Bounds();
        this.offset = new IntPoint();
        this.interlaced = false;
        this.bytesPerPixel = 0;
        this.currentBottom = 0;
        this.rowWidth = -1;
        Bounds imageBounds = rasterImage.getBounds().copy();
        this.offset = new IntPoint(imageBounds.getX() - bounds.getX(), imageBounds.getY() - bounds.getY());
        bounds.copyTo(this.targetBounds);
        // Row-sequential mode needs both unequal bounds and a true flag; for example, image bounds
        // (0,0,100,50) equal to the requested bounds disable it even when the flag is true.
        this.interlaced = imageBounds.equals(bounds.copy()) ? false : z;
        initialize(rasterImage, bounds.copy(), rasterPainter, rawDataSettings);
    }

    public InterlacedRowWriter(RasterImage2 rasterImage, RawDataSettings rawDataSettings, Bounds bounds, RasterPainter rasterPainter) {
        // Always builds a non-interlaced writer, so every block goes straight to the wrapped
        // painter.
        this(rasterImage, rawDataSettings, bounds.copy(), rasterPainter, false);
    }

    @Override
    public final void paint(Bounds bounds, byte[] bArr, IntPoint intPoint, IntPoint intPoint2) {
        // The caller's bounds object itself is moved; with an offset of (10,0), a block at x=5
        // becomes x=15 before anything else sees it.
        bounds.setX(bounds.getX() + this.offset.getX());
        bounds.setY(bounds.getY() + this.offset.getY());
        if (this.interlaced) {
            // Recomputed for every block by integer division: a 4x3 block carried in 36 bytes
            // gives 3 bytes per pixel.
            this.bytesPerPixel = bArr.length / (bounds.getWidth() * bounds.getHeight());
            // prepareRows runs first so that any blank fill advances currentBottom to the block's
            // y before writeRows checks that the two match.
            prepareRows(bounds.copy());
            writeRows(bounds.copy(), bArr, intPoint.copy(), intPoint2.copy());
            return;
        }
        this.painter.paint(bounds.copy(), bArr, intPoint.copy(), intPoint2.copy());
    }

    @Override
    public final void paint(Bounds bounds, byte[] bArr, IntPoint intPoint, IntPoint intPoint2, RenderState renderState) {
        // The overload that takes a render state is not supported and throws on every call.
        throw new NotImplementedException();
    }

    /**
     * Call after the last block: with target height 100 and currentBottom 80, it paints 20 zero
     * rows starting at y=80.
     */
    public final void flushPending() {
        if (this.interlaced && this.currentBottom < this.targetBounds.getHeight()) {
            writeBlankRows(new Bounds(0, this.currentBottom, this.targetBounds.getWidth(), this.targetBounds.getHeight() - this.currentBottom).copy());
        }
    }

    @Override
    protected void onDispose() {
        // Only ImageSurface painters are flushed and dropped here; any other painter is left
        // untouched.
        if (BitUtil.isOfType((Object) this.painter, ImageSurface.class)) {
            ((ImageSurface) this.painter).flush();
            this.painter = null;
        }
        super.onDispose();
    }

    private void initialize(RasterImage2 rasterImage, Bounds bounds, RasterPainter rasterPainter, RawDataSettings rawDataSettings) {
        this.painter = rasterPainter;
    }

    private void writeRows(Bounds bounds, byte[] bArr, IntPoint intPoint, IntPoint intPoint2) {
        // Blocks must be contiguous: each one has to start exactly at the row where the previous
        // block or blank fill ended.
        if (this.currentBottom != bounds.getY()) {
            throw new InvalidOperationException("Incorrect current bottom.");
        } else if (bounds.getWidth() < this.targetBounds.getWidth()) {
            // Narrower rows are placed at their horizontal offset inside full-width rows.
            Bounds bounds2 = new Bounds(0, this.currentBottom, this.targetBounds.getWidth(), bounds.getHeight());
            // The new array starts zero-filled, so the bytes to the left and right of each copied
            // row stay zero.
            byte[] rowData = new byte[((bounds2.getWidth() * bounds2.getHeight()) * this.bytesPerPixel)];
            int leftPadding = bounds.getX() * this.bytesPerPixel;
            int rowLength = bounds.getWidth() * this.bytesPerPixel;
            // Example with the target at x=0, no offset, width 10 and 3 bytes per pixel: a block
            // at x=2 with width 5 gives left 6, row 15 and right (10-7)*3=9, which adds up to the
            // full 30-byte row.
            int rightPadding = (this.targetBounds.getRight() - (bounds.getRight() - this.offset.getX())) * this.bytesPerPixel;
            int i = 0;
            int i2 = 0;
            for (int i3 = 0; i3 < bounds.getHeight(); i3++) {
                i2 += leftPadding;
                System.arraycopy(bArr, i, rowData, i2, rowLength);
                i2 += rowLength + rightPadding;
                i += rowLength;
            }
            // The padded block is painted at x=0, starting at the current bottom, with full target
            // width.
            this.painter.paint(bounds2.copy(), rowData, bounds2.getLocation().copy(), new IntPoint(bounds2.getRight(), bounds2.getBottom()));
            this.currentBottom += bounds.getHeight();
        } else {
            // A block at least as wide as the target is passed through unchanged.
            this.painter.paint(bounds.copy(), bArr, intPoint.copy(), intPoint2.copy());
            this.currentBottom += bounds.getHeight();
        }
    }

    private void writeBlankRows(Bounds bounds) {
        // The zero-filled buffer is sized with the bytesPerPixel taken from the most recent block.
        byte[] bArr = new byte[((bounds.getWidth() * bounds.getHeight()) * this.bytesPerPixel)];
        this.painter.paint(bounds.copy(), bArr, bounds.getLocation().copy(), new IntPoint(bounds.getRight(), bounds.getBottom()));
        this.currentBottom += bounds.getHeight();
    }

    private void prepareRows(Bounds bounds) {
        // The first block fixes the row width, and any later block of a different width throws.
        if (this.rowWidth < 0) {
            this.rowWidth = bounds.getWidth();
        } else if (this.rowWidth != bounds.getWidth()) {
            throw new InvalidOperationException("Support only interlaced processing.");
        }
        // For example, with currentBottom 10 and a block at y=25, rows 10 to 24 are painted blank
        // before the block is written.
        if (this.currentBottom < bounds.getY()) {
            // The blank fill starts at the current bottom and covers only the missing rows.
            writeBlankRows(new Bounds(0, this.currentBottom, this.targetBounds.getWidth(), bounds.getY() - this.currentBottom).copy());
        }
    }
}
