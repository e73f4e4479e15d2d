/*
 * A hashed value that carries a color and a boolean flag. The matches method compares only the
 * color and the flag. equals also requires the same hash through the base class, and hashCode XORs
 * the base hash with the hashes of the color and the flag. Each constructor writes the color into
 * this object's own field with copyTo.
 */
package com.aspose.barcode.internal.layout6;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing5.Surface;
import com.aspose.barcode.internal.arrays.BooleanConverter;
import com.aspose.barcode.internal.util.BitUtil;

public class FontStyleValue extends HashedValue {
    /**
     * Starts as a copy of the empty color; every constructor then overwrites it through copyTo.
     */
    public ArgbColor color = ArgbColor.getEmpty().copy();
    public boolean flag = false;

    public FontStyleValue(Surface surface) {
        // Takes the surface's brush as the color, with hash 0 and flag false.
        this(0, surface.getBrush().copy(), false);
    }

    public FontStyleValue(ArgbColor argbColor) {
        this(0, argbColor.copy(), false);
    }

    public FontStyleValue(ArgbColor argbColor, boolean z) {
        this(0, argbColor.copy(), z);
    }

    public FontStyleValue(int i, ArgbColor argbColor, boolean z) {
        super(i);
        argbColor.copyTo(this.color);
        this.flag = z;
    }

    public FontStyleValue(FontStyleValue fontStyleValue) {
        super(fontStyleValue);
        fontStyleValue.color.copyTo(this.color);
        this.flag = fontStyleValue.flag;
    }

    /**
     * Copies all fields from the source and then replaces only the hash, so the result still
     * matches the source but is not equal to it when i differs from the source hash.
     */
    public FontStyleValue(int i, FontStyleValue fontStyleValue) {
        this(fontStyleValue);
        this.hash = i;
    }

    @Override
    public boolean matches(HashedValue hashedValue) {
        FontStyleValue fontStyleValue = BitUtil.safeCast(hashedValue, FontStyleValue.class);
        if (null == fontStyleValue) {
            return false;
        }
        // Leaves the hash out, so two values with different hashes but the same color and flag
        // match.
        return this.color.equals(BitUtil.toObject(fontStyleValue.color)) && BooleanConverter.areEqual(this.flag, fontStyleValue.flag);
    }

    @Override
    public boolean equals(Object obj) {
        FontStyleValue fontStyleValue = BitUtil.safeCast(obj, FontStyleValue.class);
        if (null != fontStyleValue) {
            // super.equals compares the hash fields, so equality needs the color, the flag and the
            // hash to agree.
            return this.color.equals(BitUtil.toObject(fontStyleValue.color)) && BooleanConverter.areEqual(this.flag, fontStyleValue.flag) && super.equals(obj);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (super.hashCode() ^ this.color.hashCode()) ^ BooleanConverter.getHashCode(this.flag);
    }
}
