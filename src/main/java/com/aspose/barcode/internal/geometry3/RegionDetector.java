/*
 * Finds weighted regions in one direction's response map. Negative values are clamped, the
 * strongest pixels seed 8-connected region growth, and the grown regions then go through pairwise
 * merging, directional splitting and a size, weight and density filter. detect runs these stages
 * in that order and, when a sink is given, hands each intermediate list to it under a stage label.
 * Regions carry two flags used as visited markers (normalized in mergeAdjacent, inverted in
 * mergeRegions), so those passes change the regions they receive. The static mergeRegions groups
 * overlapping regions of a whole result set per block id and re-splits the groups with
 * RegionSplitter.
 */
package com.aspose.barcode.internal.geometry3;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.collections.KeyValuePair;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.enums.Orientation;
import com.aspose.barcode.internal.quadtree.AbstractSpatialIndex;
import com.aspose.barcode.internal.quadtree.QuadTree;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

class RegionDetector {
    private final double threshold = 0.4D;
    private final int minDimension = 5;
    private final float edgeRatio = 0.5F;
    private final float fillRatio = 0.2F;
    /**
     * Used twice: as the split ratio passed to splitRegions in detect, and in filterBySize as the
     * minimum share of a region's bounding box its samples must fill.
     */
    private static final float minRegionArea = 0.2F;
    /**
     * Size floor compared against samples × height × height, both in filterBySize and as the
     * RegionSplitter minimum.
     */
    private static final int minPixelCount = 1500;
    /**
     * Fraction of the map's peak a pixel needs to seed a region; the constructor caps it at the
     * split threshold.
     */
    private float growFactor = 0.3F;
    /**
     * Passed to TileRegion.meetsThreshold when growRegion decides whether a neighbour joins the
     * region.
     */
    private float mergeThreshold = 0.85F;
    /**
     * In filterBySize, the fraction of the strongest average weight a region must reach to be
     * kept.
     */
    private float splitFactor = 0.4F;

    public RegionDetector(float mergeThreshold, float splitThreshold){
        this.mergeThreshold = mergeThreshold;
        this.splitFactor = splitThreshold;
        // The seed threshold becomes the smaller of the split threshold and 0.3, so a split
        // threshold of 0.2 lowers seeding to 20% of the peak.
        this.growFactor = MathUtil.min(splitThreshold, this.growFactor);
    }

    /**
     * Stages run in a fixed order: collect, merge neighbours, split, filter. The list returned by
     * one stage is the input of the next, and the sink, when present, only observes each list.
     */
    public ObjectList<TileRegion> detect(double[] data, int blockId, int width, int height, Cancelable progress, TileSink sink) {
        progress.isCancelled(true);
        if (sink != null) {
            // The label is the Orientation name looked up from the height argument, followed by
            // the stage name.
            sink.emitVector(data, blockId, width, height, StringUtil.concat(new String[]{EnumBase.getName(Orientation.class, height), "Map"}));
        }

        ObjectList<TileRegion> regions = collectRegions(data, blockId, width, height, progress);
        progress.isCancelled(true);
        if (sink != null) {
            sink.emitRegions(regions, blockId, width, height, StringUtil.concat(new String[]{EnumBase.getName(Orientation.class, height), "Raw"}));
        }

        // The merge runs before splitting, so regions that were merged can be cut again along
        // their empty lines.
        regions = mergeAdjacent(regions);
        progress.isCancelled(true);
        if (sink != null) {
            sink.emitRegions(regions, blockId, width, height, StringUtil.concat(new String[]{EnumBase.getName(Orientation.class, height), "Merged"}));
        }

        // minRegionArea is passed here as the histogram ratio: rows or columns holding fewer than
        // 20% of the fullest one count as gaps.
        regions = splitRegions(regions, minRegionArea);
        progress.isCancelled(true);
        if (sink != null) {
            sink.emitRegions(regions, blockId, width, height, StringUtil.concat(new String[]{EnumBase.getName(Orientation.class, height), "Splitted"}));
        }

        regions = filterBySize(regions, splitFactor);
        progress.isCancelled(true);
        if (sink != null) {
            sink.emitRegions(regions, blockId, width, height, StringUtil.concat(new String[]{EnumBase.getName(Orientation.class, height), "Filtered"}));
        }

        return regions;
    }

