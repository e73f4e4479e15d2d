/*
 * A small mutable record of a bit reservoir: an int of buffered bits plus a count of how many
 * low-order bits are still unread. Copy, clone and equality all work field by field over these two
 * values.
 */
package com.aspose.barcode.internal.ffa;

import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.arrays.TypeUtils;

class BitBuffer extends BaseRecord
{
    /**
     * New bytes are shifted in at the low end, so only the lowest count bits are unread; readers
     * mask off anything above them.
     */
    public int bits;
    public int count;

    public BitBuffer()
    {
    }

    public void copyTo(BitBuffer target)
    {
        if (target == null)
        {
            target = new BitBuffer();
        }

        target.bits = this.bits;
        target.count = this.count;
    }

    public BitBuffer copy()
    {
        BitBuffer result = new BitBuffer();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean matches(BitBuffer other)
    {
        return other.bits == this.bits && other.count == this.count;
    }

    /**
     * Equal when the other object is a BitBuffer with the same bits and count; the same reference
     * counts as equal without comparing fields.
     */
    @Override
    public boolean equals(Object other)
    {
        assert other != null;

        if (TypeUtils.isSameReference(null, other))
        {
            return false;
        }
        else if (TypeUtils.isSameReference(this, other))
        {
            return true;
        }
        else
        {
            return other instanceof BitBuffer ? this.matches((BitBuffer) other) : false;
        }
    }

    public static boolean areEqual(BitBuffer first, BitBuffer second)
    {
        return first.equals(second);
    }

    @Override
    public Object Clone()
    {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target)
    {
        this.copyTo((BitBuffer) target);
    }
}
