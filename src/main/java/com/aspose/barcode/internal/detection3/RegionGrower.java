/*
 * Splits the unclaimed pixels of a DetectionContext into CandidateRegions by growing regions
 * breadth-first from seed pixels, then filters and reshapes the results. The mask is the shared
 * state: a nonzero cell means claimed, and tryGrow marks each pixel as it joins, so within one
 * pass a pixel joins at most one region. findRegions seeds from the highest primary values first.
 * refineRegions processes each region, keeps candidates, splits sparse ones and regrows some with
 * a tighter limit. It records counters in stats[0] along the way.
 */
package com.aspose.barcode.internal.detection3;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.drawing3.IntPoint;

import java.util.ArrayList;
import java.util.List;

class RegionGrower {
    /**
     * This capacity argument is passed to every CandidateRegion and to the RegionSplitter created
     * here.
     */
    private static final int maxRegionSize = 1500;

    // A pixel joins the region when its values stay within the given ratio of the region's means.
    public static boolean canGrow(DetectionContext field, CandidateRegion region, int x, int y, float limit) {
        // Pixels outside the mask or already claimed are rejected before any plane is read, which
        // keeps the later getValue calls inside the bitmaps.
        if (x < 0 || y < 0 || field.getMask().width <= x || field.getMask().height <= y) {
            return false;
        }
        if (field.getMask().getCell(x, y) != 0) {
            return false;
        }
        float v = field.planeAt(region.dominantOrientation).getValue(x, y);
        float mean = region.orientationMeans[region.dominantOrientation];
        float smaller = MathUtil.min(v, mean);
        // The ratio is larger over smaller, so it is the same whichever side v falls on. With
        // limit 1.9, v=3 against a mean of 2 gives 1.5 and passes, while v=4 gives 2.0 and fails.
        // Both this plane and the primary plane must pass.
        float ratio = MathUtil.max(v, mean) / smaller;
        if (limit < ratio) {
            return false;
        }
        v = field.getPrimary().getValue(x, y);
        mean = region.meanFirst;
        smaller = MathUtil.min(v, mean);
        if (limit < MathUtil.max(v, mean) / smaller) {
            return false;
        }
        return true;
    }

    /**
     * The pixel is marked in the mask before returning, so a neighbour visited later in the same
     * front cannot add it a second time.
     */
    public static boolean tryGrow(DetectionContext field, CandidateRegion region, List<IntPoint> dst, int x, int y, float limit) {
        if (RegionGrower.canGrow(field, region, x, y, limit)) {
            dst.add(new IntPoint(x, y));
            field.getMask().setCell(x, y, (byte) -1);
            region.accumulate(field, x, y);
            return true;
        }
        return false;
    }

    /**
     * Uses the default similarity limit of 1.9, the same limit findRegions uses.
     */
    public static void grow(DetectionContext field, CandidateRegion outputRegion, IntPoint seedPoint) {
        RegionGrower.growRegion(field, outputRegion, seedPoint, 1.9f);
    }

    /**
     * Grows breadth-first: each front's 3×3 neighbourhoods produce the next front, and the loop
     * ends when a front adds nothing.
     */
    public static void growRegion(DetectionContext field, CandidateRegion outputRegion, IntPoint seedPoint, float limit) {

        List currentFront;
        int j;
        int i;
        currentFront = new ArrayList();
        currentFront.add((Object) seedPoint.copy());
        // The seed is marked and accumulated without the ratio test, so it always joins the
        // region.
        field.getMask().setCell(seedPoint.getX(), seedPoint.getY(), (byte) -1);
        outputRegion.accumulate(field, seedPoint.getX(), seedPoint.getY());
        while (0 < currentFront.size()) {
            List nextFront;
            nextFront = new ArrayList();
            for (i = 0; i < currentFront.size(); ++i) {
                IntPoint itm = (IntPoint) currentFront.get(i);
                int atx = itm.getX();
                int aty = itm.getY();
                // The 3×3 window includes the point itself, but that pixel is already masked, so
                // canGrow rejects it.
                for (j = -1; j <= 1; ++j) {
                    for (int k = -1; k <= 1; ++k) {
                        RegionGrower.tryGrow(field, outputRegion, nextFront, atx + k, aty + j, limit);
                    }
                }
            }
            currentFront = nextFront;
        }
        // Second pass: grow again from every point collected so far.
        currentFront = new ArrayList();
        // The region's points are copied into a new list, and neighbours rejected in the first
        // pass are tested again against the region's current means.
        currentFront.addAll(outputRegion.points);
        while (0 < currentFront.size()) {
            List nextFront = new ArrayList();
            for (i = 0; i < currentFront.size(); ++i) {
                IntPoint itm = (IntPoint) currentFront.get(i);
                int atx = itm.getX();
                int aty = itm.getY();
                for (j = -1; j <= 1; ++j) {
                    for (int k = -1; k <= 1; ++k) {
                        RegionGrower.tryGrow(field, outputRegion, nextFront, atx + k, aty + j, limit);
                    }
                }
            }
            currentFront = nextFront;
        }
    }

