/*
 * Holds a CMYK color packed into the low 32 bits of a long, one byte per component with cyan
 * highest and black lowest, plus a flag that separates a real color from the empty one. fromCmyk
 * checks each component and packs them, and the getters shift and mask the bytes back out.
 * Equality, hashing and every copy path work on the same two fields: the packed value and the
 * flag.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;

@com.aspose.barcode.internal.arrays.AnnotationMarker
public class Color2 extends com.aspose.barcode.internal.runtime.BaseRecord {

    private final static Color2 EMPTY = new Color2();
    private final static int CYAN_SHIFT = 24;
    private final static int MAGENTA_SHIFT = 16;
    private final static int YELLOW_SHIFT = 8;
    private final static int BLACK_SHIFT = 0;

    /**
     * False only for instances made by the public constructor, EMPTY included; fromCmyk(0, 0, 0,
     * 0) also packs to 0, yet it still differs from EMPTY through this flag.
     */
    private boolean initialized;
    private long value;

    public Color2() {
    }

    private Color2(long value) {
        this.value = value;
        this.initialized = true;
    }

    public static Color2 getEmpty() {
        return EMPTY;
    }

    /**
     * The cyan component value of this {@link Color2} structure.
     */
    public byte getCyan() {
        // Returns a signed byte, so a stored 255 comes back as -1; mask the result with 0xFF to
        // get 0 to 255.
        return (byte)((value >> CYAN_SHIFT) & 0xFF);
    }

    /**
     * The magenta component value of this {@link Color2} structure.
     */
    public byte getMagenta() {
        return (byte)((value >> MAGENTA_SHIFT) & 0xFF);
    }

    /**
     * The yellow component value of this {@link Color2} structure.
     */
    public byte getYellow() {
        return (byte)((value >> YELLOW_SHIFT) & 0xFF);
    }

    /**
     * The black component value of this {@link Color2} structure.
     */
    public byte getBlack() {
        return (byte)((value >> BLACK_SHIFT) & 0xFF);
    }

    public boolean isEmpty() {
        return !initialized;
    }

    /**
     * Components are checked in cyan, magenta, yellow, black order, and the first one outside 0 to
     * 255 throws with its name.
     */
    public static Color2 fromCmyk(int cyan, int magenta, int yellow, int black) {
        checkComponent(cyan, "cyan");
        checkComponent(magenta, "magenta");
        checkComponent(yellow, "yellow");
        checkComponent(black, "black");

        return new Color2(packCmyk(cyan, magenta, yellow, black));
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash = hash ^ com.aspose.barcode.internal.arrays.Int64Helper.hashCodeOf(value);
        hash = hash ^ com.aspose.barcode.internal.arrays.BooleanConverter.getHashCode(initialized);
        return hash;
    }

    private static void checkComponent(int value, String baseName) {
        if ((value < 0) || (value > 255))
            throw new ArgumentOutOfRangeException(baseName);
    }

    private static long packCmyk(int cyan, int magenta, int yellow, int black) {
        // For cyan 255 the int shift sets the sign bit, which widening to long would sign-extend;
        // the mask keeps only the low 32 bits, so fromCmyk(255, 128, 0, 16) gives 0xFF800010L.
        return (cyan << CYAN_SHIFT | magenta << MAGENTA_SHIFT | yellow << YELLOW_SHIFT | black << BLACK_SHIFT) & 0xFFFFFFFFL;
    }

    public long getValue() {
        return value;
    }

    /**
     * Overwrites both fields of the target; copy, clone, Clone and CloneTo all go through here.
     */
    public void copyTo(Color2 value) {
        value.initialized = this.initialized;
        value.value = this.value;
    }

    public Color2 copy() {
        Color2 result = new Color2();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equalsValue(Color2 rhs) {
        return rhs.initialized == this.initialized
            && rhs.value == this.value;
    }

    @Override
    public boolean equals(Object rhs) {
        assert rhs != null;
        if (com.aspose.barcode.internal.arrays.TypeUtils.isSameReference(null, rhs)) {
            return false;
        }
        if (com.aspose.barcode.internal.arrays.TypeUtils.isSameReference(this, rhs)) {
            return true;
        }
        if (!(rhs instanceof Color2)) {
            return false;
        }
        return equalsValue((Color2) rhs);
    }

    public static boolean areEqual(Color2 lhs, Color2 rhs) {
        return lhs.equals(rhs);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object value) {
        copyTo((Color2) value);
    }
}
