/*
 * Reduces a grayscale bitmap to a coarse grid of directional responses, then to a mask of grid
 * cells whose response is strong and favours one direction. adaptiveBinarizeSimple fills five
 * per-block maps with a parallel accumulator: a maximum response and four direction maps.
 * cleanBinaryImage thresholds the maximum map, clears weak cells and stores the result as the
 * field's mask. buildSurfaces builds box-sum tables over the four direction maps and, for each
 * masked cell, compares its box with neighbouring boxes along four lines to fill a
 * DetectionContext, which binarize thresholds into an inverted mask. Indices 0 to 3 mean
 * horizontal, 45 degrees, vertical and 135 degrees in the arrays these methods pass around.
 */
package com.aspose.barcode.internal.detection3;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.FloatBitmap;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.TiledIntegral;
import com.aspose.barcode.internal.filter.ImageConversions;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.cancellation.Cancelable;

public class AdaptiveBinarizer
{
    /**
     * Used only by binarize, where MIN_BG_CONTRAST * 256 works out to exactly 40000 grid cells
     * (156.25 * 256).
     */
    private static final float MIN_BG_CONTRAST = 40000 / 256.0F;
    /**
     * ED_FILTER_GAIN goes to both enhanceContrast calls; ED_FILTER_BLACK_LEVEL goes to the one in
     * binarize and DA_NOISE_REDUCTION to the one in cleanBinaryImage.
     */
    protected static final float ED_FILTER_BLACK_LEVEL = 0.15F;
    protected static final int ED_FILTER_GAIN = 1024;
    protected static final float DA_NOISE_REDUCTION = 0.03F;

    /**
     * Toggles bit 1 and keeps bit 0, so 0 and 2 (horizontal, vertical) swap, as do 1 and 3 (45,
     * 135), giving the perpendicular direction that computeContrast skips; only bits 0 and 1
     * survive, so the result is always 0 to 3.
     */
    public static int oppositeDirection(int n)
    {
        return ~n & 2 | n & 1;
    }

    // divide by "supersample" parameter
    public static OrientationField adaptiveBinarizeSimple(ByteBitmap2 bitmap, int radius, float threshold,
                                                          Cancelable progress)
    {
        // isCancelled(true) is polled between the allocation, accumulation and assembly stages.
        progress.isCancelled(true);
        // One grid cell per radius-by-radius block, rounded up so a partial block at the edge
        // still gets a cell; a 100 x 50 bitmap with radius 8 gives a 13 x 7 grid.
        int width = BitmapOps.ceilDivide(bitmap.width, radius);
        int height = BitmapOps.ceilDivide(bitmap.height, radius);
        FloatBitmap horizontal = new FloatBitmap(width, height);
        FloatBitmap angle45 = new FloatBitmap(width, height);
        FloatBitmap vertical = new FloatBitmap(width, height);
        FloatBitmap angle135 = new FloatBitmap(width, height);
        FloatBitmap maxResponse = new FloatBitmap(width, height);
        progress.isCancelled(true);

        // The accumulator writes straight into the backing arrays of the five bitmaps; its x, y,
        // diagonal and anti-diagonal sums land in the horizontal, 45-degree, vertical and
        // 135-degree maps respectively, which is the index order the rest of the class assumes.
        FeatureAccumulator worker = new FeatureAccumulator();
        worker.image = bitmap;
        worker.threshold = threshold;
        worker.blockSize = radius;
        worker.blocksPerRow = width;
        worker.height = height;
        worker.maxValues = maxResponse.data;
        worker.xDiffSums = horizontal.data;
        worker.yDiffSums = angle45.data;
        worker.diagDiffSums = vertical.data;
        worker.antiDiagDiffSums = angle135.data;
        worker.cancelToken = progress;
        // The loop is given max(height / 3, 1), so grids shorter than three rows still pass 1
        // rather than 0.
        ParallelLoop.instance.invoke(MathUtil.max(height / 3, 1), worker);
        progress.isCancelled(true);

        // The mask that ThresholdWorker later reads is not set here; in this class only
        // cleanBinaryImage assigns it.
        OrientationField candidate = new OrientationField(width, height, radius);
        candidate.setMaxResponse(maxResponse);
        candidate.setHorizontal(horizontal);
        candidate.setAngle45(angle45);
        candidate.setVertical(vertical);
        candidate.setAngle135(angle135);

        return candidate;
    }

