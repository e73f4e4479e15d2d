/*
 * Turns candidate regions into merged candidates. process first scales each region's extent into
 * image pixels, widens some boxes according to their orientation, merges groups of similar boxes,
 * and finally stretches any dominant candidate on a small image to the whole frame. The order
 * matters because merging reads region.box, which only the first two steps write. mergeRegions
 * sets each region's swapped flag, so a second call on the same regions yields nothing unless that
 * flag is reset.
 */
package com.aspose.barcode.internal.detection3;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.Bounds;

import java.util.Comparator;
import java.util.List;

class RegionMerger
{
    /**
     * Returns the smallest box enclosing both inputs, taking the lower top and left and the higher
     * right and bottom.
     */
    public static Bounds intersect(Bounds first, Bounds second) {
        int top = MathUtil.min(first.getTop(), second.getTop());
        int left = MathUtil.min(first.getLeft(), second.getLeft());
        int right = MathUtil.max(first.getRight(), second.getRight());
        int bottom = MathUtil.max(first.getBottom(), second.getBottom());
        return new Bounds(left, top, right - left, bottom - top);
    }

    public static ObjectList<Candidate> mergeRegions(List<CandidateRegion> obj) {
        ObjectList<CandidateRegion> list = new ObjectList();
        list.addAll(obj);
        // The list is sorted ascending by box area and then reversed, so larger boxes come first
        // and start the groups.
        list.sort(new AreaComparator());
        list.reverse();
        // overlap is symmetric. It is true when two regions share sizeScale, their density angles
        // differ by less than π/8, and the box enclosing both is at most 1.2 times their summed
        // areas.
        boolean[][] overlap = new boolean[list.size()][list.size()];

        for (int i = 0; i < list.size(); i++) {
            CandidateRegion region = list.getItem(i);
            Candidate candidate = new Candidate();
            candidate.score = region.geometry.density;
            candidate.level = region.sizeScale;
            candidate.rect = region.box;
            candidate.valid = region.flipped;
            candidate.scale = region.geometry.curvature;
            for (int j = i + 1; j < list.size(); j++) {
                CandidateRegion other = list.getItem(j);
                if (candidate.level != other.sizeScale)
                    continue;
                if ((float) GeometryUtils.angleDifference(candidate.score, other.geometry.density) >= 0.39269908169872414)
                    continue;
                Bounds combined = intersect(candidate.rect, other.box);
                // Two equal boxes side by side enclose no more than their summed area and link,
                // while boxes far apart enclose much more than 1.2 times that sum and stay
                // separate.
                if ((float) (candidate.rect.getWidth() * candidate.rect.getHeight() + other.box.getWidth() * other.box.getHeight()) * 1.2 < (float) (combined.getWidth() * combined.getHeight()))
                    continue;
                overlap[i][j] = true;
                overlap[j][i] = true;
            }
        }

        ObjectList<Candidate> merged = new ObjectList();
        for (int i = 0; i < list.size(); i++) {
            CandidateRegion region = list.getItem(i);
            // swapped serves as a visited flag on the input regions, so each region lands in at
            // most one output candidate.
            if (region.swapped)
                continue;
            Candidate candidate = new Candidate();
            candidate.score = region.geometry.density;
            candidate.level = region.sizeScale;
            candidate.rect = region.box.copy();
            candidate.valid = region.flipped;
            candidate.scale = region.geometry.curvature;
            region.swapped = true;
            // A flipped region is emitted alone and its own links are not followed. However, a
            // flipped region later in the order can still be absorbed into an earlier non-flipped
            // region's group.
            if (candidate.valid) {
                merged.add(candidate);
                continue;
            }

            // gather every region reachable through the overlap matrix into this candidate
            ObjectList<Integer> pending = new ObjectList();
            pending.addItem(i);
            // pending grows while it is being walked, giving a breadth-first search over overlap.
            // Each region reached widens rect to enclose its box and raises scale to the highest
            // curvature seen.
            for (int j = 0; j < pending.size(); j++) {
                int current = pending.getItem(j);
                for (int k = 0; k < list.size(); k++) {
                    CandidateRegion other = list.getItem(k);
                    if (other.swapped)
                        continue;
                    if (!overlap[current][k])
                        continue;
                    pending.addItem(k);
                    candidate.rect = intersect(candidate.rect, other.box);
                    if (other.geometry.curvature > candidate.scale)
                        candidate.scale = other.geometry.curvature;
                    other.swapped = true;
                }
            }

            merged.add(candidate);
        }
        return merged;
    }

