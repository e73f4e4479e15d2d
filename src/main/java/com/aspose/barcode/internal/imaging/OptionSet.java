/*
 * Holds three public option fields, a flag, an int limit and a title, and gives them value
 * semantics: copies are field by field and equality compares all three. copy, clone and Clone each
 * build a new instance and fill it through copyInto, while CloneTo writes into an existing one.
 */
package com.aspose.barcode.internal.imaging;

public class OptionSet extends com.aspose.barcode.internal.runtime.BaseRecord
{
    public boolean enabled;
    public int limit;
    public String title;
    public void copyInto(OptionSet target) {
        final OptionSet dest = target == null ? new OptionSet() : target;
        dest.enabled = this.enabled;
        dest.limit = this.limit;
        dest.title = this.title;
    }

    public OptionSet copy() {
        final OptionSet copy = new OptionSet();
        copyInto(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * All three comparisons always run; title goes through TypeUtils.equalValues instead of a
     * reference check.
     */
    private boolean equalsFields(OptionSet rhs)
    {
        boolean result;
        result = true;
        result &= rhs.enabled == this.enabled;
        result &= rhs.limit == this.limit;
        result &= com.aspose.barcode.internal.arrays.TypeUtils.equalValues(rhs.title, this.title);
        return result;
    }

    @Override
    public boolean equals(Object rhs)
    {
        if (com.aspose.barcode.internal.arrays.TypeUtils.isSameReference(null, rhs))
            return false;
        if (com.aspose.barcode.internal.arrays.TypeUtils.isSameReference(this, rhs))
            return true;
        if (!(rhs instanceof OptionSet))
            return false;
        return equalsFields((com.aspose.barcode.internal.imaging.OptionSet)rhs);
    }

    /**
     * op1 must be non-null since equals is called on it; a null op2 gives false.
     */
    public static boolean areEqual(OptionSet op1, OptionSet op2)
    {
        return op1.equals(op2);
    }
    @Override
    public Object Clone()
    {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target)
    {
        // Throws ClassCastException if target is not an OptionSet.
        this.copyInto((com.aspose.barcode.internal.imaging.OptionSet)target);
    }
}
