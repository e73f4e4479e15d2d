/*
 * Holds one detected region as a set of samples on a grid of the given width, with a block id, a
 * running total and average of the sample weights, and two flags. Sample indices are row-major
 * cell numbers. Bounds in cell units are computed lazily from them, and scaled pixel bounds are
 * derived from those; both are cached on first use, so all samples should be added before either
 * is read. Static helpers build a new region from the samples of several, and equality looks only
 * at sample count and total weight.
 */
package com.aspose.barcode.internal.geometry3;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections.PointList;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.quadtree.Bounded;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

// represents results from a single tile detector
class TileRegion implements Bounded
{
    // id of block that is represented by current class
    public int getBlockId()
    {
        return blockId;
    }

    private void setBlockId(int value)
    {
        blockId = value;
    }

    private int blockId;
    
    public int getHeight()
    {
        return height;
    }

    private void setHeight(int value)
    {
        height = value;
    }

    private int height;

    public int getWidth()
    {
        return width;
    }

    private void setWidth(int value)
    {
        width = value;
    }

    private int width;

    public ObjectList<TileSample> getSamples()
    {
        return samples;
    }

    private void setSamples(ObjectList<TileSample> value)
    {
        samples = value;
    }

    private ObjectList<TileSample> samples;

    public double getAverageWeight()
    {
        return averageWeight;
    }

    public void setAverageWeight(double value)
    {
        averageWeight = value;
    }

    private double averageWeight;

    public double getTotalWeight()
    {
        return totalWeight;
    }

    public void setTotalWeight(double value)
    {
        totalWeight = value;
    }

    private double totalWeight;

    public boolean isNormalized()
    {
        return normalized;
    }

    /**
     * Starts with no samples, zero weights and both flags false.
     */
    public TileRegion(int height, int width, int blockId)
    {
        this.setHeight(height);
        this.setWidth(width);
        this.setBlockId(blockId);
        this.setSamples(new ObjectList<TileSample>());
    }

    public void setNormalized(boolean value)
    {
        normalized = value;
    }

    private boolean normalized;

    public boolean isInverted()
    {
        return inverted;
    }

    public void setInverted(boolean value)
    {
        inverted = value;
    }

    private boolean inverted;

    /**
     * Copies only height, width and block id; samples, weights and flags start empty, so mergeAll
     * and merge do not count any sample twice.
     */
    public TileRegion(TileRegion another)
    {
        this.setHeight(another.getHeight());
        this.setWidth(another.getWidth());
        this.setBlockId(another.getBlockId());
        this.setSamples(new ObjectList<TileSample>());
    }

    // check if this class is above provided threshold using this regions average weight
    public boolean meetsThreshold(double weight, float threshold)
    {
        // Example: an average of 0.8 and a threshold of 0.5 accept weights of 0.4 or more.
        return weight >= this.getAverageWeight() * threshold;
    }

    // add new sample to this class
    public void addSampleAt(int idx, double weight)
    {
        // Row-major split: width 64 and index 130 give x 2, y 2.
        int x = idx % this.getWidth();
        int y = idx / this.getWidth();

        TileSample sample = new TileSample();
        sample.setIndex(idx);
        sample.setWeight(weight);
        sample.setX(x);
        sample.setY(y);

        this.addSample(sample);
    }

    // add new sample to this class
    public void addSample(TileSample sample)
    {
        this.getSamples().addItem(sample);
        // Total and average are updated on each add, so for samples added through this method the
        // average covers the whole list.
        this.setTotalWeight(this.getTotalWeight() + sample.getWeight());
        this.setAverageWeight(this.getTotalWeight() / this.getSamples().size());
    }

    // add number of samples to this class
    public void addAllSamples(PointList<TileSample> samples)
    {
        Iterator<TileSample> iterator = samples.iterator();
        while (iterator.hasNext())
        {
            this.addSample(iterator.next());
    	}
    }

    /**
     * get regions bounds
     */
    public Bounds getBounds()
    {
    	// An empty bounds value means not yet computed; once computed, later samples no longer
    	// change it.
    	if (this.bounds.isEmpty())
    	{
    		computeBounds();
    	}
    	
        return this.bounds;
    }

