/*
 * Finds barcode candidate regions in a grayscale bitmap by running one or more scan passes, then
 * filtering and merging what they produce. The constructor does the whole job: analyze calls
 * detectRow, which chooses resolutions and calls scanPass. Each scanPass runs a fixed binarize,
 * clean, region-grow and refine pipeline and appends to the shared candidates list. analyze then
 * filters candidates and merges them into results for getCandidates. The firstPass flag is shared
 * across scanPass calls so that smoothing runs at most once per detector, and the cancellation
 * token is polled between stages.
 */
package com.aspose.barcode.internal.detection3;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decoding.GradientField;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.ArrayList;
import java.util.List;

public class PatternDetector implements CandidateSource {
    // Diagnostic sink — set to new ScanContext() to collect intermediate buffers.
    public ScanContext sink;
    protected ByteBitmap2 image;
    /**
     * Passed to scanPass as its pass argument, so it is the downsampling factor there and part of
     * the pass * step scale handed to RegionGrower.
     */
    protected int scanStep = 5;
    protected int minRun = 2;
    /**
     * Passed to scanPass as criterion, the float threshold argument of adaptiveBinarizeSimple.
     */
    protected int maxRun = 10;
    /**
     * Grows across every scanPass of one analyze call before filtering replaces it.
     */
    protected List<CandidateRegion> candidates = new ArrayList<CandidateRegion>();
    protected List<Candidate> results = new ArrayList<Candidate>();

    /**
     * Cleared by the first scanPass whose step is at most 2, so OrientationFilter.smooth runs at
     * most once per instance.
     */
    private boolean firstPass = true;

    /**
     * Callers pass scanStep as pass, the resolution step as step and maxRun as criterion; stats is
     * a one-element holder that detectRow reads back after the call.
     */
    protected void scanPass(ByteBitmap2 image, int pass, int step, int minRun, float criterion, int origWidth, int origHeight, PixelStats[] stats, Cancelable c) {
        c.isCancelled(true);
        OrientationField f = AdaptiveBinarizer.adaptiveBinarizeSimple(image, pass, criterion, c);
        if (sink != null) sink.setOrientationField(f);
        c.isCancelled(true);
        f.resolveOrientations();
        if (firstPass && step <= 2) {
            firstPass = false;
            c.isCancelled(true);
            f = OrientationFilter.smooth(f);
            c.isCancelled(true);
            f.resolveOrientations();
        }
        c.isCancelled(true);
        f = AdaptiveBinarizer.cleanBinaryImage(f, minRun);
        c.isCancelled(true);
        DetectionContext s = AdaptiveBinarizer.buildSurfaces(f, minRun, c);
        c.isCancelled(true);
        DetectionContext tmp = AdaptiveBinarizer.binarize(s, c);
        c.isCancelled(true);
        tmp.resolveOrientations();
        if (sink != null) sink.setSource(tmp);
        c.isCancelled(true);
        // The region search works on the image downsampled by pass, and its coordinates are scaled
        // by pass * step: scanStep 5 with step 2 gives 10.
        ByteBitmap2 clone = BitmapOps.downsampleNearest(image, pass);
        c.isCancelled(true);
        List<CandidateRegion> newCandidates = RegionGrower.findRegions(tmp, clone, pass * step, step);
        if (sink != null) sink.getRegions().addAll(newCandidates);
        c.isCancelled(true);
        List<CandidateRegion> res = RegionGrower.refineRegions(newCandidates, tmp, clone, pass * step, step, origWidth, origHeight, stats);
        c.isCancelled(true);
        if (sink != null) sink.getAcceptedRegions().addAll(res);
        candidates.addAll(res);
    }

    /**
     * Pass 0 scans the full-size image at step 1. Later passes scan a copy downsampled by 2 * pass
     * and may then rescan at full size or rescan a quantized, thinned copy, depending on the
     * returned stats.
     */
    protected void detectRow(ByteBitmap2 image, int pass, Cancelable c) {
        float dimension = MathUtil.max(image.width, image.height);
        PixelStats stats = null;
        if (pass == 0) {
            c.isCancelled(true);
            PixelStats[] statsOut = {stats};
            scanPass(image, scanStep, 1, minRun, maxRun, this.image.width, this.image.height, statsOut, c);
            stats = statsOut[0];
        } else {
            c.isCancelled(true);
            ByteBitmap2 clone = BitmapOps.downsampleNearest(image, 2 * pass);
            c.isCancelled(true);
            PixelStats[] statsOut = {stats};
            scanPass(clone, scanStep, 2 * pass, minRun, maxRun, this.image.width, this.image.height, statsOut, c);
            stats = statsOut[0];
            c.isCancelled(true);
            // On pass 1, a tall, well-covered result with at most 6 bands triggers an extra
            // full-resolution scan; small images (longest side at most 100) with few misses and at
            // most 7 bands get the same rescan.
            if (pass == 1 && stats.pixels != null && stats.pixels.height > 100 && stats.total > 200 && stats.getPercent() > 50) {
                if (countBands(stats.pixels) <= 6) {
                    scanPass(image, scanStep, 1, minRun, maxRun, this.image.width, this.image.height, new PixelStats[]{null}, c);
                }
            } else {
                if (dimension <= 100 && pass == 1 && stats.pixels != null && stats.pixels.height > 2 && stats.misses < 200 && countBands(stats.pixels) <= 7) {
                    c.isCancelled(true);
                    scanPass(image, scanStep, 1, minRun, maxRun, this.image.width, this.image.height, new PixelStats[]{null}, c);
                }
            }
            c.isCancelled(true);
            // When the stats pass isValidCandidate, the downsampled copy is quantized in place and
            // thinned, then scanned again with the same stats holder.
            if (isValidCandidate(stats)) {
                c.isCancelled(true);
                binarize(clone);
                c.isCancelled(true);
                ByteBitmap2 rotated = GradientField.thin(clone);
                c.isCancelled(true);
                statsOut[0] = stats;
                scanPass(rotated, scanStep, 2 * pass, minRun, maxRun, this.image.width, this.image.height, statsOut, c);
            }
        }
    }