    /**
     * Keeps a region only if samples × height × height is at least 1500, its average weight is at
     * least splitThreshold times the largest average weight, and its samples fill at least 20% of
     * its bounding box. Example: with a height of 10, at least 15 samples are needed; 30 samples
     * in a 10×10 box give a fill of 0.3 and pass. An empty input gives an empty result.
     */
    public static ObjectList<TileRegion> filterBySize(ObjectList<TileRegion> regions, float splitThreshold) {
        ObjectList<TileRegion> filterd = new ObjectList<>();
        // The 0.1 floor keeps the weight cut-off from collapsing to zero when every region is
        // weak.
        double max = 0.1D;

        for(Iterator iter = regions.iterate(); iter.hasNext(); ) {
            TileRegion region = (TileRegion)iter.next();
            max = region.getAverageWeight() > max ? region.getAverageWeight() : max;
        }

        for(Iterator iter = regions.iterate(); iter.hasNext(); ) {
            TileRegion region = (TileRegion)iter.next();
            Bounds bounds = region.getBounds().copy();
            // The fill ratio is computed in float, so a box smaller than its sample count still
            // compares correctly.
            if (region.getSamples().size() * region.getHeight() * region.getHeight() < minPixelCount || region.getAverageWeight() < max * splitThreshold || (float)region.getSamples().size() / (bounds.getWidth() * bounds.getHeight()) < minRegionArea) {
                continue;
            }
            filterd.addItem(region);
        }

        return filterd;
    }

    /**
     * Groups regions of the same block id whose boxes overlap enough, merges each group with
     * TileRegion.mergeAll, and re-splits the result with a ratio of 0, so only completely empty
     * lines cut a merged region. The inverted flag is set on every region visited, so regions
     * already flagged on entry are skipped.
     */
    public static ObjectList<TileRegion> mergeRegions(ObjectList<TileRegion> regions) {
        ObjectList<TileRegion> merged = new ObjectList();
        //split all regions by blocks
        ObjectList<TileRegion>[] splitted = (ObjectList<TileRegion>[])new ObjectList[4];

        int i;
        for(i = 0; i < splitted.length; ++i) {
            splitted[i] = new ObjectList();
        }

        for(Iterator iterator = regions.iterate(); iterator.hasNext(); ) {
            TileRegion region = (TileRegion)iterator.next();
            // Block ids 2 and 3 land in swapped slots, and ids outside 0 to 3 go to no bucket and
            // are dropped.
            switch(region.getBlockId()) {
                case 0:
                    splitted[0].addItem(region);
                    break;
                case 1:
                    splitted[1].addItem(region);
                    break;
                case 2:
                    splitted[3].addItem(region);
                    break;
                case 3:
                    splitted[2].addItem(region);
            }
        }

        for(i = 0; i < splitted.length; ++i) {
            // Each bucket gets its own spatial index, so regions of different block ids are never
            // grouped together.
            AbstractSpatialIndex<TileRegion> qt = new QuadTree(splitted[i]);
            for(int j = 0; j < splitted[i].size(); j++) {
                TileRegion region = splitted[i].getItem(j);
                if(region.isInverted()) continue;
                region.setInverted(true);
                ObjectList<TileRegion> groupRegions = new ObjectList<>();
                ObjectList<TileRegion> nextRegions = new ObjectList<TileRegion>();
                ObjectList<TileRegion> currentRegions = new ObjectList<TileRegion>();
                groupRegions.addItem(region);
                currentRegions.addItem(region);
                int prevSize = 0;
                //iterate over intersect
                while(prevSize < currentRegions.size()) {
                    for(Iterator iter = currentRegions.iterate(); iter.hasNext();) {
                        TileRegion base = (TileRegion)iter.next();
                        Bounds bounds = base.getBounds().copy();
                        ObjectList<TileRegion> sibilings = qt.queryRegion(bounds, 1);
                        for(Iterator sibIter = sibilings.iterate(); sibIter.hasNext();) {
                            TileRegion sibiling = (TileRegion)sibIter.next();
                            if(sibiling.isInverted()) continue;
                            Bounds bounds1 = base.getBounds().copy();
                            Bounds bounds2 = sibiling.getBounds().copy();
                            Bounds intersection1 = Bounds.intersect(bounds1.copy(), bounds2);
                            int unionArea = intersection1.getWidth() * intersection1.getHeight();
                            unionArea = bounds1.getWidth() * bounds1.getHeight() + bounds2.getWidth() * bounds2.getHeight() - unionArea;
                            Bounds intersection2 = GeometryUtils.union(bounds1, bounds2);
                            // A sibling joins when the area of the box around both boxes is less
                            // than 1.8 times the area they actually cover. Example: 10×10 boxes at
                            // (0,0) and (5,5) overlap by 25, cover 175, and the enclosing 15×15
                            // box is 225, a ratio of about 1.29, so they join.
                            if(((float)(intersection2.getWidth() * intersection2.getHeight()) / unionArea) < 1.8f) {
                                sibiling.setInverted(true);
                                nextRegions.addItem(sibiling);
                                groupRegions.addItem(sibiling);
                            }
                        }
                    }
                    currentRegions = nextRegions;
                    nextRegions = new ObjectList<TileRegion>();
                }
                // The group always holds at least the seed region, so every unvisited seed yields
                // one merged region.
                if(prevSize < groupRegions.size()) {
                    TileRegion mergedRegion = TileRegion.mergeAll(groupRegions);
                    merged.addItem(mergedRegion);
                }
            }
        }

        return splitRegions(merged, 0.0F);
    }

