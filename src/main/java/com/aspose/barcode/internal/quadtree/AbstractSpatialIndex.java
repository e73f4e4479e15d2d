package com.aspose.barcode.internal.quadtree;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.collections.ObjectList;

//--------------------------------------------------------------------------------
//   Class used to store bundles of items and their bounds
//--------------------------------------------------------------------------------
public abstract class AbstractSpatialIndex<T extends Bounded>
{
    /**
     * Returns an enlarged copy and leaves the caller's bounds untouched; a width of 10 with delta
     * 3 becomes 16.
     */
    protected Bounds inflate(Bounds b, int delta)
    {
        Bounds r = b.copy();
        r.inflate(delta, delta);
        return r;
    }

    /**
     * An empty list divides by zero and yields NaN, which the int cast turns into 0. The sums are
     * int and can overflow with many large coordinates.
     */
    protected IntPoint computeCenter(
            java.util.List<BoundedItem<T>> items
    )
    {
        int cx = 0;
        int cy = 0;
        //  iterate over all entries and accumulate the centers
        for (int index = 0; index < items.size(); ++index)
        {
            Bounds b = items.get(index).bounds;
            cx += b.getX() + b.getWidth() / 2;
            cy += b.getY() + b.getHeight() / 2;
        }

        //  compute the average and return
        double ax = (double) cx / (double) (long) (items.size());
        double ay = (double) cy / (double) (long) (items.size());
        // Adding 0.5 before truncation rounds non-negative averages to nearest, but negative
        // averages round toward zero instead.
        return new IntPoint((int) (ax + 0.5), (int) (ay + 0.5));
    }

    /**
     * Needs at least one item, since the first entry seeds the search. Squared distances are
     * compared, so no square root is needed, but they can overflow int for far-apart points.
     */
    protected IntPoint nearestPoint(java.util.List<BoundedItem<T>> items)
    {
        //  initialize the variables with the first values
        IntPoint pCenter = computeCenter(items).copy();
        IntPoint pNearest = items.get(0).bounds.getLocation().copy();
        int distance =
                (pCenter.getX() - pNearest.getX())
                        * (pCenter.getX() - pNearest.getX())
                        + (pCenter.getY() - pNearest.getY())
                        * (pCenter.getY() - pNearest.getY());

        //  re-compute the values
        for (int index = 0; index < items.size(); ++index)
        {
            IntPoint pCurr = items.get(index).bounds.getLocation();
            int d =
                    (pCenter.getX() - pCurr.getX()) * (pCenter.getX() - pCurr.getX())
                            + (pCenter.getY() - pCurr.getY())
                            * (pCenter.getY() - pCurr.getY());

            if (d < distance)
            {
                distance = d;
                // Copies into pNearest rather than keeping a reference, so the returned point
                // never aliases an item's bounds.
                pCurr.copyTo(pNearest);
            }
        }

        return pNearest;
    }

    /**
     * Every edge is inclusive, so b2 counts as contained even when it touches b1's border. Equal
     * bounds contain each other.
     */
    public boolean contains(Bounds b1, Bounds b2)
    {
        //  b1 is not to the left b2 and
        //  b1 is not to the right b2 and
        //  b1 is not to the top b2 and
        //  b1 is not to the bottom b2
        return b1.getLeft() <= b2.getLeft() && b2.getLeft() + b2.getWidth() <= b1.getLeft() + b1.getWidth() && b1.getTop() <= b2.getTop() && b2.getTop() + b2.getHeight() <= b1.getTop() + b1.getHeight();
    }


    //   Retrieval Interface
    //--------------------------------------------------------------------------------

    //   Regular
    public java.util.List<T> getItems()
    {
        //  local variables
        java.util.List<BoundedItem<T>> items = allEntries();

        java.util.List<T> result = new java.util.ArrayList<T>(items.size());
        //  gather items
        for (int index = 0; index < items.size(); ++index)
        {
            result.add(items.get(index).value);
        }

        return result;
    }

    //   Spatial
    public ObjectList<T> queryRegion(final Bounds b, int nDistance)
    {
        //  local variables
        Bounds bInfl = inflate(b, nDistance);

        //  query the items using the range search
        java.util.List<BoundedItem<T>>  items = query(bInfl.copy());

        //  prepare the result
        ObjectList<T> result = new ObjectList<T>(items.size());
        //  gather items
        for (int index = 0; index < items.size(); ++index)
        {
            // Filters again with the inflated bounds, so only entries fully inside are returned,
            // whatever the range search let through.
            if (bInfl.contains(items.get(index).bounds))
                result.add(items.get(index).value);
        }

        return result;
    }

    public java.util.List<T> queryAround(T item, int nDistance)
    {
        return queryRegion(item.bounds().copy(), nDistance);
    }

    //   Building Interface
    //--------------------------------------------------------------------------------
    public void addAll(java.util.List<T> items)
    {
        //  prepare entries
        java.util.List<BoundedItem<T>> entries = new java.util.ArrayList<BoundedItem<T>>();
        for (int index = 0; index < items.size(); ++index)
        {
            entries.add(new BoundedItem<T>(items.get(index)));
        }

        //  add the entries to the tree in batch mode
        insertEntries(entries);
    }

    public void addAll(T[] items)
    {
        //  prepare entries
        java.util.List<BoundedItem<T>> entries = new java.util.ArrayList<BoundedItem<T>>();
        for (int index = 0; index < items.length; ++index)
        {
            entries.add(new BoundedItem<T>(items[index]));
        }

        //  add the entries to the tree in batch mode
        insertEntries(entries);
    }

    public void add(T item)
    {
        //  insert a single item
        insertEntry(new BoundedItem<T>(item));
    }

    public void remove(T item)
    {
        removeEntry(new BoundedItem<T>(item));
    }

    //   Virtual Interface
    //--------------------------------------------------------------------------------

    //   Inner representation
    protected abstract java.util.List<BoundedItem<T>> query(Bounds b);
    //   Inner representation
    protected abstract java.util.List<BoundedItem<T>> allEntries();

    //   Inner representation
    protected abstract void insertEntries(java.util.List<BoundedItem<T>> items);
    //   Build interface
    protected abstract void insertEntry(BoundedItem<T> bi);
    //   Build interface
    protected abstract void removeEntry(BoundedItem<T> bi);

    //   Building Interface
    public abstract void clear();
}
