/*
 * Resamples a located barcode area into a small bitmap with one gray byte per module, working
 * block by block over the corner grid of a ResizeState. Each quadrilateral is either warped,
 * sampled on a lattice whose lines are snapped to local contrast, or cut into runs of modules that
 * are then averaged. Runs come from projection profiles (max filter, median threshold, then
 * scanRuns) or from a sliding ratio test along one border line (collectRunEdges). buildRunMatrix
 * crosses row and column runs into cell bounds, and remapPixels reduces each cell to one pixel.
 * Block results are copied into the output at offsets of block index times block size.
 */
package com.aspose.barcode.internal.blocksampling;

import com.aspose.barcode.internal.binarize.BlockBinarizer;
import com.aspose.barcode.internal.binarize.ImageWarper;
import com.aspose.barcode.internal.datamatrix2.ScanGeometry;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.geometry4.Point2;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.ComplexBitmap;
import com.aspose.barcode.internal.bitmap3.VectorGrid;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.Binarizer3;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemArray;

import java.util.Arrays;

/**
 * All members are static and keep no state between calls, so each method depends only on its
 * arguments.
 */
public class ImageBlockProcessor {
    // Warps every quadrilateral of the grid and places the warped blocks side by side.
    public static VectorGrid assembleBlocks(ResizeState state) {
        Quadrilateral[][] quads = state.corners.grid;
        VectorGrid grid = new VectorGrid(state.scale.width, state.scale.height);
        // Integer division: a 60-pixel height over 3 quadrilateral columns gives blocks 20 high;
        // any remainder pixels fall outside every block.
        int blockHeight = state.scale.height / quads[0].length;
        int blockWidth = state.scale.width / quads.length;

        for (int row = 0; row < quads.length; row++) {
            for (int col = 0; col < quads[0].length; col++) {
                VectorGrid block = ImageWarper.warpToQuad(quads[row][col], blockHeight, blockWidth, 5.0, 0, 0);
                // Every warped block has the same size, so its offset is simply its index times
                // the block size in each direction.
                BitmapOps.copyMatrixRegion(block, grid, blockWidth * row, blockHeight * col);
            }
        }

        return grid;
    }

    // Builds a sampling grid inside the quadrangle and snaps its rows and columns to the strongest edges.
    public static VectorGrid remapGrid(ByteBitmap2 image, Quadrangle quad, ScaleParams params, Cancelable cancelable) {
        VectorGrid grid = new VectorGrid(params.width, params.height);
        // Only these three corners bound the lattice, so the sampled area is the axis-aligned box
        // from topLeft x to topRight x and from topRight y to bottomRight y.
        int top = quad.topRight.getY();
        int bottom = quad.bottomRight.getY();
        int left = quad.topLeft.getX();
        int right = quad.topRight.getX();

        ObjectList<Integer> rows;
        // The loop body is empty: the update clause appends one row per pass, placed at the centre
        // of its band. For example, top 10, bottom 30 and height 4 give rows 13, 18, 23 and 28.
        for (rows = new ObjectList<Integer>(); rows.size() < params.height; rows.add((top + (int) ((1.0F * (bottom - top) * (0.5F + rows.size())) / params.height + 0.5F)))) {
        }

        ObjectList<Integer> columns;
        // Same centring as the rows, spread across the width from left to right.
        for (columns = new ObjectList<Integer>(); columns.size() < params.width; columns.add((left + (int) ((1.0F * (right - left) * (0.5F + columns.size())) / params.width + 0.5F)))) {
        }

        cancelable.isCancelled(true);
        // Rows are refined first against the unrefined columns; columns are then refined along the
        // already refined rows, so swapping these calls changes the result.
        rows = adjustRowEdges(image, rows, columns);
        cancelable.isCancelled(true);
        columns = adjustColumnEdges(image, rows, columns);

        for (int x = 0; x < columns.size(); x++) {
            for (int y = 0; y < rows.size(); y++) {
                // Element (x, y) holds the sample point in source pixels, column coordinate first.
                grid.setElement(x, y, new PointF(columns.get(x), rows.get(y)));
            }
        }

        return grid;
    }


