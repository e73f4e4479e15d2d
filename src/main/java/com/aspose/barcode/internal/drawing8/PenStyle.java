/*
 * Packs a pen's line style and option bits into one flags integer, alongside a width and an
 * optional dash array. The create factories choose the base style: 0 when no level is given, the
 * level's value, or 7 when a dash array is supplied. The constructor then combines the mask bits
 * and option flags into that base by OR.
 */
package com.aspose.barcode.internal.drawing8;

import com.aspose.barcode.internal.flags.Level;
import com.aspose.barcode.internal.flags.Mask;
import com.aspose.barcode.internal.flags.Option;

public final class PenStyle implements Cloneable {
    /**
     * Null pen (style 5) of width 0, for fills drawn without an outline.
     */
    public static final PenStyle DEFAULT = new PenStyle(5, 0, null, null, null);

    /**
     * The base style combined by OR with the mask bits and the option flags, so bits shared
     * between them merge.
     */
    int flags;
    int width;
    int[] dashArray;

    private PenStyle(int flags, int width, Mask mask, Option option, int[] dashArray) {
        this.flags = flags;
        if (mask != null)
            this.flags |= mask.getBits();
        if (option != null)
            this.flags |= option.getFlags();
        this.width = width;
        this.dashArray = dashArray;
    }

    public static PenStyle create(int width, Mask mask, Option option) {
        return new PenStyle(0, width, mask, option, null);
    }

    /**
     * A null level is refused, because its value becomes the base style.
     */
    public static PenStyle create(int width, Level level, Mask mask, Option option) {
        if (level == null)
            throw new IllegalArgumentException("DashStyle can't be null");
        return new PenStyle(level.getValue(), width, mask, option, null);
    }

    /**
     * Style 7 is used only by this factory, always with a non-empty dash array, which is stored as
     * given.
     */
    public static PenStyle create(int width, int[] dashArray, Mask mask, Option option) {
        if (dashArray == null)
            throw new IllegalArgumentException("dashArray can't be null");
        if (dashArray.length == 0)
            throw new IllegalArgumentException("dashArray can't be empty");
        return new PenStyle(7, width, mask, option, dashArray);
    }

    public int getFlags() {
        return this.flags;
    }

    public int getWidth() {
        return this.width;
    }

    public int[] getDashArray() {
        return this.dashArray;
    }
}
