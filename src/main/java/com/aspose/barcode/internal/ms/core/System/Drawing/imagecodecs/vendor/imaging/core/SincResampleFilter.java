/*
 * Resamples an image with a separable 7 by 7 Lanczos-3 style kernel and sends the output, tile by
 * tile, to the wrapped row processor. When process gets the whole source at once, the given array
 * is sampled directly. Otherwise rows arrive in pieces and are copied into a ring buffer of seven
 * source rows, held in memory or, if that allocation fails, in temporary stream storage. Each
 * completed source row lets renderRow produce the destination rows for the source row three above
 * it, because sampling reaches three rows on each side. The buffer is created on first use and
 * released in releaseManaged.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import java.awt.Color;

class SincResampleFilter extends ResampleFilter {
    private static final int RADIUS = 3;

    private final int srcWidth;
    private final int srcHeight;
    private final double[][] kernel;
    private ResamplerBase resampler;

    public SincResampleFilter(int srcWidth, int srcHeight, int destWidth, int destHeight, com.aspose.barcode.internal.rendercallbacks.RowProcessor filter) {
        super(srcWidth, srcHeight, destWidth, destHeight, filter);
        this.srcWidth = srcWidth;
        this.srcHeight = srcHeight;
        this.kernel = buildKernel(getScaleX(), getScaleY());
    }

    @Override
    public void process(Rectangle2 area, int[] rgbArray, Point2 offset, Point2 size) {
        // Streaming mode is used whenever the area is not the full source image at the origin.
        if (area.getWidth() != srcWidth || area.getHeight() != srcHeight || (area.getLeft() != 0 | area.getTop() != 0)) {
            if (resampler == null) {
                // Seven rows, 2 * RADIUS + 1, cover one sample's reach: rendering row y - 3 right
                // after pushing row y reads rows y - 6 to y.
                int size0 = 7 * srcWidth;
                resampler = new ArrayResampler(srcWidth, srcHeight, kernel);
                boolean allocated = false;
                try {
                    resampler.allocate(size0);
                    allocated = true;
                } catch (OutOfMemoryError ex0) {
                }
                // Fall back to stream-backed storage when the row buffer does not fit in memory
                if (!allocated) {
                    resampler = new StreamResampler(srcWidth, srcHeight, kernel);
                    resampler.allocate(size0);
                }
            }
            for (int row = 0; row < area.getHeight(); row++) {
                // Each row of the area starts at row * width in rgbArray and is tagged with its
                // absolute source row.
                resampler.pushRow(rgbArray, row * area.getWidth(), area.getWidth(), area.getTop() + row);
                // A source row is rendered only once the pushed piece ends at a multiple of
                // srcWidth, that is, once the full row is buffered.
                if (area.getRight() % srcWidth == 0) {
                    // On the last source row, the three rows still waiting are flushed along with
                    // it. With srcHeight 10, pushing row 9 renders rows 6, 7, 8 and 9, while
                    // pushing rows 0 to 2 renders nothing because renderRow skips negative rows.
                    if ((area.getBottom() == srcHeight && row == area.getHeight() - 1)) {
                        for (int i = 0; i <= RADIUS; i++) {
                            renderRow(resampler, area.getTop() + row + i - RADIUS);
                        }
                    } else {
                        renderRow(resampler, area.getTop() + row - RADIUS);
                    }
                }
            }
        } else {
            // Whole-image mode wraps rgbArray without copying, so every row below a rendered row
            // is already present and rows can be rendered in order.
            ArrayResampler concreteResampler = new ArrayResampler(srcWidth, srcHeight, kernel);
            concreteResampler.setData(rgbArray);
            for (int i = 0; i < area.getHeight(); i++) {
                renderRow(concreteResampler, i);
            }
        }

    }

    @Override
    protected void releaseManaged() {
        if (resampler != null) {
            resampler.dispose();
        }
        super.releaseManaged();
    }

    /**
     * Each weight is R sin(pi d) sin(pi d / R) / (pi^2 d^2), with d the offset times the scale.
     * The 2-D kernel is the product of the row and column weights, stored at [x + R][y + R].
     */
    private static double[][] buildKernel(double scaleX, double scaleY) {
        double[][] kernel = new double[RADIUS * 2 + 1][RADIUS * 2 + 1];
        for (int y = -RADIUS; y <= RADIUS; y++) {
            double dy = y * scaleY;
            double wy = RADIUS
                    * com.aspose.barcode.internal.arrays.MathUtil.sin(dy * Math.PI) * com.aspose.barcode.internal.arrays.MathUtil.sin(dy * Math.PI / RADIUS)
                    / (Math.PI * Math.PI * dy * dy);
            // At d = 0 the formula is 0/0, giving NaN, so the limit value 1 is used. At scale 1
            // every other offset lands on a whole number and weighs about 0, while at scale 0.5 an
            // offset of 1 weighs about 0.61.
            if (com.aspose.barcode.internal.arrays.DoubleHelper.isNaN(wy)) {
                wy = 1;
            }
            for (int x = -RADIUS; x <= RADIUS; x++) {
                double dx = x * scaleX;
                double wx = RADIUS
                        * com.aspose.barcode.internal.arrays.MathUtil.sin(dx * Math.PI) * com.aspose.barcode.internal.arrays.MathUtil.sin(dx * Math.PI / RADIUS)
                        / (Math.PI * Math.PI * dx * dx);
                if (com.aspose.barcode.internal.arrays.DoubleHelper.isNaN(wx)) {
                    wx = 1;
                }
                kernel[x + RADIUS][y + RADIUS] = wx * wy;
            }
        }
        return kernel;
    }

    private void renderRow(ResamplerBase sampler, int row) {
        // Rows -3 to -1 come from the first pushes in streaming mode and produce nothing.
        if (row < 0) {
            return;
        }
        // Maps the full-width source row to its destination band. When downscaling, a row can map
        // to no destination rows, and then nothing is sent.
        Rectangle2 scaled = scaleRect(new Rectangle2(0, row, srcWidth, 1)).copy();
        if (scaled.getWidth() <= 0 || scaled.getHeight() <= 0) {
            return;
        }
        int scaledLeft = scaled.getLeft();
        int scaledTop = scaled.getTop();
        // The tile may be smaller than the band. The loop below walks the band in tile-sized
        // pieces, clipping the last ones at the band's right and bottom edges, and area counts
        // covered pixels until it reaches the band size.
        PixelBlock tile = ColorUtils.allocateBlock(scaled.copy());
        int tileWidth = tile.getRect().getWidth();
        int area = 0;
        int size = scaled.getWidth() * scaled.getHeight();
        int dx = tile.getRect().getWidth();
        int dy = tile.getRect().getHeight();
        int x = 0;
        int y = 0;
        for (double scaleX = getInverseScaleX(), scaleY = getInverseScaleY(); area < size; ) {
            int tileRight = scaledLeft + x + dx;
            if (tileRight > scaled.getRight()) {
                dx -= tileRight - scaled.getRight();
            }
            int tileBottom = scaledTop + y + dy;
            if (tileBottom > scaled.getBottom()) {
                dy -= tileBottom - scaled.getBottom();
            }
            for (int j = 0; j < dy; j++) {
                for (int i = 0; i < dx; i++) {
                    // Each destination pixel's centre is mapped back and truncated to a source
                    // pixel: with 10 to 20 scaling, destination (5, 6) samples source (2, 3).
                    // Pixels are stored with the full tile width as stride, even when dx is
                    // clipped.
                    tile.getPixels()[i + j * tileWidth] = ColorUtils.toInt(sampler.sample((int) (scaleX * (i + scaledLeft + x + 0.5)),
                            (int) (scaleY * (j + scaledTop + y + 0.5))));
                }
            }
            Rectangle2 tilePosition = new Rectangle2(scaledLeft + x, scaledTop + y, dx, dy);
            getFilter().process(tilePosition.copy(), tile.getPixels(), tilePosition.getLocation().copy(),
                    new Point2(tilePosition.getRight(), tilePosition.getBottom()));
            area += dx * dy;

            // A tile spanning several rows steps down by its height. A single-row tile steps
            // across and wraps to the next row, restoring the full tile width.
            if (dy > 1) {
                y += dy;
            } else {
                x += dx;
                if (x >= scaled.getWidth()) {
                    x = 0;
                    y++;
                    dx = tile.getRect().getWidth();
                }
            }
        }
    }

    /**
     * Common form of the two row stores: allocate sizes the buffer in pixels, pushRow appends
     * pixels of source row y, and sample blends the kernel-weighted neighbourhood around (x, y).
     */
    private static abstract class ResamplerBase extends DisposableBase {
        protected final double[][] kernel;
        protected final int srcWidth;
        protected final int srcHeight;

        protected ResamplerBase(int srcWidth, int srcHeight, double[][] kernel) {
            this.kernel = kernel;
            this.srcWidth = srcWidth;
            this.srcHeight = srcHeight;
        }

        public abstract void allocate(int size);

        public abstract void pushRow(int[] rgb, int offset, int count, int y);

        public abstract Color sample(int x, int y);
    }

    private static class StreamResampler extends ResamplerBase {
        private OffsetStream stream;
        private int position;
        private int lastRow;

        public StreamResampler(int srcWidth, int srcHeight, double[][] kernel) {
            super(srcWidth, srcHeight, kernel);
        }

        @Override
        public void allocate(int size) {
            // Four bytes per pixel, written in A, R, G, B order by pushRow and read back in the
            // same order by sample.
            stream = TempStorage.allocate(size * 4);
        }

        @Override
        public void pushRow(int[] rgb, int offset, int count, int y) {
            if (position == stream.getLength()) {
                position = 0;
            }
            stream.seek(position * 4, com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.SeekOrigin.BEGIN);
            for (int i = 0; i < count; i++) {
                int argb = rgb[offset++];
                byte[] bytes = new byte[4];
                bytes[0] = (byte) (argb >> 24);
                bytes[1] = (byte) ((argb >> 16) & 255);
                bytes[2] = (byte) ((argb >> 8) & 255);
                bytes[3] = (byte) (argb & 255);
                stream.writeBytes(bytes);
                position++;
            }
            lastRow = y;
        }

        @Override
        public Color sample(int x, int y) {
            int startX = com.aspose.barcode.internal.arrays.MathUtil.max(0, x - RADIUS);
            int endX = com.aspose.barcode.internal.arrays.MathUtil.min(this.srcWidth - 1, x + RADIUS);
            int startY = com.aspose.barcode.internal.arrays.MathUtil.max(0, y - RADIUS);
            int endY = com.aspose.barcode.internal.arrays.MathUtil.min(this.srcHeight - 1, y + RADIUS);

            // Same row arithmetic as ArrayResampler, but each row's pixels are fetched by seeking
            // to their four-byte records.
            long index = position - (lastRow - endY) * this.srcWidth;
            double r = 0;
            double g = 0;
            double b = 0;
            double a = 0;
            double sum = 0;

            byte bytes[];
            for (int j = endY; j >= startY; j--) {
                index -= this.srcWidth;
                if (index < 0) {
                    index = stream.getLength() - this.srcWidth;
                }

                stream.seek((index + startX) * 4, com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.SeekOrigin.BEGIN);
                bytes = new byte[4];
                for (int i = startX; i <= endX; i++) {
                    double k = kernel[i - x + RADIUS][j - y + RADIUS];
                    stream.readBytes(bytes);
                    byte av = bytes[0];
                    byte rv = bytes[1];
                    byte gv = bytes[2];
                    byte bv = bytes[3];
                    a += k * (av & 255);
                    r += k * (rv & 255);
                    g += k * (gv & 255);
                    b += k * (bv & 255);

                    sum += k;
                }
            }

            // Negative kernel lobes can push the weighted averages below 0 or above 255, hence the
            // division by the weight sum, the rounding, and then the clamping.
            r = (int) (r / sum + 0.5d);
            g = (int) (g / sum + 0.5d);
            b = (int) (b / sum + 0.5d);
            a = (int) (a / sum + 0.5d);

            if (r < 0) {
                r = 0;
            }
            if (g < 0) {
                g = 0;
            }
            if (b < 0) {
                b = 0;
            }
            if (a < 0) {
                a = 0;
            }
            if (r > 255) {
                r = 255;
            }
            if (g > 255) {
                g = 255;
            }
            if (b > 255) {
                b = 255;
            }

            if (a > 255) {
                a = 255;
            }

            return ColorUtils.fromArgb((int) a, (int) r, (int) g, (int) b);
        }

        @Override
        protected void releaseManaged() {
            // Closes the temporary storage stream opened by allocate.
            stream.close();
            super.releaseManaged();
        }
    }

    private static class ArrayResampler extends ResamplerBase {
        private int[] data;
        private int position;
        private int lastRow;

        public ArrayResampler(int srcWidth, int srcHeight, double[][] kernel) {
            super(srcWidth, srcHeight, kernel);
        }

        public void setData(int[] value) {
            data = value;
            // With the whole image given, position equals the length and lastRow is H - 1, so the
            // start of row endY works out to endY * srcWidth and no wrap occurs. For width 10,
            // height 5 and endY 2: 50 - 20 - 10 = 20.
            lastRow = data.length / srcWidth - 1;
            position = data.length;
        }

        @Override
        public void allocate(int size) {
            data = com.aspose.barcode.internal.arrayutil.IntArrays.newIntArray(size);
        }

        @Override
        public void pushRow(int[] rgb, int offset, int count, int y) {
            // Ring buffer: writing restarts at 0 after the last slot, overwriting the oldest row.
            if (position == data.length) {
                position = 0;
            }
            for (int i = 0; i < count; i++) {
                data[position++] = rgb[offset++];
            }
            lastRow = y;
        }

        @Override
        public Color sample(int x, int y) {
            int startX = com.aspose.barcode.internal.arrays.MathUtil.max(0, x - RADIUS);
            int endX = com.aspose.barcode.internal.arrays.MathUtil.min(this.srcWidth - 1, x + RADIUS);
            int startY = com.aspose.barcode.internal.arrays.MathUtil.max(0, y - RADIUS);
            int endY = com.aspose.barcode.internal.arrays.MathUtil.min(this.srcHeight - 1, y + RADIUS);

            // position is the pixel index just past the last pushed row, and lastRow is that row's
            // number. Stepping back (lastRow - endY) rows here, plus one more row inside the loop,
            // reaches the start of row endY.
            int index = position - (lastRow - endY) * this.srcWidth;
            double r = 0;
            double g = 0;
            double b = 0;
            double a = 0;
            double sum = 0;

            for (int j = endY; j >= startY; j--) {
                index -= this.srcWidth;
                // Stepping back past slot 0 wraps to the last row slot of the ring.
                if (index < 0) {
                    index = data.length - this.srcWidth;
                }
                for (int i = startX; i <= endX; i++) {
                    double k = kernel[i - x + RADIUS][j - y + RADIUS];
                    int argb = data[i + index];
                    byte av = (byte) (argb >> 24);
                    byte rv = (byte) ((argb >> 16) & 255);
                    byte gv = (byte) ((argb >> 8) & 255);
                    byte bv = (byte) (argb & 255);
                    a += k * (av & 255);
                    r += k * (rv & 255);
                    g += k * (gv & 255);
                    b += k * (bv & 255);

                    sum += k;
                }
            }

            // Same rounding and clamping as StreamResampler; a value of -0.7 becomes (int) -0.2 =
            // 0 even before the clamp.
            r = (int) (r / sum + 0.5d);
            g = (int) (g / sum + 0.5d);
            b = (int) (b / sum + 0.5d);
            a = (int) (a / sum + 0.5d);

            if (r < 0) {
                r = 0;
            }
            if (g < 0) {
                g = 0;
            }
            if (b < 0) {
                b = 0;
            }
            if (a < 0) {
                a = 0;
            }
            if (r > 255) {
                r = 255;
            }
            if (g > 255) {
                g = 255;
            }
            if (b > 255) {
                b = 255;
            }

            if (a > 255) {
                a = 255;
            }

            return ColorUtils.fromArgb((int) a, (int) r, (int) g, (int) b);
        }
    }
}
