/*
 * Describes one MICR template for matchesPattern: the probe bars to test, the character it stands
 * for, and the expected width-to-height ratio in score. Templates can be copied, cloned and
 * compared by value.
 */
package com.aspose.barcode.internal.micr;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.runtime.BaseRecord;

/**
 * MICR symbol used for pattern matching.
 */
class MicrSymbol extends BaseRecord
{
    public MicrBar[] bars;
    public char character;
    /**
     * Expected box width divided by height; matchesPattern rejects boxes more than 0.175 away from
     * it.
     */
    public float score;
    public boolean valid;

    public void copyTo(MicrSymbol target)
    {
        target.character = this.character;
        // Only the array reference is copied, so copy and original share the same MicrBar objects.
        target.bars = this.bars;
        target.score = this.score;
        target.valid = this.valid;
    }

    public MicrSymbol copy()
    {
        MicrSymbol target = new MicrSymbol ();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean __Equals(MicrSymbol other)
    {
        return
                (other.character == this.character) && TypeUtils.equalValues(other.bars, this.bars) &&
                        (other.score == this.score) && (other.valid == this.valid);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (TypeUtils.isSameReference(null, obj))
        {
            return false;
        }
        if (TypeUtils.isSameReference(this, obj))
        {
            return true;
        }
        if (!(obj instanceof MicrSymbol))
        {
            return false;
        }
        return this.__Equals((MicrSymbol) obj);
    }

    public MicrSymbol()
    {
    }

    @Override
    public Object Clone()
    {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target)
    {
        this.copyTo((MicrSymbol) target);
    }
}