    /**
     * Multiplies the extent by region.scale and clamps it to the image. For example, left 3, right
     * 20, scale 4 and maxX 64 give left 12 and right 63.
     */
    public static void updateBounds(CandidateRegion region, int maxX, int maxY) {
        int scale = region.scale;
        Bounds bounds = region.geometry.extent;
        int top = MathUtil.max(bounds.getTop() * scale, 0);
        int left = MathUtil.max(bounds.getLeft() * scale, 0);
        int right = MathUtil.min(bounds.getRight() * scale, maxX - 1);
        int bottom = MathUtil.min(bounds.getBottom() * scale, maxY - 1);
        region.box = new Bounds(left, top, right - left, bottom - top);
    }

    public static void updateAllBounds(List<CandidateRegion>regions, int maxX, int maxY) {
        for (int i = 0; i < regions.size(); i++)
            updateBounds(regions.get(i), maxX, maxY);
    }

    /**
     * Only non-flipped regions grow, each by 2 × scale. A region grows on all sides when its
     * density lies within π/8 of ±π/4. Otherwise, unless boxWidth / boxHeight is under 0.5, it
     * grows vertically when density is nearer 0 than π/2, and horizontally when not.
     */
    public static void expandBounds(List<CandidateRegion> regions, int maxX, int maxY) {
        for (int i = 0; i < regions.size(); i++) {
            CandidateRegion region = regions.get(i);
            if (region.flipped)
                continue;
            if ((double) MathUtil.min((float) GeometryUtils.angleDifference(region.geometry.density, 0.7853981633974483), (float) GeometryUtils.angleDifference(region.geometry.density, -0.7853981633974483)) < 0.39269908169872414) {
                int grow = region.scale * 2;
                Bounds bounds = region.box;
                int top = MathUtil.max(bounds.getTop() - grow, 0);
                int left = MathUtil.max(bounds.getLeft() - grow, 0);
                int right = MathUtil.min(bounds.getRight() + grow, maxX - 1);
                int bottom = MathUtil.min(bounds.getBottom() + grow, maxY - 1);
                region.box = new Bounds(left, top, right - left, bottom - top);
                continue;
            }

            if (region.geometry.boxWidth / region.geometry.boxHeight < 0.5)
                continue;

            if ((float) GeometryUtils.angleDifference(region.geometry.density, 0.0) < (float) GeometryUtils.angleDifference(region.geometry.density, 1.5707963267948966)) {
                int grow = region.scale * 2;
                Bounds bounds = region.box;
                int top = MathUtil.max(bounds.getTop() - grow, 0);
                int bottom = MathUtil.min(bounds.getBottom() + grow, maxY);
                int left = bounds.getLeft();
                int right = bounds.getRight();
                region.box = new Bounds(left, top, right - left, bottom - top);
                continue;
            }

            int grow = region.scale * 2;
            Bounds bounds = region.box;
            int left = MathUtil.max(bounds.getLeft() - grow, 0);
            int right = MathUtil.min(bounds.getRight() + grow, maxX);
            int top = bounds.getTop();
            int bottom = bounds.getBottom();
            region.box = new Bounds(left, top, right - left, bottom - top);
        }
    }

    public static ObjectList<Candidate> limitLargeRegions(ObjectList<Candidate> candidates, int maxX, int maxY) {
        float area = maxX * maxY;
        // Images over 1,500,000 pixels return the list unchanged. On smaller images, a candidate
        // covering at least 65% is replaced in place; for example, a 900x800 candidate on a
        // 1000x1000 image (72%) becomes the full frame.
        if (1500000.0 < (double) area)
            return candidates;

        // on smaller images a candidate covering most of the image is widened to the whole image
        for (int i = 0; i < candidates.size(); i++) {
            Candidate candidate = candidates.get(i);
            if (area * 0.65F <= candidate.rect.getWidth() * candidate.rect.getHeight()) {
                candidate.rect = new Bounds(0, 0, maxX, maxY);
            }
        }
        return candidates;
    }

    public static ObjectList<Candidate> process(List<CandidateRegion> regions, int maxX, int maxY) {
        updateAllBounds(regions, maxX, maxY);
        expandBounds(regions, maxX, maxY);
        return limitLargeRegions(mergeRegions(regions), maxX, maxY);
    }

    /**
     * A raw Comparator that casts both arguments to CandidateRegion and orders them by box area,
     * ascending.
     */
    public static class AreaComparator implements Comparator
    {
        public int compareArea(CandidateRegion x, CandidateRegion y)
        {
            return Int32Utils.compare(x.box.getWidth() * x.box.getHeight(), y.box.getWidth() * y.box.getHeight());
        }

        @Override
        public int compare(Object a, Object b) {
            return this.compareArea((CandidateRegion)a, (CandidateRegion)b);
        }
    }


}
