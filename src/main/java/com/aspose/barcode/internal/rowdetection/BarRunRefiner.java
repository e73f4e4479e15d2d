package com.aspose.barcode.internal.rowdetection;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.Binarizer3;
import com.aspose.barcode.internal.binarization.ImageScaler;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.decode.Pdf417Params;
import com.aspose.barcode.internal.detection5.DecodingOptions;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.geometry5.Point2;

import java.util.ArrayList;
import java.util.List;

/**
 * Refines decoded barcode scan runs by verifying or rebuilding barcode rows.
 *
 * Given a scan state with detected runs, the decoder parameters, and decoding options,
 * this class ensures the row count is consistent with the expected barcode geometry.
 * Depending on the options, it either detects rows adaptively or rebuilds them uniformly.
 */
public class BarRunRefiner {

    /**
     * Refines scan runs as needed based on decoding options.
     * <p>
     * When high-quality fast deconvolution is enabled, or when row detection fails
     * or the detected row count disagrees with the expected count, rows are rebuilt
     * uniformly. Otherwise, the adaptively detected rows are kept.
     *
     * @param state   the scan state with runs to refine
     * @param decoder the decoder parameters providing expected row count
     * @param params  the decoding options controlling refinement behavior
     */
    public static void refineIfNeeded(ScanState state, Pdf417Params decoder, DecodingOptions params) {
        // Short-circuit order matters: with high-quality fast deconvolution on, detection never
        // runs, so rows are always rebuilt uniformly and never taken from adaptive detection.
        if (!params.highQualityFastDeconv && BarRunRefiner.detectBarRows(state, params.progressMonitor) && decoder.rows == state.rowCount) {
            return;
        } else {
            BarRunRefiner.rebuildRows(state, decoder, params.progressMonitor);
        }
    }

    /**
     * Runs adaptive row detection and, if it succeeds with a row count that
     * differs from the expected one, stores the detected count as the expected count.
     *
     * @param state   the scan state with runs to refine
     * @param decoder the decoder parameters providing expected row count
     * @param canceler a cooperative cancellation handle
     */
    public static void refineStep(ScanState state, Pdf417Params decoder, Cancelable canceler) {
        // Detection writes state.rowCount and line segments even when the expected count already
        // matches; only a mismatch copies the detected count back into the decoder.
        if (BarRunRefiner.detectBarRows(state, canceler) && decoder.rows != state.rowCount) {
            decoder.rows = state.rowCount;
        }
    }

    /**
     * Rebuilds row boundaries uniformly based on the expected row count.
     * <p>
     * Each scan line's bitmap is divided into equal-height segments
     * corresponding to the expected number of barcode rows. Nothing is done
     * when the expected row count lies outside 1..90.
     *
     * @param state    the scan state with runs to rebuild
     * @param decoder  the decoder parameters providing expected row count
     * @param canceler a cooperative cancellation handle
     */
    public static void rebuildRows(ScanState state, Pdf417Params decoder, Cancelable canceler) {
        int rows = decoder.rows;
        // Counts outside 1..90 leave state.rowCount and every line's segments untouched.
        if ((rows < 1) || (90 < rows)) {
            return;
        }
        // Cancellation is polled before each stage and each line so a long rebuild can stop
        // between steps.
        canceler.isCancelled(true);
        state.rowCount = rows;
        for (int i = 0; i < state.runs.size(); ++i) {
            canceler.isCancelled(true);
            ScanLine line = state.runs.get(i);
            ByteBitmap2 image = line.bitmap;
            // Example: height 100 with 3 rows gives origins 0, 33, 67 and a closing 100; the step
            // is 33.33, rounded to nearest.
            List candidates = BarRunRefiner.buildUniformRuns(image.height, rows);
            ((Point2) candidates.get(candidates.size() - 1)).x = image.height;
            ((Point2) candidates.get(0)).x = 0;
            List result = new ArrayList();
            byte[] bits = image.data;
            // The last entry is the closing boundary only, so it starts no segment.
            for (int j = 0; j < (candidates.size() - 1); ++j) {
                canceler.isCancelled(true);
                int origin = ((Point2) candidates.get(j)).x;
                int size = BarRunRefiner.gapAt(candidates, j);
                int limit = origin + size;
                // Clips a segment that would run past the bitmap's bottom edge so the copy stays
                // inside the source rows.
                if (image.height < limit) {
                    size -= MathUtil.overflowOf(image.height - limit);
                }
                // Zero-height segments are skipped, so a line can end up with fewer segments than
                // rows.
                if (size > 0) {
                    ByteBitmap2 sample = new ByteBitmap2(line.bitmap.width, size);
                    byte[] dest = sample.data;
                    for (int row = 0; row < sample.height; ++row) {
                        System.arraycopy(
                                line.bitmap.data, (row + origin) * line.bitmap.width,
                                dest, row * sample.width,
                                sample.width);
                    }
                    result.add(sample);
                }
            }
            // Replaces any segments the line held before.
            line.samples = result;
        }
    }

