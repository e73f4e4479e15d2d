package com.aspose.barcode.generation.v3;

import com.aspose.barcode.generation.ITF14BorderType;
import com.aspose.barcode.generation.Unit;
import com.aspose.barcode.internal.arrays.Int32Utils;

/**
 * Provides some additional settings (border type, thickness and quiet zone) for ITF-14 barcode.
 */
public class ITFParameters {
    /**
     * Null until set, and the setter allows null, but getStateHash dereferences it.
     */
    private Unit itfBorderThickness;

    /**
     * The thickness of border if it is drawn.
     *
     * @return The border thickness.
     */
    public Unit getItfBorderThickness() {
        return this.itfBorderThickness;
    }

    /**
     * The thickness of border if it is drawn.
     *
     * @param value The border thickness.
     */
    public void setItfBorderThickness(Unit value) {
        this.itfBorderThickness = value;
    }

    /**
     * Defaults to NONE. A null value set later makes getStateHash throw.
     */
    private ITF14BorderType itfBorderType = ITF14BorderType.NONE;

    /**
     * The operator gets/set a value indicating ITF-14 border type (none, box or border).
     * The default value for ITF-14 border type is none.
     *
     * @return The value indicating ITF-14 border type.
     */
    public ITF14BorderType getItfBorderType() {
        return itfBorderType;
    }

    /**
     * The operator gets/set a value indicating ITF-14 border type (none, box or border).
     * The default value for ITF-14 border type is none.
     *
     * @param value The value indicating ITF-14 border type.
     */
    public void setItfBorderType(ITF14BorderType value) {
        itfBorderType = value;
    }

    /**
     * Stays 0 until set, below the minimum of 10 the setter requires.
     */
    private int quietZoneCoef;

    /**
     * Coefficient that define the size of quite zone.
     * The distance between x-dimensions (width of narrow bar).
     * The coefficient must be more than 9X-dimensions.
     * Detailed information about quite space and requirements you can find in the "ISO/IEC 16390:2007" document.
     *
     * @return The quiet zone
     */
    public int getQuietZoneCoef() {
        return quietZoneCoef;
    }

    /**
     * Coefficient that define the size of quite zone.
     * The distance between x-dimensions (width of narrow bar).
     * The coefficient must be more than 9X-dimensions.
     * Detailed information about quite space and requirements you can find in the "ISO/IEC 16390:2007" document.
     *
     * @param value The quiet zone
     */
    public void setQuietZoneCoef(int value) {
        // 10 is the smallest accepted value; rejected input leaves the field unchanged.
        if (value >= 10) {
            quietZoneCoef = value;
        } else {
            throw new IllegalArgumentException("QuietZoneCoef could not be less than 10.");
        }
    }

    @Deprecated
    public int getStateHash() {
        // Folds thickness, border type and quiet zone in that order. A null thickness or type
        // throws.
        return (((-2062538406 * -1521134295) + getItfBorderThickness().hashCode())
                * -1521134295
                + getItfBorderType().hashCode())
                * -1521134295 + Int32Utils.asInt(getQuietZoneCoef());
    }
}