    /**
     * Per-cell worker for buildSurfaces: each masked grid cell is scored from the four box-sum
     * tables and its results are written into a DetectionContext of the frame's size.
     */
    private static class ThresholdWorker implements LoopBody
    {
        private OrientationField frame;
        private TiledIntegral[] surfaces;
        private int radius;
        private Cancelable progress;
        private DetectionContext result;

        public ThresholdWorker(OrientationField frame, TiledIntegral[] surfaces, int radius, Cancelable progress)
        {
            this.surfaces = surfaces;
            this.radius = radius;
            this.frame = frame;
            this.progress = progress;
        }

        /**
         * Allocates the result before starting the loop; run writes into this.result, so calling
         * run without this method would find it null.
         */
        public DetectionContext runParallel()
        {
            this.result = (new DetectionContext(this.frame.getWidth(), this.frame.getHeight(), this.frame.getDepth()));
            ParallelLoop.instance.invoke(result.getHeight(), this);
            return this.result;
        }

        @Override
        public void run(LoopRange range)
        {
            // Each range visits rows start, start + step, start + 2 * step and so on up to the
            // frame height.
            for (int i = range.start; i < this.frame.getHeight(); i += range.step)
            {
                this.progress.isCancelled(false);
                for (int j = 0; j < this.frame.getWidth(); j++)
                {
                    // Only cells with a non-zero mask byte are scored; the others keep whatever
                    // the new DetectionContext holds.
                    if (0 != (this.frame.getMask().getCell(j, i) & 0xff))
                    {
                        float amax = 0;
                        float cmax = 0;

                        // One-element arrays act as out-parameters for scanWindows; the zero
                        // starting values are overwritten.
                        float[] amax1 = new float[] { amax };
                        float[] cmax2 = new float[] { cmax };
                        float[][] reference1 = new float[][]{ null };
                        AdaptiveBinarizer.scanWindows(this.frame, this.surfaces, j, i, this.radius, amax1, cmax2, reference1);

                        amax = amax1[0];
                        cmax = cmax2[0];
                        float[] bestValue = reference1[0];

                        // Picks the first component equal to the best spread. scanWindows
                        // subtracts the minimum, so the largest component equals that spread and
                        // this finds the dominant direction; when all components are zero the
                        // index stays 0.
                        int bestIndex = 0;
                        for (int k = 0; k < bestValue.length; k++)
                        {
                            if (cmax == bestValue[k])
                            {
                                bestIndex = k;
                                break;
                            }
                        }

                        float c = 0;
                        float[] w1 = new float[]{ c };
                        AdaptiveBinarizer.computeContrast(bestValue, bestIndex, w1);
                        c = w1[0];

                        // primary takes the combined contrast, the four direction maps take the
                        // normalised averages, and secondary takes the minimum removed during
                        // normalisation.
                        this.result.getPrimary().setValue(j, i, c);
                        this.result.getHorizontal().setValue(j, i, bestValue[0]);
                        this.result.getAngle45().setValue(j, i, bestValue[1]);
                        this.result.getVertical().setValue(j, i, bestValue[2]);
                        this.result.getAngle135().setValue(j, i, bestValue[3]);
                        this.result.getSecondary().setValue(j, i, amax);
                    }
                }
            }
        }
    }

    /**
     * Writes the dominant direction's value into w[0], adding the stronger of the two directions
     * 45 degrees away when the dominant value is at most three times that neighbour; the
     * perpendicular direction is ignored. For [10, 4, 0, 2] with maxIndex 0, the perpendicular is
     * 2 and the stronger neighbour is 4, so 10 <= 12 gives 14; for [10, 3, 0, 1], 10 > 9 and the
     * result stays 10.
     */
    public static void computeContrast(float[] values, int maxIndex, float[] w)
    {
        w[0] = 0.0f;
        int opposite = AdaptiveBinarizer.oppositeDirection(maxIndex);
        int max2Index = 0;
        float max2Value = 0.0f;

        for (int i = 0; i < values.length; i++)
        {
            if ((i != maxIndex) && (i != opposite))
            {
                if (max2Value < values[i])
                {
                    max2Index = i;
                    max2Value = values[i];
                }
            }
        }

        float max1Value = values[maxIndex];
        if (max1Value <= max2Value * 3.0f)
        {
            max1Value += max2Value;
        }

        w[0] = max1Value;
    }

