/*
 * Builds a summed-area table for a byte or float image and answers rectangle and window sums and
 * means from it. The image is integrated in parallel in 300×300 tiles, and per-tile offsets are
 * added afterwards. The table is (width+1)×(height+1); entry (x, y) holds the sum of the source
 * pixels with column < x and row < y, so any box sum takes four lookups. The build runs in a fixed
 * order: TileIntegrator fills each tile with sums local to that tile, accumulateRows and
 * accumulateColumns derive offsets from those local sums, and ColumnAccumulator and RowAccumulator
 * then add the offsets in place. The cancel token is polled between stages and inside each loop.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.FloatBitmap;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.cancellation.NonCancellable;

public class TiledIntegral {
    /**
     * Tile side in pixels; a 700×500 image splits into 3 tile columns and 2 tile rows, with the
     * last ones 100 pixels wide and 200 pixels high.
     */
    private static final int TILE_SIZE = 300;

    /**
     * Summed-area table of size (source width + 1) × (source height + 1); the build never writes
     * its row 0 or column 0, which serve as the zero border.
     */
    protected FloatBitmap MyFieldFloatBitmap;

    /**
     * Result of boxSum: the box total together with the number of pixels it covers after clipping.
     */
    public static class BoxSum extends BaseRecord {
        public float sum;
        public float count;

        public void copyTo(BoxSum obj) {
            obj.sum = sum;
            obj.count = count;
        }

        public BoxSum copy() {
            BoxSum result = new BoxSum();
            copyTo(result);
            return result;
        }

        @Override
        public Object clone() {
            return copy();
        }

        /**
         * Exact float comparison of both fields.
         */
        private boolean fieldsEqual(BoxSum obj) {
            return obj.sum == sum && obj.count == count;
        }

        @Override
        public boolean equals(Object obj) {
            if (TypeUtils.isSameReference(null, obj)) {
                return false;
            }
            if (TypeUtils.isSameReference(this, obj)) {
                return true;
            }
            if (!(obj instanceof BoxSum)) {
                return false;
            }
            return fieldsEqual((BoxSum) obj);
        }

        /**
         * Delegates to equals on obj1, so obj1 must not be null.
         */
        public static boolean areEqual(BoxSum obj1, BoxSum obj2) {
            return obj1.equals(obj2);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object obj) {
            copyTo((BoxSum) obj);
        }
    }

    private FloatBitmap buildTiled(ByteBitmap2 input, Cancelable cancelable) {
        // Returning early for an empty image means the tile counts and lastTileWidth are never
        // computed from zero dimensions.
        if (input.width == 0 || input.height == 0) {
            return new FloatBitmap(input.width, input.height);
        }

        // Ceiling division: 700 / 300 gives 2, and the remainder 100 adds a third column.
        int cols = input.width / TILE_SIZE;
        if (input.width % TILE_SIZE != 0) {
            ++cols;
        }
        int rows = input.height / TILE_SIZE;
        if (input.height % TILE_SIZE != 0) {
            ++rows;
        }

        cancelable.isCancelled(true);

        // TileIntegrator takes rows and then cols, so its field tilesY holds the column count,
        // which run uses to split the flat tile index.
        TileIntegrator tileIntegrator = new TileIntegrator(input, rows, cols, cancelable);
        FloatBitmap integral = tileIntegrator.execute();

        // Both offset tables must be read from the tile-local sums before ColumnAccumulator and
        // RowAccumulator change integral in place.
        FloatBitmap rowAcc = accumulateRows(integral, rows, cancelable);
        FloatBitmap colAcc = accumulateColumns(integral, rows, cols, cancelable);

        // Each pass adds its own term; the tile-local sum plus the column offset plus the row
        // offset gives the global sum.
        ColumnAccumulator columnAccumulator = new ColumnAccumulator(integral, colAcc, cancelable);
        integral = columnAccumulator.execute();

        RowAccumulator rowAccumulator = new RowAccumulator(integral, rowAcc, cancelable);
        return rowAccumulator.execute();
    }

    /**
     * Same pipeline as buildTiled, but it reads float pixel values through TileIntegrator's float
     * source.
     */
    private FloatBitmap buildTiledFromIntegral(FloatBitmap input, Cancelable cancelable) {
        int cols = input.width / TILE_SIZE;
        if (input.width % TILE_SIZE != 0) {
            ++cols;
        }
        int rows = input.height / TILE_SIZE;
        if (input.height % TILE_SIZE != 0) {
            ++rows;
        }

        cancelable.isCancelled(true);

        TileIntegrator tileIntegrator = new TileIntegrator(input, rows, cols, cancelable);
        FloatBitmap integral = tileIntegrator.execute();

        FloatBitmap rowAcc = accumulateRows(integral, rows, cancelable);
        FloatBitmap colAcc = accumulateColumns(integral, rows, cols, cancelable);

        ColumnAccumulator columnAccumulator = new ColumnAccumulator(integral, colAcc, cancelable);
        integral = columnAccumulator.execute();

        RowAccumulator rowAccumulator = new RowAccumulator(integral, rowAcc, cancelable);
        return rowAccumulator.execute();
    }

    // Running sums of the last row of each tile row
    private FloatBitmap accumulateRows(FloatBitmap input, int rows, Cancelable cancelToken) {
        // Row y (1..rows) holds, per column, the running total of the tile-local values on the
        // bottom row of tile rows 0..y-1; row 0 stays the zero base.
        FloatBitmap result = new FloatBitmap(input.width, rows + 1);

        for (int y = 1; y < result.height; ++y) {
            cancelToken.isCancelled(true);

            // y * TILE_SIZE is the bottom table row of tile row y - 1, clamped to the last row for
            // a partial tile; the +1 skips column 0.
            int s = result.width * MathUtil.min(y * TILE_SIZE, input.height - 1) + 1;
            int d = result.width * y + 1;
            int p = result.width * (y - 1) + 1;

            int w = 1;
            while (w < result.width) {
                result.data[d] = result.data[p] + input.data[s];
                ++w;
                ++s;
                ++d;
                ++p;
            }
        }

        return result;
    }

    // Running sums of the last column of each tile column
    private FloatBitmap accumulateColumns(FloatBitmap input, int rows, int cols, Cancelable cancelToken) {
        // One column per tile boundary: for each table row, entry x first collects the tile-local
        // values on the right edges of tile columns 0..x-1.
        FloatBitmap colFilled = new FloatBitmap(cols + 1, input.height);
        // Offset of the last table column from the start of the last tile column; for width 700
        // the table is 701 wide, so 701 - 600 - 1 = 100.
        int lastTileWidth = input.width - TILE_SIZE * (cols - 1) - 1;

        for (int y = 1; y < colFilled.height; ++y) {
            cancelToken.isCancelled(true);

            // Starts at column TILE_SIZE, the right edge of tile column 0, and advances one tile
            // at a time.
            int s = y * input.width + TILE_SIZE;
            int d = y * colFilled.width + 1;

            double acc = 0.0;
            for (int x = 1; x < colFilled.width - 1; ++x) {
                acc += input.data[s];
                colFilled.data[d] = (float) acc;
                ++d;
                s += TILE_SIZE;
            }
            // After the loop s sits one full tile step past the last full tile; subtracting
            // TILE_SIZE - lastTileWidth lands on the table's last column, the right edge of the
            // partial final tile.
            acc += input.data[s - (TILE_SIZE - lastTileWidth)];
            colFilled.data[d] = (float) acc;
        }

        cancelToken.isCancelled(true);

        // result(x, y) sums the right-edge values at the bottom rows of tile rows 0..y-1. This
        // gives the global sum up to table row y * TILE_SIZE (clamped) and column x * TILE_SIZE.
        FloatBitmap result = new FloatBitmap(cols + 1, rows + 1);

        for (int x = 1; x < result.width; ++x) {
            for (int y = 1; y < result.height; ++y) {
                double sum = colFilled.getValue(x, MathUtil.min(y * TILE_SIZE, colFilled.height - 1)) + result.getValue(x, y - 1);
                result.setValue(x , y, (float)sum);
            }
        }

        // Rows of tile row 0 need no offset, so y starts at TILE_SIZE + 1. Each later row adds the
        // corner sum of all tile rows above it, which turns colFilled(x, y) into the global sum
        // left of tile boundary x.
        for (int x = 1; x < colFilled.width; ++x) {
            cancelToken.isCancelled(true);

            for (int y = TILE_SIZE + 1; y < colFilled.height; ++y) {
                colFilled.setValue(x, y, colFilled.getValue(x, y) + result.getValue(x, (y - 1) / TILE_SIZE));
            }
        }

        return colFilled;
    }

    /**
     * <p>Immediate construction of integral image from different types of source array</p>
     *
     * @param input Source data; the integral image is saved in a float-array.
     */
    public TiledIntegral(FloatBitmap input) {
        MyFieldFloatBitmap = buildTiledFromIntegral(input, new NonCancellable());
    }

    /**
     * <p>Immediate construction of integral image from different types of source array</p>
     */
    public TiledIntegral(ByteBitmap2 input) {
        MyFieldFloatBitmap = buildTiled(input, new NonCancellable());
    }

    /**
     * <p>Constructor with a build operation break option</p>
     *
     * @param input       [IN] Source data; the integral image is saved in a float-array.
     * @param cancelToken [IN] Token to indicate build operation breaking option
     */
    public TiledIntegral(FloatBitmap input, Cancelable cancelToken) {
        MyFieldFloatBitmap = buildTiledFromIntegral(input, cancelToken);
    }

    /**
     * <p>Constructor with a build operation break option</p>
     *
     * @param input       [IN] Source image; the integral image is saved in a float-array.
     * @param cancelToken [IN] Token to indicate build operation breaking option
     */
    public TiledIntegral(ByteBitmap2 input, Cancelable cancelToken) {
        MyFieldFloatBitmap = buildTiled(input, cancelToken);
    }

    /**
     * <p>Copy constructor</p>
     *
     * @param obj Input sample
     */
    public TiledIntegral(TiledIntegral obj) {
        // Copies the table through FloatBitmap's copy constructor instead of rebuilding it.
        MyFieldFloatBitmap = new FloatBitmap(obj.MyFieldFloatBitmap);
    }

    /**
     * <p>Get average value within the region</p>
     *
     * @param x0   Left
     * @param y0   Top
     * @param x1   Right
     * @param y1   Bottom
     * @return Average value on the range <code>[x0, x1] * [y0, y1]</code>
     */
    public float rectMean(int x0, int y0, int x1, int y1) {
        // Inclusive rectangle via the four-corner formula, computed in double; x0 = 2, x1 = 4, y0
        // = 0, y1 = 1 covers 3 × 2 = 6 pixels.
        int cols = x1 - x0 + 1;
        int rows = y1 - y0 + 1;

        return (float) ((double) (MyFieldFloatBitmap.data[(x1 + 1) + (y1 + 1) * MyFieldFloatBitmap.width]
                + MyFieldFloatBitmap.data[x0 + y0 * MyFieldFloatBitmap.width]
                - MyFieldFloatBitmap.data[(x1 + 1) + y0 * MyFieldFloatBitmap.width]
                - MyFieldFloatBitmap.data[x0 + (y1 + 1) * MyFieldFloatBitmap.width]) / (rows * cols));
    }

    /**
     * <p>Get average value within a symmetric window</p>
     *
     * @param temp_x_em Central item column number
     * @param temp_y_em Central item row number
     * @param window    Square window half-size
     * @return Average value on the region
     * <code>[max(0, temp_x_em—windowHalf), min(arr.Width, temp_x_em + windowHalf)]×
     * [max(0, temp_y_em—windowHalf), min(arr.Height, temp_y_em + windowHalf]</code>
     */
    public float boxMean(int temp_x_em, int temp_y_em, int window) {
        // Clamps the half-open window [centre - window, centre + window + 1) to the table. For
        // width 10 and window 3, centre 1 gives columns 0..4 (5 pixels) and centre 8 gives columns
        // 5..9.
        int top = temp_y_em - window;
        int left = temp_x_em - window;
        int bottom = temp_y_em + window + 1;
        int right = temp_x_em + window + 1;
        if (top < 0) {
            top = 0;
        }
        if (left < 0) {
            left = 0;
        }
        if (MyFieldFloatBitmap.height - 1 < bottom) {
            bottom = MyFieldFloatBitmap.height - 1;
        }
        if (MyFieldFloatBitmap.width - 1 < right) {
            right = MyFieldFloatBitmap.width - 1;
        }

        // For a centre inside the image and window ≥ 0, both counts are at least 1, so the
        // division below is never by zero.
        int cols = right - left;
        int rows = bottom - top;

        return (float) ((
                (double) MyFieldFloatBitmap.data[right + bottom * MyFieldFloatBitmap.width]
                        + MyFieldFloatBitmap.data[left + top * MyFieldFloatBitmap.width]
                        - MyFieldFloatBitmap.data[right + top * MyFieldFloatBitmap.width]
                        - MyFieldFloatBitmap.data[left + bottom * MyFieldFloatBitmap.width])
                / (rows * cols));
    }

    /**
     * <p>The sum within a symmetric window</p>
     *
     * @param temp_x_em Central item column number
     * @param temp_y_em Central item row number
     * @param window    Square window half-size
     * @return Sum over the closed interval
     * <code>[max(0, temp_x_em—windowHalf), min(arr.Width, temp_x_em + windowHalf)]×
     * [max(0, temp_y_em—windowHalf), min(arr.Height, temp_y_em + windowHalf]</code> and the number of summands.
     */
    public BoxSum boxSum(int temp_x_em, int temp_y_em, int window) {
        // Clamps exactly as boxMean does; the sum is formed in float, and count is the clipped
        // pixel count.
        BoxSum result = new BoxSum();
        int top = temp_y_em - window;
        int left = temp_x_em - window;
        int bottom = temp_y_em + window + 1;
        int right = temp_x_em + window + 1;

        if (top < 0) {
            top = 0;
        }
        if (left < 0) {
            left = 0;
        }
        if (MyFieldFloatBitmap.height - 1 < bottom) {
            bottom = MyFieldFloatBitmap.height - 1;
        }
        if (MyFieldFloatBitmap.width - 1 < right) {
            right = MyFieldFloatBitmap.width - 1;
        }

        int cols = right - left;
        int rows = bottom - top;

        result.sum = (
                MyFieldFloatBitmap.data[right + bottom * MyFieldFloatBitmap.width]
                        + MyFieldFloatBitmap.data[left + top * MyFieldFloatBitmap.width]
                        - MyFieldFloatBitmap.data[right + top * MyFieldFloatBitmap.width]
                        - MyFieldFloatBitmap.data[left + bottom * MyFieldFloatBitmap.width]);
        result.count = rows * cols;
        return result;
    }

    /**
     * <p>Width of the source image</p>
     */
    public int width() {
        // Drops the zero border column; height() does the same for the border row.
        return MyFieldFloatBitmap.width - 1;
    }

    /**
     * <p>Height of the source image</p>
     */
    public int height() {
        return MyFieldFloatBitmap.height - 1;
    }

    /**
     * Adds the row offsets: every table row in tile row y (y ≥ 1) gets row y of rowAcc added cell
     * by cell.
     */
    private static class RowAccumulator implements LoopBody {
        private FloatBitmap target;
        private FloatBitmap source;
        private Cancelable progress;

        public RowAccumulator(FloatBitmap target, FloatBitmap rowAcc, Cancelable progress) {
            this.target = target;
            this.progress = progress;
            this.source = rowAcc;
        }

        public FloatBitmap execute() {
            progress.isCancelled(true);
            // One iteration per tile row; the body starts at index 1, so tile row 0 is left
            // unchanged.
            ParallelLoop.instance.run(source.height - 1, this);
            progress.isCancelled(true);
            return this.target;
        }

        @Override
        public void run(LoopRange loopRange) {
            int p, n, pe;

            for (int y = loopRange.start + 1; y < source.height - 1; y += loopRange.step) {
                progress.isCancelled(true);

                p = y * source.width;
                n = (y + 1) * source.width;
                pe = p;

                // First table row of tile row y; e spans TILE_SIZE rows and is clipped to the end
                // of the table.
                int s = (y * TILE_SIZE + 1) * target.width;
                int e = MathUtil.min(s + TILE_SIZE * target.width, target.data.length);

                for (int i = s; i < e; ++i) {
                    target.data[i] += source.data[pe];
                    ++pe;
                    // pe wraps back to the start of rowAcc row y at each new table row, since both
                    // have the same width.
                    if (pe == n) {
                        pe = p;
                    }
                }
            }
        }
    }

    /**
     * Adds the column offsets: in each table row, every cell in tile column x (x ≥ 1) gets
     * colAcc(x, row), the global sum left of that tile's boundary.
     */
    private static class ColumnAccumulator implements LoopBody {
        private FloatBitmap target;
        private FloatBitmap source;
        private Cancelable progress;

        public ColumnAccumulator(FloatBitmap target, FloatBitmap colAcc, Cancelable progress) {
            this.target = target;
            this.progress = progress;
            this.source = colAcc;
        }

        public FloatBitmap execute() {
            progress.isCancelled(true);
            ParallelLoop.instance.run(source.height - 1, this);
            progress.isCancelled(true);
            return this.target;
        }

        @Override
        public void run(LoopRange loopRange) {
            float v;
            int ss;
            for (int y = loopRange.start + 1; y < source.height; y += loopRange.step) {
                progress.isCancelled(true);

                int x = 1;
                while (x < source.width - 1) {
                    v = source.getValue(x, y);
                    // First table cell of tile column x in row y; se clips the range to the row
                    // end for the partial last tile.
                    ss = x * TILE_SIZE + (y * target.width) + 1;

                    int se = MathUtil.min(ss + TILE_SIZE, target.width * (y + 1));

                    for (int i = ss; i < se; ++i) {
                        target.data[i] += v;
                    }
                    ++x;
                }
            }
        }
    }

    // Builds an independent integral image inside every tile
    private static class TileIntegrator implements LoopBody {
        /**
         * source and input are alternatives, each set by one constructor; valueAt reads whichever
         * one is non-null.
         */
        private FloatBitmap source;
        private ByteBitmap2 input;

        private Cancelable progress;

        /**
         * The builders pass the tile-row count into tilesX and the tile-column count into tilesY.
         */
        private int tilesX;
        private int tilesY;

        private FloatBitmap integral;

        public TileIntegrator(FloatBitmap source, int tilesX, int tilesY, Cancelable progress) {
            this.source = source;
            this.progress = progress;
            this.tilesX = tilesX;
            this.tilesY = tilesY;

            // One extra row and column for the zero border.
            integral = new FloatBitmap(source.width + 1, source.height + 1);
        }

        public TileIntegrator(ByteBitmap2 input, int tilesX, int tilesY, Cancelable progress) {
            this.input = input;
            this.progress = progress;
            this.tilesX = tilesX;
            this.tilesY = tilesY;

            integral = new FloatBitmap(input.width + 1, input.height + 1);
        }

        public FloatBitmap execute() {
            progress.isCancelled(true);
            // One loop iteration per tile.
            ParallelLoop.instance.run(tilesX * tilesY, this);
            progress.isCancelled(true);

            return integral;
        }

        /**
         * Byte pixels are read as unsigned values 0..255.
         */
        private float valueAt(int index) {
            return source == null
                    ? input.data[index] & 255
                    : source.data[index];
        }

        @Override
        public void run(LoopRange loopRange) {
            double acc;
            int x_en, y_en, eRow, s;

            // Each tile writes only its own table cells and reads only cells it has already
            // written, so tiles can run in parallel.
            for (int i = loopRange.start; i < tilesX * tilesY; i += loopRange.step) {
                // Flat index i maps to tile column i % tilesY and tile row i / tilesY, and the +1
                // skips the zero border; with 3 columns, i = 4 is the tile at column 1, row 1,
                // starting at table cell (301, 301).
                x_en = (i % tilesY) * TILE_SIZE + 1;
                y_en = (i / tilesY) * TILE_SIZE + 1;

                progress.isCancelled(true);

                // Source index of the tile's first pixel; the source row stride is integral.width
                // - 1, the source width.
                int ay_start = (y_en - 1) * (integral.width - 1) + x_en - 1;
                int start = y_en * integral.width + x_en;

                acc = 0.0;

                // First row of the tile: a plain running sum along the row that stops after
                // TILE_SIZE cells or at the end of the table row.
                for (int d = start, ay = ay_start; d < MathUtil.min(start + TILE_SIZE, (y_en + 1) * integral.width); ++d, ++ay) {
                    acc += valueAt(ay);
                    integral.data[d] = (float) acc;
                }

                for (int y = y_en + 1; y < MathUtil.min(y_en + TILE_SIZE, integral.height); ++y) {
                    progress.isCancelled(true);

                    s = y * integral.width + x_en;
                    eRow = MathUtil.min(s + TILE_SIZE, (y + 1) * integral.width);

                    // The first cell of each later row uses only the cell above it in the same
                    // tile, so no value from a neighbouring tile leaks in.
                    acc = integral.data[s - integral.width] + valueAt((y - 1) * (integral.width - 1) + x_en - 1);

                    integral.data[s] = (float) acc;

                    for (int d = s + 1, ay = (y - 1) * (integral.width - 1) + x_en, x = (y - 1) * integral.width + x_en + 1; d < eRow; ++d, ++ay, ++x) {
                        // Recurrence I(x, y) = I(x-1, y) + pixel + I(x, y-1) - I(x-1, y-1), where
                        // x indexes the previous row; both reads from the previous row stay inside
                        // this tile because d starts one past the tile's first column.
                        acc += valueAt(ay) + integral.data[x] - integral.data[x - 1];
                        integral.data[d] = (float) acc;
                    }
                }
            }
        }
    }
}
