/*
 * Holds a date and time as six plain integer fields and gives it value behaviour: field-by-field
 * copying, equality over all six fields and a bracketed text form. copy, clone and Clone each
 * build a new instance and fill it through copyTo, and CloneTo sends the generic record copy
 * through the same method.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.util.BitUtil;

class DateTimeValue extends BaseRecord
{
    public int year;

    public int month;

    public int day;

    public int hours;

    public int minutes;

    public int seconds;

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        // Each field is boxed and written after its label, giving text of the form "[Year=…;
        // Month=…; Day=…; Hours=…; Minutes=… Seconds=…]"; Minutes and Seconds carry no trailing
        // semicolon.
        sb.appendFormat("[Year={0};", new Object[]{BitUtil.box(year)});
        sb.appendFormat(" Month={0};", new Object[]{BitUtil.box(month)});
        sb.appendFormat(" Day={0};", new Object[]{BitUtil.box(day)});
        sb.appendFormat(" Hours={0};", new Object[]{BitUtil.box(hours)});
        sb.appendFormat(" Minutes={0}", new Object[]{BitUtil.box(minutes)});
        sb.appendFormat(" Seconds={0}]", new Object[]{BitUtil.box(seconds)});

        return sb.toString();
    }

    public void copyTo(DateTimeValue value)
    {
        if (value == null)
        {
            value = new DateTimeValue();
        }

        // Every field of the target is overwritten, so the target ends up with exactly these six
        // values.
        value.year = this.year;
        value.month = this.month;
        value.day = this.day;
        value.hours = this.hours;
        value.minutes = this.minutes;
        value.seconds = this.seconds;
    }

    public DateTimeValue copy()
    {
        DateTimeValue result = new DateTimeValue();

        this.copyTo(result);

        return result;
    }

    public Object clone()
    {
        return this.copy();
    }

    private boolean hasSameFields(DateTimeValue value)
    {
        return value.year == this.year
            && value.month == this.month
            && value.day == this.day
            && value.hours == this.hours
            && value.minutes == this.minutes
            && value.seconds == this.seconds;
    }

    /**
     * Returns false for null and for other types and true for the same reference; otherwise it
     * compares all six fields as stored, so 60 seconds and 1 minute count as different.
     */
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
        if (!(obj instanceof DateTimeValue))
        {
            return false;
        }
        return hasSameFields((DateTimeValue)obj);
    }

    /**
     * Delegates to first.equals, so first must be non-null.
     */
    public static boolean areEqual(DateTimeValue first, DateTimeValue second)
    {
        return first.equals(second);
    }

    @Override
    public Object Clone()
    {
        return this.copy();
    }

    /**
     * The argument is cast to DateTimeValue, so any other type fails with a ClassCastException.
     */
    @Override
    public void CloneTo(Object o)
    {
        copyTo((DateTimeValue) o);
    }
}
