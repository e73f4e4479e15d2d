/*
 * Stores one probe point of a MICR character template: a horizontal fraction, a vertical fraction
 * and the shade expected there. MicrReader.matchesPattern scales the fractions by a candidate
 * box's width and height to pick the pixel it tests, and the copy, clone and equality members let
 * a point be duplicated and compared by value.
 */
package com.aspose.barcode.internal.micr;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.runtime.BaseRecord;

class MicrBar extends BaseRecord
{
    /**
     * Fraction of the candidate box width added to its left edge to give the sampled x.
     */
    public float position;
    /**
     * Fraction of the box height added to its top edge to give the sampled y.
     */
    public float weight;
    /**
     * When true, matchesPattern accepts a smoothed value above 0x99; when false, one at or below
     * 0x99.
     */
    public boolean isDark;

    public MicrBar()
    {
    }

    public MicrBar(float position, float weight, boolean dark)
    {
        this.position = position;
        this.weight = weight;
        this.isDark = dark;
    }

    public void copyTo(MicrBar target)
    {
        target.position = this.position;
        target.weight = this.weight;
        target.isDark = this.isDark;
    }

    public MicrBar copy()
    {
        MicrBar target = new MicrBar ();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    /**
     * Exact float comparison with no tolerance.
     */
    private boolean __Equals(MicrBar other)
    {
        return
                (other.position == this.position) &&
                        (other.weight == this.weight) &&
                        (other.isDark == this.isDark);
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
        if (!(obj instanceof MicrBar))
        {
            return false;
        }
        return this.__Equals((MicrBar) obj);
    }

    @Override
    public Object Clone()
    {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target)
    {
        // The cast throws ClassCastException when target is not a MicrBar.
        this.copyTo((MicrBar) target);
    }
}