    /**
     * Tiles the area like assembleBlocks, but each block is a contrast-snapped sampling lattice
     * from remapGrid on the source image instead of a warp.
     */
    public static VectorGrid assembleGridBlocks(ResizeState state, Cancelable cancelable) {
        Quadrilateral[][] quads = state.corners.grid;
        VectorGrid grid = new VectorGrid(state.scale.width, state.scale.height);
        int blockWidth = state.scale.width / quads.length;
        int blockHeight = state.scale.height / quads[0].length;

        for (int col = 0; col < quads[0].length; col++) {
            for (int row = 0; row < quads.length; row++) {
                // remapGrid reads only the width and height of these parameters, so each block
                // lattice has blockWidth by blockHeight points.
                VectorGrid block = remapGrid(state.sourceImage, new Quadrangle(quads[row][col]), new ScaleParams(5.0, 5.0, blockWidth, blockHeight), cancelable);
                BitmapOps.copyMatrixRegion(block, grid, blockWidth * row, blockHeight * col);
            }
        }

        return grid;
    }

    /**
     * For each quadrilateral a block-sized ResizeState is prepared and reduced to module pixels by
     * buildBinaryImage; the block is copied at row times block width and column times block
     * height.
     */
    public static ByteBitmap2 buildBlockImage(ResizeState state, int shrink, Cancelable cancelable) {
        Quadrilateral[][] quads = state.corners.grid;
        ByteBitmap2 result = new ByteBitmap2(state.scale.width, state.scale.height);
        ScaleParams params = new ScaleParams(5.0, 5.0, state.scale.width / quads.length, state.scale.height / quads[0].length);

        for (int row = 0; row < quads.length; row++) {
            for (int col = 0; col < quads[0].length; col++) {
                ResizeState blockState = ScaleCandidates.prepareResize(quads[row][col], state.sourceImage, params, true, cancelable);
                ByteBitmap2 block = buildBinaryImage(blockState, shrink);
                BitmapOps.copyRegion(block, result, row * params.width, col * params.height);
            }
        }

        return result;
    }

    /**
     * Same tiling as buildBlockImage, but each block is binarized and then reduced by
     * correctImage, which finds runs with the sliding ratio test instead of profile peaks.
     */
    public static ByteBitmap2 buildTransposedImage(ResizeState state, int shrink, Cancelable cancelable) {
        Quadrilateral[][] quads = state.corners.grid;
        ByteBitmap2 result = new ByteBitmap2(state.scale.width, state.scale.height);
        ScaleParams params = new ScaleParams(5.0, 5.0, state.scale.width / quads.length, state.scale.height / quads[0].length);

        for (int row = 0; row < quads.length; row++) {
            for (int col = 0; col < quads[0].length; col++) {
                ResizeState blockState = ScaleCandidates.prepareResize(quads[row][col], state.sourceImage, params, true, cancelable);
                // The bit counts made inside correctImage are taken on this Otsu-binarized source
                // image rather than on the gray block.
                blockState.sourceImage = Binarizer.binarizeOtsu(blockState.sourceImage);
                ByteBitmap2 block = correctImage(blockState, shrink);
                BitmapOps.copyRegion(block, result, row * params.width, col * params.height);
            }
        }

        return result;
    }

    /**
     * Finds the content range on both axes, then scans row runs down the last column of that range
     * and column runs along its first row, and averages each resulting cell.
     */
    public static ByteBitmap2 correctImage(ResizeState state, int shrink) {
        // With 0.75 the accepted share bands become 0.375 to 0.625, 0.25 to 0.75, and at least
        // 0.75, depending on the scan.
        double fillRatio = 0.75;
        Pair<Integer, Integer> rowRange = findVerticalRange(state, fillRatio);
        Pair<Integer, Integer> columnRange = findHorizontalRange(state, fillRatio);
        ObjectList rowRuns = collectRunEdges(state.sourceImage, rowRange, columnRange.second, state.scale.scaleY, true);
        ObjectList columnRuns = collectRunEdges(state.sourceImage, columnRange, rowRange.first, state.scale.scaleX, false);
        ComplexBitmap cells = buildRunMatrix(rowRuns, columnRuns);
        return remapPixels(cells, state.sourceImage, shrink);
    }

