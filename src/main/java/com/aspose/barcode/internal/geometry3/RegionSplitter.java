/*
 * Cuts a region into pieces along empty or sparse lines whose direction depends on its block id.
 * Block 0 uses a count of samples per y, block 1 a count per x, block 3 the diagonals x + y and
 * block 2 the diagonals x − y. In every mode the gap positions are sorted boundaries: each sample
 * goes to the first bucket whose boundary it does not pass, and only buckets large enough become
 * new regions. A region with no gaps is returned as is; one whose buckets are all too small yields
 * nothing.
 */
package com.aspose.barcode.internal.geometry3;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.Bounds;

import java.util.Iterator;

class RegionSplitter {
    /**
     * Size floor for a piece, compared against samples × height × height.
     */
    private final int minArea;
    /**
     * Fraction of the fullest histogram line below which a line counts as a gap; it is used only
     * by the two histogram modes.
     */
    private final float ratio;

    public RegionSplitter(int minArea, float ratio){
        this.minArea = minArea;
        this.ratio = ratio;
    }

    /**
     * Block ids outside 0 to 3 give an empty list, which removes the region.
     */
    public ObjectList<TileRegion> split(TileRegion source) {
        ObjectList<TileRegion> splitted = new ObjectList();
        if(source.getBlockId() == 0) {
            splitted.addRange((Iterable<TileRegion>)splitByColumns(source));
        } else if(source.getBlockId() == 1) {
            splitted.addRange((Iterable<TileRegion>)splitByRows(source));
        } else if(source.getBlockId() == 3) {
            splitted.addRange((Iterable<TileRegion>)splitDiagonalDown(source));
        } else if(source.getBlockId() == 2) {
            splitted.addRange((Iterable<TileRegion>)splitDiagonalUp(source));
        }
        return splitted;
    }

    private ObjectList<TileRegion> splitByColumns(TileRegion region) {
        ObjectList<TileRegion> splitted = new ObjectList();
        ObjectList<TileSample> samples = region.getSamples();
        Bounds bounds = region.getBounds().copy();
        int[] max = new int[]{0};
        // The histogram covers every y from top to bottom − 1 with an initial 0, so empty rows
        // show up as keys with a count of 0.
        ByteKeyMap<Integer, Integer> pixelMap = this.buildLengthHistogram(samples, bounds.getTop(), bounds.getBottom() - 1, max);
        int maxValue = max[0];
        ObjectList<Integer> gapIndexes = new ObjectList();
        Iterator iterator = pixelMap.getKeys().getIterator();

        while(iterator.hasNext()) {
            int i = (Integer)iterator.next();
            int val = pixelMap.getValue(i);
            // Example: a fullest row of 40 samples with ratio 0.4 gives a cut-off of 16, so rows
            // with fewer than 16 samples are gaps; with ratio 0, only empty rows qualify.
            if (val == 0 || val < (int)((float)maxValue * this.ratio)) {
                gapIndexes.add(i);
            }
        }

        if (gapIndexes.size() == 0) {
            splitted.add(region);
            return splitted;
        }

        // The map's key order is not relied on; sorting makes the bucket search below a scan for
        // the first boundary at or above the sample.
        gapIndexes.sortItems();
        ObjectList<ObjectList<TileSample>> samplePackages = new ObjectList();

        int i;
        // One more bucket than gaps, holding samples past the last gap; consecutive gap rows
        // produce empty buckets that isLargeEnough later drops.
        for(i = 0; i < gapIndexes.size() + 1; ++i) {
            samplePackages.add(new ObjectList());
        }

        for(Iterator sampleIterator = samples.iterate(); sampleIterator.hasNext(); ) {
            TileSample sample = (TileSample)sampleIterator.next();
            int bucket = gapIndexes.size();

            for(i = 0; i < gapIndexes.size(); ++i) {
                // A sample on a gap row belongs to the bucket that ends at that row.
                if (sample.getY() <= gapIndexes.getItem(i).intValue()) {
                    bucket = i;
                    break;
                }
            }

            samplePackages.get(bucket).addItem(sample);
        }

        for(Iterator packageIterator = samplePackages.iterate(); packageIterator.hasNext(); ) {
            ObjectList<TileSample> samplePackage = (ObjectList)packageIterator.next();
            // The size test uses the source region's height for every piece.
            if (this.isLargeEnough(samplePackage.size(), region.getHeight())) {
                TileRegion subRegion = new TileRegion(region);
                subRegion.addAllSamples(samplePackage);
                splitted.addItem(subRegion);
            }
        }

        return splitted;
    }