    /**
     * Clamps negative values to 0 in the caller's array, takes the peak (at least 0.1), and grows
     * a region from every seed above peak × growFactor that no earlier region has already covered.
     * Seeds are taken strongest first, so each region starts at its local maximum. Example: a peak
     * of 2.0 with growFactor 0.3 gives a seed threshold of 0.6.
     */
    private ObjectList<TileRegion> collectRegions(double[] data, int blockId, int width, int height, Cancelable progress) {
        double peak = 0.1D;

        for(int i = 0; i < data.length; ++i) {
            data[i] = data[i] < 0.0D ? 0.0D : data[i];
            peak = data[i] > peak ? data[i] : peak;
        }

        List<Integer> indices = this.indicesAbove(data, peak * (double)this.growFactor);
        // The bitmap marks pixels already claimed; its height comes from the data length, so the
        // data must hold whole rows of the given width.
        ByteBitmap2 bmp = new ByteBitmap2(width, data.length / width);
        progress.isCancelled(true);
        ObjectList<TileRegion> regions = new ObjectList();
        Iterator iterator = indices.iterator();

        while(iterator.hasNext()) {
            int index = ((Integer)iterator.next()).intValue();
            // skip pixels already taken by a grown region
            if ((bmp.data[index] & 255) <= 0) {
                regions.addItem(this.growRegion(data, index, bmp, blockId, width, height, progress));
            }
        }

        return regions;
    }

    /**
     * Regions with one sample or none are dropped before splitting; the others are replaced by
     * whatever pieces RegionSplitter returns, which may be none.
     */
    public static ObjectList<TileRegion> splitRegions(ObjectList<TileRegion> regions, float splitThreshold) {
        ObjectList<TileRegion> splitted = new ObjectList();
        RegionSplitter splitter = new RegionSplitter(minPixelCount, splitThreshold);

        for(Iterator iterator = regions.iterate(); iterator.hasNext(); ) {
            TileRegion region = (TileRegion)iterator.next();
            if (region.getSamples().size() > 1) {
                splitted.addRange((Iterable)splitter.split(region));
            }
        }

        return splitted;
    }

    /**
     * Pairs each region with the first later-found unconsumed region that canMerge accepts, marks
     * both as consumed through the normalized flag, and appends their merge to the same list.
     * Because the loop reads regions.size() on every pass, the merged region is visited later and
     * can absorb further neighbours. Only regions still unflagged at the end are returned.
     */
    private ObjectList<TileRegion> mergeAdjacent(ObjectList<TileRegion> regions) {
        ObjectList<TileRegion> mergedRegions = new ObjectList();

        label31:
        for(int i = 0; i < regions.size(); ++i) {
            TileRegion region1 = regions.get(i);
            if (!region1.isNormalized()) {
                Iterator iterator = regions.iterate();

                TileRegion region2;
                // The nested loops skip consumed regions and the region itself, and stop at the
                // first candidate canMerge accepts; if none is found, the outer loop moves on.
                do {
                    do {
                        do {
                            if (!iterator.hasNext()) {
                                continue label31;
                            }

                            region2 = (TileRegion)iterator.next();
                        } while(region2.isNormalized());
                    } while(region2.equals(region1));
                } while(!this.canMerge(region1, region2));

                region2.setNormalized(true);
                region1.setNormalized(true);
                region2.setNormalized(true);
                regions.add(TileRegion.merge(region1, region2));
            }
        }

        for(Iterator iterator = regions.iterate(); iterator.hasNext(); ) {
            TileRegion region = (TileRegion)iterator.next();
            if (!region.isNormalized()) {
                mergedRegions.add(region);
            }
        }

        return mergedRegions;
    }