    /**
     * Detects barcode row boundaries adaptively from the scan state.
     * <p>
     * The bitmaps from each scan line are concatenated horizontally, binarized,
     * and row boundaries are derived from run-length analysis.
     *
     * @param state    the scan state with runs to analyze
     * @param canceler a cooperative cancellation handle
     * @return {@code true} if row detection produced a consistent result
     */
    public static boolean detectBarRows(ScanState state, Cancelable canceler) {
        canceler.isCancelled(true);
        ByteBitmap2 concatenated = BarRunRefiner.concatRows(state, canceler);
        canceler.isCancelled(true);
        // This is the average bitmap width of the scan lines, used as the scale for module
        // counting and for the binarization window.
        float fScale = BarRunRefiner.averageModuleWidth(state);
        canceler.isCancelled(true);
        int fSize = 3;
        int fLevel = BarRunRefiner.countModules(concatenated, fScale, fSize, canceler);
        // fDelta is the expected height per module; an empty result from countModules (zero) makes
        // this infinite, so no upscaling follows.
        float fDelta = ((float) concatenated.height) / fLevel;
        int fSlice = 1;
        // Rows thinner than 5 pixels are upscaled by an integer factor; example: fDelta 2 gives
        // ceil(2.5) = 3.
        if (fDelta < 5.0f) {
            fSlice = (int) MathUtil.ceil((double) (5.0f / fDelta));
        }
        canceler.isCancelled(true);
        ByteBitmap2 scaled = concatenated;
        if (1 < fSlice) {
            scaled = ImageScaler.resizeLinear(scaled, new Dimension2(scaled.width * fSlice, scaled.height * fSlice));
        }
        fDelta = fDelta * fSlice;
        canceler.isCancelled(true);
        // Half the scale, multiplied by the upscale factor and rounded; the window passed on below
        // is at least 3.
        int fHalf = (int) ((fScale / 2.0f) * fSlice + 0.5f);
        ByteBitmap2 binary = Binarizer.binarizeSauvola(
                scaled, 0.05f,
                MathUtil.max(fHalf, 3));
        canceler.isCancelled(true);
        int[] hist = Binarizer3.projection(binary);
        canceler.isCancelled(true);
        int range = 30;
        int[] rle = BarRunRefiner.filterShortRuns(hist, range, 1);
        // Peaks lower than 2 are dropped so they do not count as row boundaries.
        for (int i = 0; i < rle.length; ++i) {
            if (rle[i] < 2) {
                rle[i] = 0;
            }
        }
        // Neighborhood half-width is about half a row height, never below 1; example: fDelta 10
        // gives 4.
        int fond = MathUtil.max((int) (fDelta / 2.0f - 1), 1);
        float limit = 0.1f;
        // Detection fails unless every remaining peak's neighbors stay at or below 0.1 of its own
        // histogram value.
        boolean found = BarRunRefiner.checkRunRatios(hist, rle, fond, limit);
        if (!found) {
            return false;
        }
        canceler.isCancelled(true);
        List buffer = BarRunRefiner.buildRunList(rle, range);
        float mean = BarRunRefiner.averageGap(buffer);
        // A first row shorter than 70% of the mean gap is treated as a partial row and merged by
        // dropping its start.
        if (((Point2) buffer.get(0)).x < mean * 0.7f) {
            buffer.remove(0);
        }
        // Inserting 0 makes the first segment begin at the image top.
        buffer.add(0, new Point2(0, range));
        // Likewise a short final row is merged into the one before by removing its start.
        if (BarRunRefiner.gapAt(buffer, buffer.size() - 2) < mean * 0.7f) {
            buffer.remove(buffer.size() - 2);
        }
        // Boundary count minus one, since the last point only closes the final segment.
        state.rowCount = buffer.size() - 1;
        for (int j = 0; j < state.runs.size(); ++j) {
            canceler.isCancelled(true);
            ScanLine line = state.runs.get(j);
            ByteBitmap2 work = line.bitmap;
            // Each line is scaled by the same factor as the concatenated image so the detected
            // boundaries match its coordinates.
            if (1 < fSlice) {
                work = ImageScaler.resizeLinear(work, new Dimension2(work.width * fSlice, work.height * fSlice));
            }
            canceler.isCancelled(true);
            List split = BarRunRefiner.extractSegments(work, buffer);
            line.samples = new ArrayList();
            line.samples.addAll(split);
        }
        return found;
    }