    // Splits the range into runs wherever the ratio of the counted pixels crosses the threshold;
    // each run is stored as (start, length).
    private static ObjectList<Point2> collectRunEdges(ByteBitmap2 image, Pair<Integer, Integer> range, int line, double moduleSize, boolean vertical) {
        // The counting window is 0.6 of a module, rounded: a module of 10 pixels gives a window of
        // 6; scanning starts one window into the range.
        int window = (int) MathUtil.round(moduleSize * 0.6);
        double threshold = 0.35;
        ObjectList runs = new ObjectList();
        // A boundary is recorded when the low state matches expectLow, and the expectation flips
        // each time, so boundaries alternate between entering and leaving low ratio; vertical
        // scans first look for a not-low window.
        boolean expectLow = !vertical;
        // The first run starts at the range start with length 0; its length is filled in when the
        // next boundary is found.
        runs.add(new Point2(range.first, 0));

        for (int pos = range.first + window; pos <= range.second; pos++) {
            // The counted segment lies across the scan direction: for a vertical scan it covers x
            // from line-window+1 to line at row pos, otherwise y from line to line+window-1 at
            // column pos.
            Pair counts = ScanGeometry.countBits(vertical ? new IntPoint(line, pos) : new IntPoint(pos, line), vertical ? new IntPoint(line - window + 1, pos) : new IntPoint(pos, line + window - 1), image);
            // If a segment yielded no counts the division would give NaN, which compares false and
            // so counts as not low.
            boolean isLow = (double) ((int) counts.first) / (double) ((int) counts.first + (int) counts.second) < threshold;
            if (isLow && expectLow || !isLow && !expectLow) {
                runs.add(new Point2(pos, 0));
                ((Point2) runs.get(runs.size() - 2)).y = ((Point2) runs.get(runs.size() - 1)).x - ((Point2) runs.get(runs.size() - 2)).x;
                expectLow = !expectLow;
            }
        }

        ((Point2) runs.get(runs.size() - 1)).y = range.second - ((Point2) runs.get(runs.size() - 1)).x;
        return runs;
    }

    public static ByteBitmap2 buildBinaryImage(ResizeState state, int shrink) {
        int[] rowProfile = Binarizer3.projection(state.resultImage);
        int[] columnProfile = Binarizer3.columnProfile(state.resultImage);
        double fillRatio = 0.75;
        findVerticalRange(state, fillRatio);
        findHorizontalRange(state, fillRatio);
        double peakRatio = 0.4;
        // Peaks are taken from the resultImage profiles; the median for the threshold is drawn
        // from at most height (or width) of the largest values.
        int[] rowPeaks = suppressWeakPeaks(rowProfile, state.scale.height, state.scale.scaleY, peakRatio);
        int[] columnPeaks = suppressWeakPeaks(columnProfile, state.scale.width, state.scale.scaleX, peakRatio);
        // Runs cover the whole profile rather than a detected content range.
        Pair<Integer, Integer> rowRange = new Pair<Integer, Integer>(0, rowProfile.length - 1);
        Pair<Integer, Integer> columnRange = new Pair<Integer, Integer>(0, columnProfile.length - 1);
        // For a scale of 6.4 the minimum run is round(3.2) = 3 pixels and the module length is 6,
        // so runs of 12 or more are split.
        int minRowRun = (int) MathUtil.round(state.scale.scaleY / 2.0);
        int rowModule = (int) MathUtil.round(state.scale.scaleY);
        ObjectList rowRuns = scanRuns(rowPeaks, rowRange, minRowRun, rowModule);
        int minColumnRun = (int) MathUtil.round(state.scale.scaleX / 2.0);
        int columnModule = (int) MathUtil.round(state.scale.scaleX);
        ObjectList columnRuns = scanRuns(columnPeaks, columnRange, minColumnRun, columnModule);
        ComplexBitmap cells = buildRunMatrix(rowRuns, columnRuns);
        return remapPixels(cells, state.sourceImage, shrink);
    }