    /**
     * Scores cell (x, y) by trying four lines of side boxes through it, in the order horizontal,
     * right diagonal, vertical, other diagonal, and keeping the line whose averaged direction
     * vector has the largest spread between its largest and smallest component. wmax receives that
     * vector's minimum, lmax its spread and direction the normalised vector; if no spread exceeds
     * 0 the vector stays all zeros.
     */
    public static void scanWindows(OrientationField frame,
                                   TiledIntegral[] surfaces,
                                   int x,
                                   int y,
                                   int radius,
                                   float[] wmax,
                                   float[] lmax,
                                   float[][] direction)
    {
        // These sizes minus one are the largest coordinates evaluateWindow clamps side boxes to.
        int width = surfaces[0].width() - 1;
        int height = surfaces[0].height() - 1;
        float bestCandidate = 0;
        float bestQWA = 0;
        float[] bestValue = new float[] {0, 0, 0, 0};

        // minimal share of the center response a side window must reach to be averaged in
        float K = 0.9f;

        // Box means of the four direction tables at the cell itself; every line averages its side
        // boxes together with this same centre vector.
        float[] computed = new float[4];
        for (int i = 0; i < computed.length; i++)
        {
            computed[i] = surfaces[i].boxMean(x, y, radius);
        }

        //prepare sums
        float[] values = computed;
        // totalSum is the centre's overall response; a side box is averaged in only when its own
        // total reaches K times this.
        float S = 0;
        for (int i1 = 0; i1 < values.length; i1++)
        {
            S += values[i1];
        }
        float totalSum = S;

        // offset from center
        int offset = 2 * radius;
        // scan horizontal
        float[] _bestValue = new float[] {bestCandidate};
        float[] _bestQWA = new float[] {bestQWA};
        // The running best vector is passed by reference, so a winning line copies its values into
        // the bestValue array allocated above rather than replacing it.
        float[][] _bestDirection = new float[][]{bestValue};

        // Horizontal side boxes sit 2 * radius to each side; with radius 3 and x = 10 they are at
        // x = 4 and x = 16.
        evaluateWindow(surfaces, x - offset, y, x + offset, y, radius, width, height, K, computed, totalSum, _bestValue, _bestQWA, _bestDirection);

        bestCandidate = _bestValue[0];
        bestQWA = _bestQWA[0];
        bestValue = _bestDirection[0];


        //scan right diagonal
        offset = radius + 1;
        _bestValue = new float[] {bestCandidate};
        _bestQWA = new float[] {bestQWA};
        _bestDirection = new float[][]{bestValue};
        // Diagonal boxes move radius + 1 on both axes, 4 each for radius 3, so from (10, 10) they
        // sit at (14, 6) and (6, 14).
        evaluateWindow(surfaces, x + offset, y - offset, x - offset, y + offset, radius, width, height, K, computed, totalSum, _bestValue, _bestQWA, _bestDirection);
        bestCandidate = _bestValue[0];
        bestQWA = _bestQWA[0];
        bestValue = _bestDirection[0];

        // scan vertical line
        offset = 2 * radius;
        _bestValue = new float[] {bestCandidate};
        _bestQWA = new float[] {bestQWA};
        _bestDirection = new float[][]{bestValue};
        evaluateWindow(surfaces, x, y - offset, x, y + offset, radius, width, height, K, computed, totalSum, _bestValue, _bestQWA, _bestDirection);
        bestCandidate = _bestValue[0];
        bestQWA = _bestQWA[0];
        bestValue = _bestDirection[0];

        // Other diagonal: both side boxes shift by the same sign on both axes, e.g. (6, 6) and
        // (14, 14) for radius 3 at (10, 10).
        offset = radius + 1;
        _bestValue = new float[] {bestCandidate};
        _bestQWA = new float[] {bestQWA};
        _bestDirection = new float[][]{bestValue};
        evaluateWindow(surfaces, x - offset, y - offset, x + offset, y + offset, radius, width, height, K, computed, totalSum, _bestValue, _bestQWA, _bestDirection);
        bestCandidate = _bestValue[0];
        bestQWA = _bestQWA[0];
        bestValue = _bestDirection[0];

        // Results go back through the one-element out arrays.
        wmax[0] = bestCandidate;
        lmax[0] = bestQWA;
        direction[0] = bestValue;
    }