    private ObjectList<TileRegion> splitByRows(TileRegion region) {
        ObjectList<TileRegion> splitted = new ObjectList();
        ObjectList<TileSample> samples = region.getSamples();
        Bounds bounds = region.getBounds().copy();
        int[] max = new int[]{0};
        // Same scheme as splitByColumns, with the count taken per x from left to right − 1.
        ByteKeyMap<Integer, Integer> pixelMap = this.buildStartHistogram(samples, bounds.getLeft(), bounds.getRight() - 1, max);
        int maxValue = max[0];
        ObjectList<Integer> gapIndexes = new ObjectList();
        Iterator iterator = pixelMap.getKeys().getIterator();

        while(iterator.hasNext()) {
            int i = (Integer)iterator.next();
            int val = pixelMap.getValue(i);
            if (val == 0 || val < (int)((float)maxValue * this.ratio)) {
                gapIndexes.add(i);
            }
        }

        if (gapIndexes.size() == 0) {
            splitted.add(region);
            return splitted;
        }

        gapIndexes.sortItems();
        ObjectList<ObjectList<TileSample>> samplePackages = new ObjectList();

        int i;
        for(i = 0; i < gapIndexes.size() + 1; ++i) {
            samplePackages.add(new ObjectList());
        }

        for(Iterator sampleIterator = samples.iterate(); sampleIterator.hasNext(); ) {
            TileSample sample = (TileSample)sampleIterator.next();
            int bucket = gapIndexes.size();

            for(i = 0; i < gapIndexes.size(); ++i) {
                if (sample.getX() <= gapIndexes.get(i).intValue()) {
                    bucket = i;
                    break;
                }
            }

            ((ObjectList)samplePackages.get(bucket)).add(sample);
        }

        for(Iterator packageIterator = samplePackages.iterate(); packageIterator.hasNext(); ) {
            ObjectList<TileSample> samplePackage = (ObjectList)packageIterator.next();
            if (this.isLargeEnough(samplePackage.size(), region.getHeight())) {
                TileRegion subRegion = new TileRegion(region);
                subRegion.addAllSamples(samplePackage);
                splitted.add(subRegion);
            }
        }

        return splitted;
    }

    /**
     * Returns the start of each run of diagonals x + y that hold no sample, each as an offset from
     * top.
     */
    private ObjectList<Integer> findGaps(ObjectList<TileSample> samples, Bounds bounds) {
        ObjectList<Integer> gapIndexes = new ObjectList();

        // Scans the lines x + y = row + top, with row running from left minus height up to right
        // plus height, which covers every such line crossing the bounds.
        for(int row = bounds.getLeft() - bounds.getHeight(); row < bounds.getRight() + bounds.getHeight(); ++row) {
            boolean isSpace = true;
            Iterator iterator = samples.iterate();

            while(iterator.hasNext()) {
                TileSample sample = (TileSample)iterator.next();
                if (sample.getX() + sample.getY() == row + bounds.getTop()) {
                    isSpace = false;
                    break;
                }
            }

            // keep only the first line of each run of empty lines
            if (isSpace && (gapIndexes.size() == 0 || gapIndexes.get(gapIndexes.size() - 1).intValue() != row - 1)) {
                gapIndexes.add(row);
            }
        }

        return gapIndexes;
    }

    /**
     * Splits along empty x + y diagonals; a sample goes to the first gap whose diagonal sum it
     * does not exceed.
     */
    private ObjectList<TileRegion> splitDiagonalDown(TileRegion region) {
        ObjectList<TileRegion> splitted = new ObjectList();
        ObjectList<TileSample> samples = region.getSamples();
        Bounds bounds = region.getBounds().copy();
        ObjectList<Integer> gapIndexes = this.findGaps(samples, bounds.copy());
        if (gapIndexes.size() == 0) {
            splitted.add(region);
            return splitted;
        } else {
            ObjectList<ObjectList<TileSample>> samplePackages = new ObjectList();

            int i;
            for(i = 0; i < gapIndexes.size() + 1; ++i) {
                samplePackages.add(new ObjectList());
            }

            for(Iterator iterator = samples.iterate(); iterator.hasNext(); ) {
                TileSample sample = (TileSample)iterator.next();
                int bucket = gapIndexes.size();

                for(i = 0; i < gapIndexes.size(); ++i) {
                    if (sample.getX() + sample.getY() <= gapIndexes.get(i).intValue() + bounds.getTop()) {
                        bucket = i;
                        break;
                    }
                }

                ((ObjectList)samplePackages.get(bucket)).add(sample);
            }

            for(Iterator iterator = samplePackages.iterate(); iterator.hasNext(); ) {
                ObjectList<TileSample> samplePackage = (ObjectList)iterator.next();
                if (this.isLargeEnough(samplePackage.size(), region.getHeight())) {
                    TileRegion subRegion = new TileRegion(region);
                    subRegion.addAllSamples(samplePackage);
                    splitted.add(subRegion);
                }
            }

            return splitted;
        }
    }