    // Longest run of consecutive rows that contain at least one dark pixel.
    private static int countBands(ByteBitmap2 image) {
        // flag tells whether the current run is of blank rows (every pixel at least 250) and count
        // is its length. max is updated only when a dark run ends or the last row is reached, so a
        // one-row image returns 0 and three dark rows return 3.
        boolean flag = false;
        int max = 0;
        int count = 0;
        for (int y = 0; y < image.height; ++y) {

            boolean r = true;
            for (int x = 0; x < image.width; ++x) {
                if ((image.getCell2(x, y) & 0xFF) >= 250)
                    continue;
                r = false;
                break;
            }
            if (y == 0) {
                flag = r;
                ++count;
            } else {
                boolean l = y == image.height - 1;
                if (flag == r && !l) {
                    ++count;
                    continue;
                }
                if (!flag) {
                    if (l) {
                        ++count;
                    }
                    if (count > max) {
                        max = count;
                    }
                    flag = !flag;
                    count = 1;
                    continue;
                }
                flag = !flag;
                count = 1;
            }
        }
        return max;
    }

    // Quantizes pixels to three levels: 0, 120 and 255.
    private static void binarize(ByteBitmap2 image) {
        // Works in place on the bitmap passed in: 5 becomes 0, 50 becomes 120 and 200 becomes 255
        // (stored as byte -1).
        for (int x = 0; x < image.width; ++x) {
            for (int y = 0; y < image.height; ++y) {
                if ((image.getCell(x, y) & 0xFF) < 10) {
                    image.setCell(x, y, (byte) 0);
                    continue;
                }
                if ((image.getCell(x, y) & 0xFF) < 120) {
                    image.setCell(x, y, (byte) 120);
                    continue;
                }
                image.setCell(x, y, (byte) -1);
            }
        }
    }

    /**
     * Only totals from 201 to 299 with non-null pixels can pass. t is the number of candidates
     * found so far as a percentage of total, and t1 and t2 are hits and misses as percentages of
     * the pixel area.
     */
    private boolean isValidCandidate(PixelStats l) {
        if (l.total >= 200 && l.total <= 400) {
            if (l.pixels == null) {
                return false;
            }
            int size = 2;
            // For example, total 250 with 4 candidates gives t = 1.6, which passes once t1 and t2
            // differ by at least 9.
            float t = 100.0f * (float) this.candidates.size() / (float) l.total;
            if (l.total > 200 && l.total < 300) {
                float t1 = 100.0f * (float) l.hits / (float) (l.pixels.width * l.pixels.height);
                float t2 = 100.0f * (float) l.misses / (float) (l.pixels.width * l.pixels.height);
                // Hits and misses within 9 points of each other reject at once; t below 3 also
                // needs a gap above 35.
                if (MathUtil.abs(t1 - t2) < 9.0f) {
                    return false;
                }
                if (t < (float) size) {
                    return true;
                }
                if (t < (float) (size + 1) && MathUtil.abs(t1 - t2) > 35.0f) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void analyze(ByteBitmap2 image, int pass, Cancelable c) {
        c.isCancelled(true);
        detectRow(image, pass, c);
        c.isCancelled(true);
        // Filtering runs on all regions from every scanPass of this call, and merging uses the
        // original image size; results is replaced, not extended.
        candidates = RegionFilter.filterCandidates(candidates);
        c.isCancelled(true);
        results = RegionMerger.process(candidates, this.image.width, this.image.height);
        c.isCancelled(true);
        if (sink != null) sink.getCandidates().addAll(results);
    }

    /**
     * Detection finishes here, so getCandidates is ready on return.
     */
    public PatternDetector(ByteBitmap2 image, int pass, Cancelable c) {
        this.image = image;
        analyze(this.image, pass, c);
    }

    /**
     * sink is created before analysis runs, so this overload is the way to collect intermediates;
     * setting sink after construction captures nothing, since the analysis has already finished.
     */
    public PatternDetector(ByteBitmap2 image, int pass, boolean collectIntermediates, Cancelable c) {
        if (collectIntermediates) sink = new ScanContext();
        this.image = image;
        analyze(this.image, pass, c);
    }

    @Override
    public List<Candidate> getCandidates() {
        return results;
    }
}