    /**
     * Rejects pairs whose average weights differ by 40% or more of the larger one. Example: 1.0
     * and 0.7 differ by 0.3 and pass, while 1.0 and 0.5 are rejected.
     */
    private boolean canMerge(TileRegion a, TileRegion b) {
        double maxVal = MathUtil.max(a.getAverageWeight(), b.getAverageWeight());
        if (MathUtil.abs(a.getAverageWeight() - b.getAverageWeight()) / maxVal >= 0.4D) {
            return false;
        } else {
            Bounds bb1 = a.getBounds().copy();
            int s1 = bb1.getWidth() * bb1.getHeight();
            float d1 = (float)a.getSamples().size() / (float)s1;
            Bounds bb2 = b.getBounds().copy();
            int s2 = bb2.getWidth() * bb2.getHeight();
            float d2 = (float)b.getSamples().size() / (float)s2;
            // Mean fill of the two boxes. Example: 50 samples in each of two 10×10 boxes gives
            // 0.5.
            float density = (d1 + d2) / 2.0F;
            Bounds intersect = GeometryUtils.union(bb1, bb2);
            int ti = intersect.getWidth() * intersect.getHeight();
            // Fill of the enclosing box relative to that mean. In the example above, an enclosing
            // box of 20×10 gives 100/200/0.5 = 1.0 and passes; a 50×10 box gives 0.4 and is
            // rejected.
            float intersectionDensity = (float)(a.getSamples().size() + b.getSamples().size()) / (float)ti / density;
            if (intersectionDensity < 0.5F) {
                return false;
            } else {
                // The regions must also touch or come close: the first box is inflated by 5 and
                // must intersect the second.
                bb1.inflate(5, 5);
                return bb1.intersectsWith(bb2.copy());
            }
        }
    }

    /**
     * Returns the indices of all values at or above thresh, ordered by falling value, with equal
     * values in rising index order. The comparator sorts ties by descending index, and the
     * reversal turns that around: two 0.9 values at indices 3 and 7 come out as 3, then 7.
     */
    private List<Integer> indicesAbove(double[] data, double thresh) {
        List<KeyValuePair<Integer, Double>> list = new ArrayList();

        for(int i = 0; i < data.length; ++i) {
            if (data[i] >= thresh) {
                list.add(new KeyValuePair(i, data[i]));
            }
        }

        list.sort(new RegionDetector.PeakComparator());
        List<Integer> indexes = new ArrayList();

        // strongest values first
        for(int i = list.size() - 1; i >= 0; --i) {
            indexes.add(list.get(i).getKey());
        }

        return indexes;
    }

    /**
     * Breadth-first 8-connected growth from startIndex. Each wave checks for cancellation, and a
     * neighbour joins if the bitmap has not marked it and region.meetsThreshold accepts its value.
     * Pixels are marked as soon as they join, so no pixel enters two regions or is queued twice.
     */
    private TileRegion growRegion(double[] plain, int startIndex, ByteBitmap2 bmp, int blockId, int width, int height, Cancelable progress) {
        TileRegion region = new TileRegion(blockId, width, height);
        region.addSampleAt(startIndex, plain[startIndex]);
        bmp.data[startIndex] = 1;
        ObjectList<Integer> opened = new ObjectList();
        opened.addItem(Integer.valueOf(startIndex));

        while(0 < opened.size()) {
            progress.isCancelled(true);
            ObjectList<Integer> nOpened = new ObjectList();
            Iterator iterator = opened.iterate();

            while(iterator.hasNext()) {
                int lgi = ((Integer)iterator.next()).intValue();
                // Example: with a width of 100, index 250 is x = 50, y = 2.
                int x = lgi % bmp.width;
                int y = lgi / bmp.width;
                // only interior pixels have all eight neighbours
                if (x > 0 && x < bmp.width - 1 && y > 0 && y < bmp.height - 1) {
                    int[] neighbors = new int[]{lgi + 1, lgi - 1, lgi + width, lgi - width, lgi + width + 1, lgi - width - 1, lgi - width + 1, lgi + width - 1};

                    for(int ngi : neighbors) {
                        if ((bmp.data[ngi] & 255) <= 0 && region.meetsThreshold(plain[ngi], this.mergeThreshold)) {
                            nOpened.addItem(Integer.valueOf(ngi));
                            bmp.data[ngi] = 1;
                            region.addSampleAt(ngi, plain[ngi]);
                        }
                    }
                }
            }

            opened = nOpened;
        }

        return region;
    }

    /**
     * Orders (index, value) pairs by ascending value and, for equal values, by descending index;
     * indicesAbove reverses this order.
     */
    private static class PeakComparator implements Comparator {
        public int compareEntries(KeyValuePair<Integer, Double> o1, KeyValuePair<Integer, Double> o2) {
            int sc = o1.getValue().compareTo(o2.getValue());
            return sc != 0 ? sc : o2.getKey().compareTo(o1.getKey());
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareEntries((KeyValuePair<Integer, Double>) o1, (KeyValuePair<Integer, Double>)o2);
        }
    }
}
