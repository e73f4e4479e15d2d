/*
 * A mutable record of a tag, a mode, an index and a count, with field-by-field copying and
 * equality behind BaseRecord's copy and clone methods.
 */
package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.runtime.BaseRecord;

class IndexedPixel extends BaseRecord
{
    public byte tag;
    public byte mode;
    public int index;
    public int count;

    public IndexedPixel()
    {
    }

    /**
     * Overwrites all four fields of tgt, so copy, clone, Clone and CloneTo each return a separate
     * object with equal fields.
     */
    public void copyTo(IndexedPixel tgt)
    {
        if (tgt == null) { tgt = new IndexedPixel(); }
        tgt.tag = tag;
        tgt.mode = mode;
        tgt.index = index;
        tgt.count = count;
    }

    public IndexedPixel copy()
    {
        IndexedPixel ret = new IndexedPixel();
        copyTo(ret);
        return ret;
    }

    @Override
    public Object clone() { return copy(); }

    private boolean equalsTo(IndexedPixel other)
    {
        return other.tag == tag && other.mode == mode && other.index == index && other.count == count;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (TypeUtils.referenceEquals(null, obj))
        {
            return false;
        }
        if (TypeUtils.referenceEquals(this, obj))
        {
            return true;
        }
        // Anything that is not an IndexedPixel is unequal; otherwise all four fields must match.
        if (!(obj instanceof IndexedPixel))
        {
            return false;
        }
        return equalsTo((IndexedPixel) obj);
    }

    /**
     * left must be non-null because its equals method is called; a null right gives false.
     */
    public static boolean areEqual(IndexedPixel left, IndexedPixel right)
    {
        return left.equals(right);
    }

    @Override
    public Object Clone() { return copy(); }

    @Override
    public void CloneTo(Object o) { copyTo((IndexedPixel) o); }
}