    // Moves each inner row by one pixel up or down when that gives a stronger contrast to its neighbours.
    private static ObjectList<Integer> adjustRowEdges(ByteBitmap2 image, ObjectList<Integer> rows, ObjectList<Integer> columns) {
        // First and last rows stay fixed. Each inner row is scored by the summed absolute gray
        // difference to its two neighbouring rows over all sample columns, at its own position and
        // one pixel above and below.
        ObjectList<Integer> adjusted = new ObjectList<Integer>();

        for (int index = 0; index < rows.size(); index++) {
            if (index != 0 && index != rows.size() - 1) {
                int stayScore = 0;
                int plusScore = 0;
                int minusScore = 0;
                int prev = rows.get(index - 1);
                int current = rows.get(index);
                // Neighbours come from the input list, not from already adjusted rows, so each
                // decision is independent of earlier moves.
                int next = rows.get(index + 1);

                for (int c = 0; c < columns.size(); c++) {
                    int column = columns.get(c);
                    // Masking with 0xFF turns the signed Java byte into a gray value from 0 to
                    // 255.
                    stayScore += MathUtil.abs((image.getSafe(column, next) & 0xFF) - (image.getSafe(column, current) & 0xFF)) + MathUtil.abs((image.getSafe(column, prev) & 0xFF) - (image.getSafe(column, current) & 0xFF));
                    plusScore += MathUtil.abs((image.getSafe(column, next) & 0xFF) - (image.getSafe(column, current + 1) & 0xFF)) + MathUtil.abs((image.getSafe(column, prev) & 0xFF) - (image.getSafe(column, current + 1) & 0xFF));
                    minusScore += MathUtil.abs((image.getSafe(column, next) & 0xFF) - (image.getSafe(column, current - 1) & 0xFF)) + MathUtil.abs((image.getSafe(column, prev) & 0xFF) - (image.getSafe(column, current - 1) & 0xFF));
                }

                // Staying wins every tie. Example: stay 120, plus 150, minus 90 moves the row down
                // by one, to current + 1.
                if (stayScore >= plusScore && stayScore >= minusScore) {
                    adjusted.add((current));
                } else if (stayScore == plusScore) {
                    adjusted.add((current));
                } else if (plusScore >= stayScore && plusScore >= minusScore) {
                    adjusted.add((current + 1));
                } else if (minusScore >= plusScore && minusScore >= stayScore) {
                    adjusted.add((current - 1));
                } else {
                    adjusted.add((current));
                }
            } else {
                adjusted.add(rows.get(index));
            }
        }

        return adjusted;
    }

    // Moves each inner column by one pixel left or right when that gives a stronger contrast to its neighbours.
    private static ObjectList<Integer> adjustColumnEdges(ByteBitmap2 image, ObjectList<Integer> rows, ObjectList<Integer> columns) {
        // Mirror of adjustRowEdges with axes swapped; it samples along the rows passed in, which
        // remapGrid supplies already adjusted.
        ObjectList<Integer> adjusted = new ObjectList<Integer>();

        for (int index = 0; index < columns.size(); index++) {
            if (index != 0 && index != columns.size() - 1) {
                int stayScore = 0;
                int plusScore = 0;
                int minusScore = 0;
                int prev = columns.get(index - 1);
                int current = columns.get(index);
                int next = columns.get(index + 1);

                for (int r = 0; r < rows.size(); r++) {
                    int row = rows.get(r);
                    // Scores compare the candidate column against the original neighbouring
                    // columns at each sample row, with gray values masked to 0 to 255.
                    stayScore += MathUtil.abs((image.getSafe(next, row) & 0xFF) - (image.getSafe(current, row) & 0xFF)) + MathUtil.abs((image.getSafe(prev, row) & 0xFF) - (image.getSafe(current, row) & 0xFF));
                    plusScore += MathUtil.abs((image.getSafe(next, row) & 0xFF) - (image.getSafe(current + 1, row) & 0xFF)) + MathUtil.abs((image.getSafe(prev, row) & 0xFF) - (image.getSafe(current + 1, row) & 0xFF));
                    minusScore += MathUtil.abs((image.getSafe(next, row) & 0xFF) - (image.getSafe(current - 1, row) & 0xFF)) + MathUtil.abs((image.getSafe(prev, row) & 0xFF) - (image.getSafe(current - 1, row) & 0xFF));
                }

                if (stayScore >= plusScore && stayScore >= minusScore) {
                    adjusted.add((current));
                } else if (stayScore == plusScore) {
                    adjusted.add((current));
                } else if (plusScore >= stayScore && plusScore >= minusScore) {
                    adjusted.add((current + 1));
                } else if (minusScore >= plusScore && minusScore >= stayScore) {
                    adjusted.add((current - 1));
                } else {
                    adjusted.add((current));
                }
            } else {
                adjusted.add(columns.get(index));
            }
        }

        return adjusted;
    }

    // Produces one output pixel per cell from the average gray value of the shrunk cell area.
    private static ByteBitmap2 remapPixels(ComplexBitmap cells, ByteBitmap2 image, int shrink) {
        // The output has one pixel per cell, so its size is the number of column runs by the
        // number of row runs.
        ByteBitmap2 result = new ByteBitmap2(cells.width, cells.height);

        for (int y = 0; y < cells.height; y++) {
            for (int x = 0; x < cells.width; x++) {
                // A copy of the bounds is passed so the stored cell stays unchanged whatever
                // shrinkRegion does to its argument; the average is rounded and stored as a byte.
                result.setCell(x, y, (byte) MathUtil.round(BlockBinarizer.averageGray(BlockBinarizer.shrinkRegion((cells.getCell(x, y)).copy(), image, shrink), image)));
            }
        }

        return result;
    }