    /**
     * Checks, for each nonzero run, whether the largest histogram value in its
     * neighborhood stays within the given ratio of the run's own histogram value.
     *
     * @param hist     the full projection histogram
     * @param rle      the filtered run-length encoding array
     * @param span     the neighborhood span to compare against
     * @param strength the largest allowed ratio of a neighboring value to the run's value
     * @return {@code true} if every nonzero run satisfies the ratio condition
     */
    protected static boolean checkRunRatios(int[] hist, int[] rle, int span, float strength) {
        for (int i = 0; i < rle.length; ++i) {
            if (0 < rle[i]) {
                float ratio = 0.0f;
                for (int p = MathUtil.max(-span, -i); p <= MathUtil.min(span, rle.length - 1 - i); ++p) {
                    if (0 != p) {
                        int index = i + p;
                        // Neighbors outside the array are ignored, so peaks near either end are
                        // compared against fewer values.
                        if ((0 <= index) && (rle.length > index)) {
                            ratio = MathUtil.max(ratio, (float) hist[index]);
                        }
                    }
                }
                // A zero histogram value at a peak divides by zero in float, giving infinity or
                // NaN rather than an exception.
                if (strength < ratio / hist[i]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Computes the sum of gaps between consecutive segment origins divided by the number of origins.
     *
     * @param buffer the list of segment origin points
     * @return the average gap size, or zero if the list is empty
     */
    protected static float averageGap(List<Point2> buffer) {
        if (0 >= buffer.size()) {
            return 0.0f;
        }
        float sum = 0.0f;
        for (int i = 0; i < buffer.size() - 1; ++i) {
            sum += (float) BarRunRefiner.gapAt(buffer, i);
        }
        // Divides by the point count, not the gap count, so the result is below the true mean gap;
        // example: points 0, 10, 20 give 20/3, about 6.67.
        return sum / buffer.size();
    }

    /**
     * Extracts sub-bitmap segments from a bitmap based on the given origins.
     *
     * @param image  the full bitmap to slice
     * @param points the list of segment origin points defining boundaries
     * @return the list of extracted sub-bitmap segments
     */
    protected static List<ByteBitmap2> extractSegments(ByteBitmap2 image, List<Point2> points) {
        List buffer = new ArrayList();
        byte[] bytes = image.data;
        for (int i = 0; i < points.size() - 1; ++i) {
            int origin = points.get(i).x;
            int length = BarRunRefiner.gapAt(points, i);
            int end = origin + length;
            // Segments running past the bottom are clipped to the bitmap height.
            if (image.height < end) {
                length -= MathUtil.overflowOf(image.height - end);
            }
            if (0 < length) {
                ByteBitmap2 segment = new ByteBitmap2(image.width, length);
                byte[] target = segment.data;
                for (int y = 0; y < segment.height; ++y) {
                    for (int x = 0; x < segment.width; ++x) {
                        target[y * segment.width + x] = bytes[(y + origin) * image.width + x];
                    }
                }
                buffer.add(segment);
            }
        }
        return buffer;
    }

    /**
     * Returns the gap size between consecutive segment origins at the given index.
     *
     * @param points the list of segment origin points
     * @param index  the index of the left origin
     * @return the gap distance between {@code points[index]} and {@code points[index+1]}
     */
    protected static int gapAt(List<Point2> points, int index) {
        // Needs index + 1 to exist; the last point has no gap.
        return points.get(index + 1).x - points.get(index).x;
    }

    /**
     * Builds a list of segment origin points from a filtered run-length encoding.
     *
     * @param rle          the filtered run-length array
     * @param closingValue the value assigned to the closing point at the end of the array
     * @return the list of row origin points
     */
    protected static List<Point2> buildRunList(int[] rle, int closingValue) {
        List buffer = new ArrayList();
        for (int i = 0; i < rle.length; ++i) {
            if (rle[i] != 0) {
                buffer.add(new Point2(i, rle[i]));
            }
        }
        // The closing point at rle.length ends the last segment at the histogram's end.
        buffer.add(new Point2(rle.length, closingValue));
        return buffer;
    }

    /**
     * Creates evenly spaced row origin points that divide the given extent.
     *
     * @param top    the total extent to divide
     * @param bottom the number of segments
     * @return the list of uniformly spaced row origin points
     */
    protected static List<Point2> buildUniformRuns(int top, int bottom) {
        List buffer = new ArrayList();
        float step = ((float) top) / bottom;
        for (int i = 0; i < bottom; ++i) {
            // The second value is always 30 here.
            buffer.add(new Point2((int) (i * step + 0.5f), 30));
        }
        buffer.add(new Point2(top, 30));
        return buffer;
    }

    /**
     * Counts the number of barcode modules in the given bitmap.
     *
     * @param image    the bitmap to analyze
     * @param scale    the module size before resizing
     * @param levels   the level divisor used to compute the resize ratio
     * @param canceler a cooperative cancellation handle
     * @return the number of strong peaks found plus one, or zero if there are none
     */
    protected static int countModules(ByteBitmap2 image, float scale, float levels, Cancelable canceler) {
        int skip = 3;
        int count = 0;
        // Resizes so one module spans about the given levels in pixels, taking scale/17 as the
        // module size; example: scale 170 with levels 3 gives ratio 0.3.
        float ratio = levels / (scale / 17);
        int unit = MathUtil.max((int) ((scale / 2.0f) * ratio + 0.5f), skip);
        canceler.isCancelled(true);
        ByteBitmap2 resized =
                ImageScaler.resizeLinear(image, new Dimension2(
                        (int) (image.width * ratio),
                        (int) (image.height * ratio)));
        canceler.isCancelled(true);
        float limit = 0.05f;
        resized = Binarizer.binarizeSauvola(resized, limit, unit);
        canceler.isCancelled(true);
        int[] hist = Binarizer3.projection(resized);
        int range = 30;
        int[] rle = BarRunRefiner.filterShortRuns(hist, range, 1);
        // Peaks at either end of the histogram are not counted.
        for (int i = 1; i < rle.length - 1; ++i) {
            if (2 < rle[i]) {
                ++count;
            }
        }
        // Counting peaks between rows gives one less than the row count, so one is added unless
        // nothing was found.
        if (0 < count) {
            ++count;
        }
        return count;
    }

    /**
     * Marks the peaks of the smoothed histogram that follow a rise of at least
     * {@code minRise}; all other entries of the result are zero.
     *
     * @param hist    the projection histogram
     * @param k       the window size used to smooth the histogram
     * @param minRise the smallest rise that starts a new peak
     * @return a histogram holding only the peak values
     */
    protected static int[] filterShortRuns(int[] hist, int k, int minRise) {
        int[] maxima = Binarizer3.smooth(hist, k);
        int[] rle = new int[maxima.length];
        int gap = -1;
        // A starting value at or above minRise opens a peak at index 0.
        if (minRise <= maxima[0]) {
            gap = 0;
            int top = 0;
        }
        for (int i = 1; i < maxima.length; ++i) {
            int delta = maxima[i] - maxima[i - 1];
            if ((gap < 0) && (minRise <= delta)) {
                gap = i;
                int bottom = maxima[i - 1];
            } else {
                // A peak is recorded at the last index before the value first drops, then the
                // search waits for the next rise.
                if ((maxima[i] < maxima[i - 1]) && (0 <= gap)) {
                    rle[i - 1] = maxima[i - 1];
                    gap = -1;
                }
            }
        }
        // A rise still open at the end marks the last entry; a rise opened at index 0 and never
        // closed is not marked, because the test needs gap above 0.
        if (0 < gap) {
            rle[maxima.length - 1] = maxima[maxima.length - 1];
        }
        return rle;
    }

    /**
     * Computes the average bitmap width across all scan lines in the state.
     *
     * @param state the scan state containing run bitmaps
     * @return the average bitmap width
     */
    protected static float averageModuleWidth(ScanState state) {
        float sum = 0.0f;
        for (int i = 0; i < state.runs.size(); ++i) {
            sum += (float) state.runs.get(i).bitmap.width;
        }
        // An empty run list gives 0/0, which is NaN.
        return sum / state.runs.size();
    }

    /**
     * Concatenates all scan line bitmaps horizontally into a single bitmap.
     *
     * @param state    the scan state containing run bitmaps
     * @param canceler a cooperative cancellation handle
     * @return the concatenated bitmap
     */
    protected static ByteBitmap2 concatRows(ScanState state, Cancelable canceler) {
        int barHeight = 0;
        int height = 0;
        for (int i = 0; i < state.runs.size(); ++i) {
            ByteBitmap2 image = state.runs.get(i).bitmap;
            // Widths add up because the bitmaps sit side by side; the result is as tall as the
            // tallest one.
            height += image.width;
            barHeight = MathUtil.max(barHeight, image.height);
        }
        // Filled with 0xFF, so the area below a shorter bitmap keeps that value.
        ByteBitmap2 result = new ByteBitmap2(height, barHeight, (byte) 0xFF);
        byte[] bits = result.data;
        int offset = 0;
        for (int j = 0; j < state.runs.size(); ++j) {
            canceler.isCancelled(true);
            ByteBitmap2 bitmap = state.runs.get(j).bitmap;
            byte[] pixels = bitmap.data;
            for (int y = 0; y < bitmap.height; ++y) {
                for (int x = 0; x < bitmap.width; ++x) {
                    // The inner x loop repeats the same whole-row copy width times; one copy per
                    // row gives the same result.
                    System.arraycopy(
                            pixels, y * bitmap.width,
                            bits, y * result.width + offset,
                            bitmap.width);
                }
            }
            offset += bitmap.width;
        }
        return result;
    }
}