    /**
     * Sorts unclaimed pixels into bucketCount bins by primary value. The range is taken over all
     * pixels, masked ones included. delta is range/(bucketCount-1), so the maximum lands in the
     * last bin; with vmin 0, vmax 99 and 100 bins, delta is 1 and the value 99 goes to bin 99.
     */
    protected static List<IntPoint>[] bucketPixels(DetectionContext field, int bucketCount) {
        ArrayList[] bins;
        float vmin;
        bins = new ArrayList[bucketCount];
        for (int i = 0; i < bins.length; ++i) {
            bins[i] = new ArrayList();
        }
        float[] data = field.getPrimary().data;
        float vmax = vmin = data[0];
        for (int i = 0; i < data.length; ++i) {
            if (data[i] < vmin) {
                vmin = data[i];
            }
            if (!(vmax < data[i])) continue;
            vmax = data[i];
        }
        float delta = (vmax - vmin) / (float) (bucketCount - 1);
        // In a flat image the range is zero, so delta becomes vmax; since v-vmin is then 0 for
        // every pixel, all pixels land in bin 0.
        if (delta == 0.0f) {
            delta = vmax;
        }
        int w = field.getPrimary().width;
        int h = field.getPrimary().height;
        for (int y = 0; y < h; ++y) {
            for (int x = 0; x < w; ++x) {
                if (field.getMask().getCell(x, y) != 0) continue;
                int idx = (int) MathUtil.floor((field.getPrimary().getValue(x, y) - vmin) / delta);
                bins[idx].add((Object) new IntPoint(x, y));
            }
        }
        return bins;
    }

    public static List<CandidateRegion> findRegions(DetectionContext field, ByteBitmap2 ablocks, int iScale, int rScale) {
        List result = new ArrayList();
        // Bins are built in ascending order, so reversing them makes the highest primary values
        // seed regions first.
        List[] bins = RegionGrower.bucketPixels(field, 100);
        SystemArray.reverse(SystemArray.wrap((Object) bins));
        for (int i = 0; i < bins.length; ++i) {
            List bin = bins[i];
            for (int j = 0; j < bin.size(); ++j) {
                IntPoint px = (IntPoint) bin.get(j);
                int y = px.getY();
                int x = px.getX();
                // Earlier growth may already have claimed this pixel. Every pixel still free
                // starts its own region, even if nothing else can join it.
                if (field.getMask().getCell(x, y) != 0) continue;
                CandidateRegion region = new CandidateRegion(maxRegionSize);
                region.scale = iScale;
                region.sizeScale = rScale;
                RegionGrower.growRegion(field, region, new IntPoint(x, y), 1.9f);
                result.add((Object) region);
            }
        }
        return result;
    }

    /**
     * stats[0] is replaced with a new PixelStats. total counts the regions processed and hits
     * keeps the largest extent area seen. matches counts regions whose area is at most 2 or whose
     * boxWidth is 0, and misses keeps the largest area among accepted regions.
     */
    public static List<CandidateRegion> refineRegions(List<CandidateRegion> source, DetectionContext field, ByteBitmap2 ablocks, int iScale, int rScale, int passesLow, int passesHigh, PixelStats[] stats) {
        List result = new ArrayList();
        stats[0] = new PixelStats();
        stats[0].pixels = ablocks;
        stats[0].total = 0;
        RegionSplitter splitter = new RegionSplitter(maxRegionSize);
        for (int ri = 0; ri < source.size(); ++ri) {
            CandidateRegion region = source.get(ri);
            region.process(ablocks);
            ++stats[0].total;
            // The area is taken from the extent that process has just computed, so process must
            // run first.
            int area = region.geometry.extent.getWidth() * region.geometry.extent.getHeight();
            if (stats[0].hits < area) {
                stats[0].hits = area;
            }
            if (area <= 2 || region.geometry.boxWidth == 0.0) {
                ++stats[0].matches;
            }
            if (region.isCandidate(ablocks, passesLow, passesHigh)) {
                result.add((Object) region);
                if (stats[0].misses < area) {
                    stats[0].misses = area;
                }
                continue;
            }
            // density is the share of the box covered by the region's points; for example, 30
            // points in a 10×10 box gives 0.3, which is below 0.44, so the region is split.
            float fillRatio = (float) (region.geometry.boxWidth * region.geometry.boxHeight);
            float density = (float) region.points.size() / fillRatio;
            if (density < 0.44f) {
                List subRegions = splitter.split(field, region);
                for (int si = 0; si < subRegions.size(); ++si) {
                    CandidateRegion sub = (CandidateRegion) subRegions.get(si);
                    sub.process(ablocks);
                    // Sub-regions that are not candidates are dropped, and the sparse parent is
                    // never added itself.
                    if (sub.isCandidate(ablocks, passesLow, passesHigh)) {
                        result.add((Object) sub);
                    }
                }
                continue;
            }
            // This point is reached only when density is at least 0.44, so the regrow path covers
            // densities from 0.44 up to 0.5, such as 46 points in a box of 100. Denser
            // non-candidates are dropped.
            if (!((float) region.points.size() * 2.0f < fillRatio)) continue;
            for (int i = 0; i < region.points.size(); ++i) {
                // The region's mask cells are released so the regrowth below can claim them again.
                field.getMask().setCell(region.points.get(i).getX(), region.points.get(i).getY(), (byte) 0);
            }
            CandidateRegion regrown = new CandidateRegion(maxRegionSize);
            regrown.scale = iScale;
            regrown.sizeScale = rScale;
            // The regrowth starts from the region's first point with the stricter limit 1.75, and
            // it may also claim any other free pixels that pass the test.
            RegionGrower.growRegion(field, regrown, region.points.get(0), 1.75f);
            regrown.process(ablocks);
            if (!regrown.isCandidate(ablocks, passesLow, passesHigh)) continue;
            result.add((Object) regrown);
        }
        return result;
    }
}