    protected static int[] suppressWeakPeaks(int[] profile, int count, double moduleSize, double ratio) {
        // Copying keeps the caller's profile unchanged through both filters.
        profile = Arrays.copyOf(profile, profile.length);
        // The peak radius is a third of a module, at least 1: a module of 6.4 gives 2, a module of
        // 2 gives 1.
        int radius = MathUtil.max(1, (int) (moduleSize / 3.0));
        profile = maxFilter(profile, radius);
        profile = thresholdByMedian(profile, count, ratio);
        return profile;
    }

    // Zeroes every value below the given fraction of the median of the largest values.
    protected static int[] thresholdByMedian(int[] profile, int count, double ratio) {
        profile = Arrays.copyOf(profile, profile.length);
        // The median of the largest values sets the threshold. Example: with count 5 and top
        // values 90, 80, 70, 60, 50 the threshold is round(70 × 0.4) = 28. An empty profile or
        // count 0 leaves largest empty, and the lookup throws.
        int[] largest = computeQuantile(profile, count);
        int threshold = (int) MathUtil.round(largest[largest.length / 2] * ratio);

        for (int index = 0; index < profile.length; index++) {
            if (profile[index] < threshold) {
                profile[index] = 0;
            }
        }

        return profile;
    }

    // Returns the largest values in descending order, at most count of them.
    protected static int[] computeQuantile(int[] values, int count) {
        int[] sorted = Arrays.copyOf(values, values.length);
        // Sorting ascending and reversing yields descending order before truncating to at most
        // count values.
        Arrays.sort(sorted);
        SystemArray.reverse(SystemArray.wrap(sorted));
        return Arrays.copyOf(sorted, new int[MathUtil.min(sorted.length, count)].length);
    }

    // Keeps only the local maximum inside each window and clears the other values.
    protected static int[] maxFilter(int[] values, int radius) {
        // Works in place on a copy, sweeping left to right: each window is cleared and its maximum
        // written back, so later windows see earlier results. For [3, 5, 4] with radius 1 the
        // result is [0, 5, 0]; equal neighbours collapse to one.
        int[] result = Arrays.copyOf(values, values.length);

        for (int index = 0; index < result.length; index++) {
            int from = index - radius;
            int to = index + radius;
            if (from < 0) {
                from = 0;
            }

            if (result.length <= to) {
                to = result.length - 1;
            }

            // Starting from the centre value means a tie keeps the centre position rather than a
            // later one.
            int maxValue = result[index];
            int maxIndex = index;

            for (int pos = from; pos <= to; pos++) {
                int value = result[pos];
                result[pos] = 0;
                if (maxValue < value) {
                    maxValue = value;
                    maxIndex = pos;
                }
            }

            result[maxIndex] = maxValue;
        }

        return result;
    }

    // Splits the range into runs between peaks; runs of at least twice the module size are halved
    // and a trailing run shorter than the minimum is dropped.
    protected static ObjectList<Point2> scanRuns(int[] peaks, Pair<Integer, Integer> range, int minRun, int moduleSize) {
        ObjectList runs = new ObjectList();
        // Each run is (start, length); the first run begins at the range start with length 1.
        Point2 run = new Point2(range.first, 1);
        runs.addItem(run);
        int pos = range.first + 1;

        while (pos < peaks.length && range.second >= pos) {
            // Zero positions extend the current run; a nonzero peak closes it only once the run
            // has reached minRun, otherwise the peak is absorbed.
            if (0 == peaks[pos]) {
                run.y++;
            } else {
                if (0 == peaks[pos] || run.y >= minRun) {
                    // A run of at least two modules is split once into two halves: with module 6,
                    // a run (10, 13) becomes (10, 6) and (16, 7).
                    if (run.y >= moduleSize * 2) {
                        int firstHalf = run.y / 2;
                        int secondHalf = run.y - firstHalf;
                        run.y = firstHalf;
                        run = new Point2(run.x + firstHalf, secondHalf);
                        runs.addItem(run);
                    }

                    run = new Point2(pos, 1);
                    runs.addItem(run);
                } else {
                    run.y++;
                }
            }

            ++pos;
        }

        if (0 < runs.size()) {
            run = (Point2) runs.getItem(runs.size() - 1);
            // The trailing run gets the same single split, and is then dropped if what remains is
            // shorter than minRun.
            if (run.y >= moduleSize * 2) {
                int firstHalf = run.y / 2;
                int secondHalf = run.y - firstHalf;
                run.y = firstHalf;
                run = new Point2(run.x + firstHalf, secondHalf);
                runs.addItem(run);
            }

            if (run.y < minRun) {
                runs.removeAt(runs.size() - 1);
            }
        }

        return runs;
    }