    /**
     * Averages the centre vector with each side box whose total is at least K times totalSum,
     * normalises the average, and replaces the running best in wmax, lmax and direction only when
     * the new spread is strictly larger.
     */
    public static void evaluateWindow(TiledIntegral[] surfaces,
                                      int x1,
                                      int y1,
                                      int x2,
                                      int y2,
                                      int radius,
                                      int width,
                                      int height,
                                      float K,
                                      float[] computed,
                                      float totalSum,
                                      float[] wmax,
                                      float[] lmax,
                                      float[][] direction)
    {
        // Each coordinate is clamped into 0..width and 0..height, so a box past the border is
        // taken at the edge of the tables instead.
        if (x1 < 0)
        {
            x1 = 0;
        }
        if (x2 < 0)
        {
            x2 = 0;
        }
        if (y1 < 0)
        {
            y1 = 0;
        }
        if (y2 < 0)
        {
            y2 = 0;
        }
        if (width < x1)
        {
            x1 = width;
        }
        if (width < x2)
        {
            x2 = width;
        }
        if (height < y1)
        {
            y1 = height;
        }
        if (height < y2)
        {
            y2 = height;
        }

        float[] average = new float[4];
        float min = 0;
        float max = 0;
        float[] sample = new float[4];
        // count starts at 1 for the centre vector and reaches at most 3.
        float count = 1;

        for (int i = 0; i < average.length; i++)
        {
            average[i] = computed[i];
        }

        // first side window
        for (int i = 0; i < sample.length; i++)
        {
            sample[i] = surfaces[i].boxMean(x1, y1, radius);
        }
        float sampleSum = 0;
        for (int i = 0; i < sample.length; i++)
        {
            sampleSum += sample[i];
        }
        // With a centre total of 100, a side total of 95 (ratio 0.95) is averaged in and one of 80
        // is not. If totalSum is 0, a positive side total gives an infinite ratio and is included,
        // while a zero side total gives NaN and is skipped.
        if (K <= sampleSum / totalSum)
        {
            for (int i = 0; i < average.length; i++)
            {
                average[i] += sample[i];
            }
            count += 1;
        }

        // second side window
        for (int i = 0; i < sample.length; i++)
        {
            sample[i] = surfaces[i].boxMean(x2, y2, radius);
        }
        float sampleSum2 = 0;
        for (int i = 0; i < sample.length; i++)
        {
            sampleSum2 += sample[i];
        }
        if (K <= sampleSum2 / totalSum)
        {
            for (int i = 0; i < average.length; i++)
            {
                average[i] += sample[i];
            }
            count += 1;
        }

        // Gives the mean of the centre and the accepted sides; centre [8, 2, 0, 2] with one
        // accepted side [6, 4, 0, 2] gives [7, 3, 0, 2].
        for (int i = 0; i < average.length; i++)
        {
            average[i] /= count;
        }

        float[][] rows = new float[][]{ average };
        float[] _min = new float[]{ 0 };
        float[] _max = new float[]{ 0 };
        // Afterwards the vector has its minimum subtracted, min holds that minimum and max the
        // spread; the spread is what the lines compete on.
        normalizeRow(rows, _min, _max);
        float[] normalized = rows[0];
        min = _min[0];
        max = _max[0];

        // A strict comparison keeps the earlier line on ties, and the vector is copied element by
        // element into the caller's array.
        if (lmax[0] < max)
        {
            lmax[0] = max;
            wmax[0] = min;
            for (int i = 0; i < normalized.length; i++)
            {
                direction[0][i] = normalized[i];
            }
        }
    }