    // get regions bounds for the source bitmap of presumed size
    public Bounds getScaledBounds(int target)
    {
        // The first call's target fixes the scale; later calls return the cached rectangle
        // whatever target they pass.
        if (!scaledBounds.isEmpty())
            return scaledBounds;

    	if (this.bounds.isEmpty())
    	    this.computeBounds();

        // Pixels per cell, rounded: target 640 and grid width 64 give 10, so cell bounds (3, 4, 5,
        // 2) become (30, 40, 50, 20).
        int scale = (int)MathUtil.round((double)(target / (float)this.getWidth()));

        int width = this.bounds.getWidth() * scale;
        int height = this.bounds.getHeight() * scale;

        this.scaledBounds = new Bounds(this.bounds.getX() * scale, this.bounds.getY() * scale, width, height);
        return this.scaledBounds;
    }

    /**
     * get indices of all samples in this bounds
     */
    public ObjectList<Integer> getIndices()
    {
        ObjectList<Integer> list = new ObjectList<Integer>();
        Iterator<TileSample> iterator = this.getSamples().iterate();
        while (iterator.hasNext())
        {
            list.add(iterator.next().getIndex());
    	}
    	
        return list;
    }

    private void computeBounds()
    {
        // cellPoints is rebuilt on each computation with one point per sample.
        cellPoints = new ObjectList<IntPoint>();

        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;

        Iterator<TileSample> iterator = this.getSamples().iterate();
        while (iterator.hasNext())
        {
            TileSample sample = iterator.next();
            int ix = sample.getIndex() % this.getWidth();
            int iy = sample.getIndex() / this.getWidth();

            if (maxX < ix)
                maxX = ix;

            if (maxY < iy)
                maxY = iy;

            if (minX > ix)
                minX = ix;

            if (minY > iy)
                minY = iy;

            cellPoints.add(new IntPoint(ix, iy));
    	}
    	
        // Width and height include both extremes, so a single sample gives a 1x1 rectangle.
        this.bounds = new Bounds(minX, minY, maxX - minX + 1, maxY - minY + 1);
    }

    // calculated bounds for this detector
    private Bounds bounds = Bounds.EMPTY.copy();

    // lazy loaded scaled bounds of this block
    private Bounds scaledBounds = Bounds.EMPTY.copy();

    // list of cached cells when generating bounds
    private ObjectList<IntPoint> cellPoints = null;

    @Override
    public Bounds bounds()
    {
        return getBounds();
    }

    // merge multiple results from single tile detector to a single one
    public static TileRegion mergeAll(ObjectList<TileRegion> regions)
    {
        // The list must not be empty. The first region supplies the header, and the samples of
        // every region, the first included, are appended without removing duplicates.
        TileRegion newRegion = new TileRegion(regions.getItem(0));
        Iterator<TileRegion> iterator = regions.iterate();
        while (iterator.hasNext())
        {
            TileRegion another = iterator.next();
            newRegion.addAllSamples(SystemArray.asList(another.getSamples().toArray(new TileSample[0])));
    	}
    	
        return newRegion;
    }

    public static TileRegion merge(TileRegion left, TileRegion right)
    {
        // The header comes from left; the samples of both sides are appended in order, left first.
        TileRegion newRegion = new TileRegion(left);
        newRegion.addAllSamples(SystemArray.asList(left.getSamples().toArray(new TileSample[0])));
        newRegion.addAllSamples(SystemArray.asList(right.getSamples().toArray(new TileSample[0])));

        return newRegion;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Block id and dimensions are not compared; two regions are equal when their sample counts
        // match and their total weights differ by at most 0.01.
        TileRegion other = BitUtil.cast(obj, TileRegion.class);
        if(other == null)
            return false;

    	// check sample size
        if (other.getSamples().size() != this.getSamples().size())
            return false;

        // check total weight
        if (MathUtil.abs(other.getTotalWeight() - this.getTotalWeight()) > 0.01)
            return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        // Combines the seed 17, block id, height, width and sample count with XOR.
        return 17 ^ this.getBlockId() ^ this.getHeight() ^ this.getWidth() ^ this.getSamples().size();
    }
}