    protected static ComplexBitmap buildRunMatrix(ObjectList<Point2> rowRuns, ObjectList<Point2> columnRuns) {
        // Width is the number of column runs and height the number of row runs; each cell combines
        // the start and length of its column run with those of its row run.
        ComplexBitmap cells = new ComplexBitmap(columnRuns.size(), rowRuns.size(), false);

        for (int y = 0; y < cells.height; y++) {
            for (int x = 0; x < cells.width; x++) {
                Point2 rowRun = rowRuns.getItem(y);
                Point2 columnRun = columnRuns.getItem(x);
                cells.setCell(x, y, new Bounds(columnRun.x, rowRun.x, columnRun.y, rowRun.y));
            }
        }

        return cells;
    }

    // Finds the first and last rows near the borders whose pixel ratio satisfies the given limits.
    protected static Pair<Integer, Integer> findVerticalRange(ResizeState state, double ratio) {
        int top = 0;
        int bottom = state.resultImage.height - 1;
        // The search depth is one module plus one pixel, capped by the source height: a scaleY of
        // 4 lets each end move at most 5 rows inward.
        int limit = MathUtil.min(state.sourceImage.height - 1, (int) MathUtil.round(state.scale.scaleY) + 1);
        ByteBitmap2 image = state.resultImage;

        // The top edge is the first row whose share lies between ratio/2 and 1 - ratio/2; if none
        // qualifies, top ends at the limit.
        for (int row = 0; row <= limit; row++) {
            top = row;
            Pair counts = ScanGeometry.countBits(new IntPoint(0, row), new IntPoint(image.width - 1, row), image);
            // The max(1, …) guard keeps an empty count from dividing by zero.
            double share = (double) ((int) counts.first) / MathUtil.max(1, ((int) counts.first + (int) counts.second));
            if (ratio / 2.0 <= share && 1.0 - ratio / 2.0 >= share) {
                break;
            }
        }

        // The bottom scan moves upward and stops at a row with fewer than 3 second counts or a
        // share of at least ratio.
        for (int row = image.height - 1; image.height - limit <= row; --row) {
            bottom = row;
            Pair counts = ScanGeometry.countBits(new IntPoint(0, row), new IntPoint(image.width - 1, row), image);
            double share = (double) ((int) counts.first) / MathUtil.max(1, ((int) counts.first + (int) counts.second));
            if ((int) counts.second < 3 || ratio <= share) {
                break;
            }
        }

        // Clamping keeps the range non-empty when the two scans cross.
        if (bottom < top) {
            bottom = top;
        }

        return new Pair(top, bottom);
    }

    // Finds the first and last columns near the borders whose pixel ratio satisfies the given limits.
    protected static Pair<Integer, Integer> findHorizontalRange(ResizeState state, double ratio) {
        int left = 0;
        int right = state.sourceImage.width - 1;
        // Unlike the vertical search, this one measures columns of sourceImage.
        int limit = MathUtil.min(state.sourceImage.width - 1, (int) MathUtil.round(state.scale.scaleX) + 1);
        ByteBitmap2 image = state.sourceImage;

        // The left edge stops at a column with fewer than 3 second counts or a share of at least
        // ratio.
        for (int col = 0; col <= limit; col++) {
            left = col;
            Pair counts = ScanGeometry.countBits(new IntPoint(col, 0), new IntPoint(col, image.height - 1), image);
            double share = (double) ((int) counts.first) / MathUtil.max(1, ((int) counts.first + (int) counts.second));
            if ((int) counts.second < 3 || ratio <= share) {
                break;
            }
        }

        // The right edge stops at the first column, moving left, whose share lies between 1 -
        // ratio and ratio.
        for (int col = image.width - 1; image.width - limit <= col; --col) {
            right = col;
            Pair counts = ScanGeometry.countBits(new IntPoint(col, 0), new IntPoint(col, image.height - 1), image);
            double share = (double) ((int) counts.first) / MathUtil.max(1, ((int) counts.first + (int) counts.second));
            if (1.0 - ratio <= share && ratio >= share) {
                break;
            }
        }

        // Clamping keeps right from falling below left when the scans cross.
        if (right < left) {
            right = left;
        }

        return new Pair(left, right);
    }
}