    /**
     * Builds box-sum tables over the four direction maps in index order 0 to 3, the order that
     * oppositeDirection and ThresholdWorker's output depend on, then scores the masked cells
     * through ThresholdWorker's parallel loop.
     */
    public static DetectionContext buildSurfaces(OrientationField frame, int radius, Cancelable progress)
    {
        progress.isCancelled(true);
        TiledIntegral[] surfaces = new TiledIntegral[4];
        progress.isCancelled(true);
        surfaces[0] = new TiledIntegral(frame.getHorizontal());
        progress.isCancelled(true);
        surfaces[1] = new TiledIntegral(frame.getAngle45());
        progress.isCancelled(true);
        surfaces[2] = new TiledIntegral(frame.getVertical());
        progress.isCancelled(true);
        surfaces[3] = new TiledIntegral(frame.getAngle135());
        return new ThresholdWorker(frame, surfaces, radius, progress).runParallel();
    }

    /**
     * Measures how much one direction dominates the whole grid by summing each direction map over
     * all cells and dividing the largest sum by the rest plus 1. For sums [900, 50, 30, 20] the
     * total is 1000, and 900 / (1000 - 900 + 1) is about 8.9; the +1 keeps the result finite when
     * only one direction has any response. The four maps are read up to the horizontal map's
     * length.
     */
    protected static float computeSeparation(DetectionContext details)
    {
        float entropy = 0;
        float[] hs = details.getHorizontal().data;
        float[] hs1 = details.getAngle45().data;
        float[] hs2 = details.getVertical().data;
        float[] hs3 = details.getAngle135().data;
        int length = hs.length;
        float[] sectors = new float[4];

        for (int i = 0; i < length; i++)
        {
            sectors[0] += hs[i];
            sectors[1] += hs1[i];
            sectors[2] += hs2[i];
            sectors[3] += hs3[i];
        }

        float t = 0;
        float m = 0;
        for (int i = 0; i < sectors.length; i++)
        {
            if (m < sectors[i])
            {
                m = sectors[i];
            }
            t += sectors[i];
        }

        entropy = m / (t - m + 1);
        return entropy;
    }

    /**
     * Replaces each pixel with the largest of its own box mean and four pair means taken along the
     * horizontal, the two diagonals and the vertical, so before clamping the output never falls
     * below the box mean. With a centre of 100 and neighbours 120 and 40, the 40 is excluded (not
     * above 50) and that pair yields 110. Neighbour positions are clamped to the image.
     */
    public static ByteBitmap2 edgePreservingFilter(ByteBitmap2 source, int filterSize)
    {
        int height = source.height;
        int width = source.width;
        ByteBitmap2 result = new ByteBitmap2(width, height);
        TiledIntegral _surface = new TiledIntegral(source);

        for (int y = 0; y < height; ++y)
        {
            for (int x = 0; x < width; ++x)
            {
                float center = _surface.boxMean(x, y, filterSize);
                float local = center / 2;
                float res = center;
                float sum = center;
                float maxCount = 1;

                // each group averages the center with the neighbour responses that exceed half of it;
                // each neighbour response is taken on its own
                float down = _surface.boxMean(MathUtil.max(x - 2 * filterSize, 0), y, filterSize);
                if (local < down)
                {
                    sum += down;
                    ++maxCount;
                }

                down = _surface.boxMean(MathUtil.min(x + 2 * filterSize, width - 1), y, filterSize);
                if (local < down)
                {
                    sum += down;
                    ++maxCount;
                }

                float mean = sum / maxCount;
                if (res < mean)
                {
                    res = mean;
                }

                sum = center;
                maxCount = 1;

                down = _surface.boxMean(MathUtil.min(x + filterSize + 1, width - 1), MathUtil.max(y - filterSize - 1, 0), filterSize);
                if (local < down)
                {
                    sum += down;
                    ++maxCount;
                }

                down = _surface.boxMean(MathUtil.max(x - filterSize - 1, 0), MathUtil.min(y + filterSize + 1, height - 1), filterSize);
                if (local < down)
                {
                    sum += down;
                    ++maxCount;
                }

                mean = sum / maxCount;
                if (res < mean)
                {
                    res = mean;
                }

                sum = center;
                maxCount = 1;

                down = _surface.boxMean(x, MathUtil.max(y - 2 * filterSize, 0), filterSize);
                if (local < down)
                {
                    sum += down;
                    ++maxCount;
                }

                down = _surface.boxMean(x, MathUtil.min(y + 2 * filterSize, height - 1), filterSize);
                if (local < down)
                {
                    sum += down;
                    ++maxCount;
                }

                mean = sum / maxCount;
                if (res < mean)
                {
                    res = mean;
                }

                sum = center;
                maxCount = 1;

                down = _surface.boxMean(MathUtil.max(x - filterSize - 1, 0), MathUtil.max(y - filterSize - 1, 0), filterSize);
                if (local < down)
                {
                    sum += down;
                    ++maxCount;
                }

                down = _surface.boxMean(MathUtil.min(x + filterSize + 1, width - 1), MathUtil.min(y + filterSize + 1, height - 1), filterSize);
                if (local < down)
                {
                    sum += down;
                    ++maxCount;
                }

                mean = sum / maxCount;
                if (res < mean)
                {
                    res = mean;
                }

                // After clamping to 0..255 the cast truncates the fraction; values above 127 are
                // stored as negative bytes, which readers in this class undo with & 0xFF.
                if (res < 0)
                {
                    res = 0;
                }

                if (255.0f < res)
                {
                    res = 255.0f;
                }

                result.setCell(x, y, (byte) (int) res);
            }
        }

        return result;
    }

