/*
 * Keeps a dirty region and an int buffer holding its pixels row by row, filled by subclasses
 * through fillRegion. initialize paints a requested region into the target image, passing the
 * buffer straight through when the request equals the dirty region and otherwise copying the
 * requested rows into a new array.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;

abstract class RegionWriter implements com.aspose.barcode.internal.rendering3.Initializer {
    private com.aspose.barcode.internal.drawing3.Bounds _dirtyRegion = new com.aspose.barcode.internal.drawing3.Bounds();

    private int[] _buffer;

    protected final com.aspose.barcode.internal.drawing3.Bounds getDirtyRegion() {
        return _dirtyRegion;
    }

    /**
     * Replaces the dirty region with a copy of the given bounds.
     */
    protected final void unionInto(com.aspose.barcode.internal.drawing3.Bounds region) {
        region.copyTo(_dirtyRegion);
    }

    protected final int[] getBuffer() {
        return _buffer;
    }

    protected final void setBuffer(int[] value) {
        _buffer = value;
    }

    protected final com.aspose.barcode.internal.imaging.RasterImage2 target;

    public RegionWriter(com.aspose.barcode.internal.imaging.RasterImage2 target) {
        this.target = target;
    }

    public abstract void fillRegion(com.aspose.barcode.internal.drawing3.Bounds region, com.aspose.barcode.internal.drawing3.BitmapImage src, int[] colors);

    @Override
    public final void initialize(com.aspose.barcode.internal.drawing3.Bounds region) {
        if (region.getLeft() != getDirtyRegion().getLeft() || region.getTop() != getDirtyRegion().getTop() || region.getRight() != getDirtyRegion().getRight() ||
                region.getBottom() != getDirtyRegion().getBottom()) {
            int[] data;
            try {
                // The width-by-height product is taken in long so it does not wrap in int before
                // the cast; an OverflowException is reported as InsufficientMemoryException.
                data = new int[(int) (((long) region.getWidth() * region.getHeight()))];
            } catch (com.aspose.barcode.internal.exceptions3.OverflowException e) {
                throw new InsufficientMemoryException();
            }

            // Copy the requested rows out of the buffered dirty region.
            for (int y = region.getTop(); y < region.getBottom(); y++) {
                // The request must lie inside the dirty region: with dirty left 10, top 5, width
                // 100 and request left 12, top 7, row y=7 reads from buffer offset 2 + 2*100 =
                // 202.
                System.arraycopy(this.getBuffer(), (region.getLeft() - getDirtyRegion().getLeft()) + ((y - getDirtyRegion().getTop()) * getDirtyRegion().getWidth()),
                        data, (y - region.getTop()) * region.getWidth(), region.getWidth());
            }

            target.paint(region, data);
        } else {
            target.paint(region, getBuffer());
        }
    }
}