    /**
     * For x − y diagonals, axisX = x − y + top. Within the bounds this ranges from left − height +
     * 1 to right − 1, so the loop covers every such line that crosses the box; only the first
     * empty line of each run is kept.
     */
    private ObjectList<Integer> findDiagonalGaps(ObjectList<TileSample> samples, Bounds bounds) {
        ObjectList<Integer> gapIndexes = new ObjectList();

        for(int axisX = bounds.getLeft() - bounds.getHeight(); axisX < bounds.getRight(); ++axisX) {
            boolean isSpace = true;
            Iterator iterator = samples.iterate();

            while(iterator.hasNext()) {
                TileSample sample = (TileSample)iterator.next();
                if (sample.getX() - sample.getY() == axisX - bounds.getTop()) {
                    isSpace = false;
                    break;
                }
            }

            if (isSpace && (gapIndexes.size() == 0 || gapIndexes.get(gapIndexes.size() - 1).intValue() != axisX - 1)) {
                gapIndexes.add(axisX);
            }
        }

        return gapIndexes;
    }

    /**
     * Same scheme as splitDiagonalDown, using x − y diagonals and the boundaries from
     * findDiagonalGaps.
     */
    private ObjectList<TileRegion> splitDiagonalUp(TileRegion region) {
        ObjectList<TileRegion> splitted = new ObjectList();
        ObjectList<TileSample> samples = region.getSamples();
        Bounds bounds = region.getBounds().copy();
        ObjectList<Integer> gapIndexes = this.findDiagonalGaps(samples, bounds.copy());
        if (gapIndexes.size() == 0) {
            splitted.add(region);
            return splitted;
        } else {
            ObjectList<ObjectList<TileSample>> samplePackages = new ObjectList();

            int i;
            for(i = 0; i < gapIndexes.size() + 1; ++i) {
                samplePackages.add(new ObjectList());
            }

            for(Iterator iterator = samples.iterate(); iterator.hasNext(); ) {
                TileSample sample = (TileSample)iterator.next();
                int bucket = gapIndexes.size();

                for(i = 0; i < gapIndexes.size(); ++i) {
                    if (sample.getX() - sample.getY() <= gapIndexes.getItem(i).intValue() - bounds.getTop()) {
                        bucket = i;
                        break;
                    }
                }

                ((ObjectList)samplePackages.get(bucket)).add(sample);
            }

            for(Iterator iterator = samplePackages.iterate(); iterator.hasNext(); ) {
                ObjectList<TileSample> samplePackage = (ObjectList)iterator.next();
                if (this.isLargeEnough(samplePackage.size(), region.getHeight())) {
                    TileRegion subRegion = new TileRegion(region);
                    subRegion.addAllSamples(samplePackage);
                    splitted.add(subRegion);
                }
            }

            return splitted;
        }
    }

    /**
     * Strict comparison: with a minimum of 1500 and a height of 10, a piece needs at least 16
     * samples, whereas filterBySize keeps a region with 15.
     */
    private boolean isLargeEnough(int size, int height) {
        return size * height * height > this.minArea;
    }

    /**
     * Counts samples per y into a map prefilled with 0 for every y in min..max; minMax[0] receives
     * the largest count, never below 1, so the ratio cut-off stays defined for an empty list.
     */
    private ByteKeyMap<Integer, Integer> buildLengthHistogram(ObjectList<TileSample> samples, int min, int max, int[] minMax) {
        minMax[0] = 1;
        ByteKeyMap<Integer, Integer> pixelCounts = new ByteKeyMap();
        for(int i = min; i <= max; i++) {
            pixelCounts.setValue(i, 0);
        }
        Iterator iterator = samples.iterate();

        while(iterator.hasNext()) {
            TileSample sample = (TileSample)iterator.next();
            pixelCounts.setValue(sample.getY(), pixelCounts.getValue(sample.getY()) + 1);
            if (minMax[0] < pixelCounts.getValue(sample.getY())) {
                minMax[0] = pixelCounts.getValue(sample.getY());
            }
        }

        return pixelCounts;
    }

    /**
     * Counts samples per x in the same way as buildLengthHistogram.
     */
    private ByteKeyMap<Integer, Integer> buildStartHistogram(ObjectList<TileSample> samples, int min, int max, int[] minMax) {
        minMax[0] = 1;
        ByteKeyMap<Integer, Integer> pixelCounts = new ByteKeyMap();
        for(int i = min; i <= max; i++) {
            pixelCounts.setValue(i, 0);
        }
        Iterator iterator = samples.iterate();

        while(iterator.hasNext()) {
            TileSample sample = (TileSample)iterator.next();
            pixelCounts.setValue(sample.getX(), pixelCounts.getValue(sample.getX()) + 1);
            if (minMax[0] < pixelCounts.getValue(sample.getX())) {
                minMax[0] = pixelCounts.getValue(sample.getX());
            }
        }
        return pixelCounts;
    }
}