    /**
     * Thresholds the maximum-response map into a keep or discard mask. Contrast enhancement, the
     * edge-preserving filter and smoothing prepare the map, and binarizeByIntegralBlock with 3
     * splits it. Each cell where the result is 0 is cleared in the field, and the thresholded
     * bitmap becomes the field's mask.
     */
    public static OrientationField cleanBinaryImage(OrientationField candidate, int filterSize)
    {
        // generate contrast image
        ByteBitmap2 _contrast = ImageConversions.enhanceContrast(candidate.getMaxResponse(), ED_FILTER_GAIN, DA_NOISE_REDUCTION);
        _contrast = edgePreservingFilter(_contrast, filterSize);
        ByteBitmap2 qWA = BitmapOps.smooth(_contrast, filterSize);
        // find threshold
        // it must separate real barcode area from background

        ByteBitmap2 threshold = Binarizer.binarizeByIntegralBlock(qWA, 3);

        // width1 bounds the rows and width2 the columns, matching the getHeight and getWidth
        // calls.
        int width1 = candidate.getHeight();
        int width2 = candidate.getWidth();
        for (int y = 0; y < width1; y++)
        {
            for (int x = 0; x < width2; x++)
            {
                if ((threshold.getCell(x, y) & 0xFF) == 0)
                {
                    candidate.clearPixel(x, y);
                }
            }
        }

        candidate.setMask(threshold);

        return candidate;
    }

    /**
     * Tests whether bright pixels (above 127) crowd a border band of width min(w, h) / 10 much
     * more than the interior, returning true only when the border density exceeds 50 times the
     * interior density.
     */
    private static boolean hasStrongBorder(ByteBitmap2 contrastEnhanced)
    {
        int w = contrastEnhanced.width;
        int h = contrastEnhanced.height;

        int margin = MathUtil.min(w, h) / 10;

        if (!((w >= 2 * margin) && (h >= 2 * margin)))
        {
            return false;
        }

        // Each mirrored pair (top and bottom rows here, left and right columns below) adds at most
        // one hit, even when both pixels are bright.
        int hitCount = 0;

        for (int x = 0; x < w; x++)
        {
            for (int y = 0; y < margin; y++)
            {
                if ((contrastEnhanced.getCell(x, y) & 0xFF) > 127
                        || (contrastEnhanced.getCell(x, h - 1 - y) & 0xFF) > 127)
                {
                    ++hitCount;
                }
            }
        }

        for (int x = 0; x < margin; x++)
        {
            for (int y = margin; y < h - 1 - margin; y++)
            {
                if ((contrastEnhanced.getCell(x, y) & 0xFF) > 127
                        || (contrastEnhanced.getCell(w - 1 - x, y) & 0xFF) > 127)
                {
                    ++hitCount;
                }
            }
        }

        // 2m(w + h) - 4m^2 is the band's area with each corner counted once; for w = 100, h = 60
        // and m = 6 it is 1920 - 144 = 1776, against an interior of 88 * 48 = 4224.
        float borderPixels = 2 * margin * (w + h) - 4 * margin * margin;

        float borderDensity = hitCount / borderPixels;

        int hitIn = 0;
        for (int x = margin; x < w - 1 - margin; x++)
        {
            for (int y = margin; y < h - 1 - margin; y++)
            {
                if ((contrastEnhanced.getCell(x, y) & 0xFF) > 127)
                {
                    ++hitIn;
                }
            }
        }

        float insidePixels = (w - 2 * margin) * (h - 2 * margin);
        float insideDensity = hitIn / insidePixels;

        // Edge cases follow float division. Images under 10 pixels on a side have margin 0, so the
        // border density is 0/0 (NaN) and the method returns false. An interior with no hits and a
        // border with some gives infinity, so it returns true.
        float contrast = borderDensity / insideDensity;

        if (50.0f < contrast)
        {
            return true;
        }

        return false;
    }

