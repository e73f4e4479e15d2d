/*
 * Breaks a candidate region into smaller ones at sparse rows or columns of its point set. split
 * picks the order from dominantOrientation: 2 cuts rows first and then columns within each piece,
 * 0 does the reverse, and any other value returns the region alone. Each pass builds a histogram
 * of point positions over the extent and treats bins with fewer points than a fifth of the cross
 * extent as cuts. It then sorts points into the gaps between cuts and rebuilds each large enough
 * group as a new region through accumulate with the context.
 */
package com.aspose.barcode.internal.detection3;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.KeyValuePair;
import com.aspose.barcode.internal.drawing3.IntPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RegionSplitter
{
    private static final float minRatio = 0.2F;
    /**
     * The minimum scaled area a split group must reach; it is also passed to each new
     * CandidateRegion.
     */
    private int minArea;

    public RegionSplitter(int minArea)
    {
        this.minArea = minArea;
    }

    /**
     * Counts points per row (y value). Every row from 'from' to 'to' is seeded with zero so empty
     * rows still produce a bin, and points outside that range add bins of their own.
     */
    private ByteKeyMap<Integer, Integer> histogramX(List<IntPoint> points, int from, int to)
    {
        ByteKeyMap counts = new ByteKeyMap();

        int value;
        for (value = from; value <= to; ++value)
            counts.set((Object) value, (Object) 0);

        Iterator iterator = points.iterator();

        while (iterator.hasNext())
        {
            IntPoint point = (IntPoint) iterator.next();
            if (counts.containsKey((Object) point.getY()))
                counts.set((Object) point.getY(), (Object) (((Integer) counts.get((Object) point.getY())).intValue() + 1));
            else
                counts.set((Object) point.getY(), (Object) 1);
        }

        return counts;
    }

    /**
     * Works like histogramX but counts per column (x value), seeded over from..to.
     */
    private ByteKeyMap<Integer, Integer> histogramY(List<IntPoint> points, int from, int to)
    {
        ByteKeyMap counts = new ByteKeyMap();

        int value;
        for (value = from; value <= to; ++value)
            counts.set((Object) value, (Object) 0);

        Iterator iterator = points.iterator();

        while (iterator.hasNext())
        {
            IntPoint point = (IntPoint) iterator.next();
            if (counts.containsKey((Object) point.getX()))
                counts.set((Object) point.getX(), (Object) (((Integer) counts.get((Object) point.getX())).intValue() + 1));
            else
                counts.set((Object) point.getX(), (Object) 1);
        }

        return counts;
    }

    public List<CandidateRegion> split(DetectionContext context, CandidateRegion region)
    {
        ArrayList result = new ArrayList();
        // Orientation 2 cuts along rows first and then columns inside each piece, 0 reverses that
        // order, and other values are not split.
        if (region.dominantOrientation == 2)
        {
            List parts = this.splitAlongX(context, region);
            Iterator partIterator = parts.iterator();

            while (partIterator.hasNext())
            {
                CandidateRegion part = (CandidateRegion) partIterator.next();
                List subParts = this.splitAlongY(context, part);
                result.addAll(subParts);
            }
        }
        else if (region.dominantOrientation == 0)
        {
            List parts = this.splitAlongY(context, region);
            Iterator partIterator = parts.iterator();

            while (partIterator.hasNext())
            {
                CandidateRegion part = (CandidateRegion) partIterator.next();
                List subParts = this.splitAlongX(context, part);
                result.addAll(subParts);
            }
        }
        else
        {
            result.add(region);
        }

        return result;
    }

    private List<CandidateRegion> splitAlongX(DetectionContext context, CandidateRegion region)
    {
        ArrayList result = new ArrayList();
        int top = region.geometry.extent.getTop();
        int bottom = region.geometry.extent.getBottom();
        int left = region.geometry.extent.getLeft();
        int right = region.geometry.extent.getRight();
        ByteKeyMap counts = this.histogramX(region.points, top, bottom);
        // The threshold is a fifth of the extent width, so width 50 makes any row with fewer than
        // 10 points a cut. The zero test still marks empty rows when the width is zero.
        int width = right - left;
        ArrayList cuts = new ArrayList();
        ByteKeyMap.EntryIterator entries = counts.entryIterator();

        // empty or sparse rows become cut positions
        while (entries.hasNext())
        {
            KeyValuePair entry = entries.nextEntry();
            if (((Integer) entry.getValue()).intValue() == 0 || (float) ((Integer) entry.getValue()).intValue() < (float) width * 0.2F)
                cuts.add((Integer) entry.getKey());
        }

        // With no cuts, the same region object is returned rather than a rebuilt copy.
        if (cuts.size() == 0)
        {
            result.add(region);
            return (List) result;
        }
        else
        {
            // Cuts are sorted so the slot search below can stop at the first cut not above the
            // point.
            Collections.sort(cuts);
            ArrayList groups = new ArrayList();

            int groupIndex;
            int slot;
            ArrayList group;
            // n cuts give n+1 groups: one ending at each cut and one after the last.
            for (groupIndex = 0; groupIndex < cuts.size() + 1; ++groupIndex)
            {
                group = new ArrayList();
                groups.add(group);
            }

            slot = 0;

            // each point goes to the group of the first cut at or below it, or to the last group
            IntPoint point;
            for (Iterator iterator = region.points.iterate(); iterator.hasNext(); ((List) groups.get(slot)).add(point))
            {
                point = (IntPoint) iterator.next();

                // With cuts 12, 13 and 30, y 5 goes to group 0, y 13 to group 1, y 20 to group 2
                // and y 31 to group 3. A point on a cut row joins the group that ends there.
                for (slot = 0; slot < cuts.size(); ++slot)
                {
                    if (point.getY() <= (Integer) cuts.get(slot))
                    {
                        break;
                    }

                    if (slot == cuts.size() - 1)
                    {
                        slot = slot + 1;
                        break;
                    }
                }
            }

            Iterator groupIterator = groups.iterator();

            while (groupIterator.hasNext())
            {
                List groupPoints = (List) groupIterator.next();
                // Groups under minArea once scaled are dropped, which with a positive minArea
                // includes the empty groups between adjacent cuts. For example, scale 2 and
                // minArea 400 need at least 100 points.
                if (groupPoints.size() * region.scale * region.scale < this.minArea)
                    continue;
                // The new part copies scale and sizeScale, and all its other data comes from
                // accumulate over the group's points.
                CandidateRegion part = new CandidateRegion(this.minArea);
                part.scale = region.scale;
                part.sizeScale = region.sizeScale;
                Iterator pointIterator = groupPoints.iterator();

                while (pointIterator.hasNext())
                {
                    IntPoint groupPoint = (IntPoint) pointIterator.next();
                    part.accumulate(context, groupPoint.getX(), groupPoint.getY());
                }

                result.add(part);
            }

            return result;
        }
    }

    private List<CandidateRegion> splitAlongY(DetectionContext context, CandidateRegion region)
    {
        ArrayList result = new ArrayList();
        int top = region.geometry.extent.getTop();
        int bottom = region.geometry.extent.getBottom();
        int left = region.geometry.extent.getLeft();
        int right = region.geometry.extent.getRight();
        ByteKeyMap counts = this.histogramY(region.points, left, right);
        // This mirrors splitAlongX on columns, with the threshold set to a fifth of the extent
        // height.
        int height = bottom - top;
        ArrayList cuts = new ArrayList();
        ByteKeyMap.EntryIterator entries = counts.entryIterator();

        // empty or sparse columns become cut positions
        while (entries.hasNext())
        {
            KeyValuePair entry = entries.nextEntry();
            if (((Integer) entry.getValue()).intValue() == 0 || (float) ((Integer) entry.getValue()).intValue() < (float) height * 0.2F)
                cuts.add((Integer) entry.getKey());
        }

        if (cuts.size() == 0)
        {
            result.add(region);
            return (List) result;
        }
        else
        {
            Collections.sort(cuts);
            ArrayList groups = new ArrayList();

            int groupIndex;
            int slot;
            ArrayList group;
            for (groupIndex = 0; groupIndex < cuts.size() + 1; ++groupIndex)
            {
                group = new ArrayList();
                groups.add(group);
            }

            slot = 0;

            // each point goes to the group of the first cut at or right of it, or to the last group
            IntPoint point;
            for (Iterator iterator = region.points.iterate(); iterator.hasNext(); ((List) groups.get(slot)).add(point))
            {
                point = (IntPoint) iterator.next();

                for (slot = 0; slot < cuts.size(); ++slot)
                {
                    if (point.getX() <= (Integer) cuts.get(slot))
                    {
                        break;
                    }

                    if (slot == cuts.size() - 1)
                    {
                        slot = slot + 1;
                        break;
                    }
                }
            }

            Iterator groupIterator = groups.iterator();

            while (groupIterator.hasNext())
            {
                List groupPoints = (List) groupIterator.next();
                if (groupPoints.size() * region.scale * region.scale < this.minArea)
                    continue;
                CandidateRegion part = new CandidateRegion(this.minArea);
                part.scale = region.scale;
                part.sizeScale = region.sizeScale;
                Iterator pointIterator = groupPoints.iterator();

                while (pointIterator.hasNext())
                {
                    IntPoint groupPoint = (IntPoint) pointIterator.next();
                    part.accumulate(context, groupPoint.getX(), groupPoint.getY());
                }

                result.add(part);
            }

            return result;
        }
    }
}