    /**
     * Works only on rows[0]: subtracts the row's minimum in place, writes that minimum to min[0]
     * and the largest shifted value, the spread, to max[0]. [3, 7, 5, 4] becomes [0, 4, 2, 1] with
     * min 3 and max 4. The row must hold at least one element.
     */
    public static void normalizeRow(float[][] rows, float[] min, float[] max)
    {
        min[0] = rows[0][0];

        for (int i = 1; i < rows[0].length; i++)
        {
            if (rows[0][i] < min[0])
            {
                min[0] = rows[0][i];
            }
        }

        for (int i = 0; i < rows[0].length; i++)
        {
            rows[0][i] = rows[0][i] - min[0];
        }

        max[0] = rows[0][0];
        for (int i = 1; i < rows[0].length; i++)
        {
            if (max[0] < rows[0][i])
            {
                max[0] = rows[0][i];
            }
        }

    }

    /**
     * Turns the primary contrast map into a mask. Grids under 40000 cells that one direction
     * dominates (separation above 5) get a fresh mask of the grid's size and skip thresholding.
     * Otherwise the map is contrast-limited at 5000 and converted to bytes. A strong bright border
     * selects smoothing plus a fixed threshold of 127; anything else gets contrast enhancement,
     * smoothing and Otsu. Each setMask replaces the previous stage's bitmap.
     */
    public static DetectionContext binarize(DetectionContext candidate, Cancelable progress)
    {
        if (candidate.getPrimary().data.length < MIN_BG_CONTRAST * 256 && 5 < computeSeparation(candidate))
        {
            candidate.setMask(new ByteBitmap2(candidate.getWidth(), candidate.getHeight()));
            return candidate;
        }
        progress.isCancelled(true);
        // limit the contrast before binarization
        final float k = 5000;
        FloatBitmap n3 = ImageConversions.limitContrast(candidate.getPrimary(), k);
        ByteBitmap2 contrastEnhancedByte = BitmapOps.fromFloatBitmap(n3);
        //generate binary image
        if (hasStrongBorder(contrastEnhancedByte))
        {
            progress.isCancelled(true);
            candidate.setMask(BitmapOps.smooth(contrastEnhancedByte, 2));
            progress.isCancelled(true);
            candidate.setMask(Binarizer.applyGlobalThreshold(candidate.getMask(), (byte) 127));
        }
        else
        {
            progress.isCancelled(true);
            ByteBitmap2 edImage = ImageConversions.enhanceContrast(candidate.getPrimary(), ED_FILTER_GAIN, ED_FILTER_BLACK_LEVEL);
            candidate.setMask(edImage);
            progress.isCancelled(true);
            candidate.setMask(BitmapOps.smooth(candidate.getMask(), 2));
            progress.isCancelled(true);
            candidate.setMask(Binarizer.binarizeOtsu(candidate.getMask()));
        }
        progress.isCancelled(true);
        // Inverts every mask byte, so 0 becomes 255 and 255 (stored as -1) becomes 0, swapping the
        // two classes whichever branch ran.
        byte[] data = candidate.getMask().data;
        for (int i = 0; i < data.length; i++)
        {
            data[i] = (byte) (0xFF - (data[i] & 0xFF));
        }
        return candidate;
    }
}
