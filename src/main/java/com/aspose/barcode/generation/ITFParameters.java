/*
 * Holds ITF drawing settings: border thickness, border type and a quiet-zone coefficient.
 * setQuietZoneCoef checks its value. The Itf-prefixed deprecated accessors forward to the plain
 * ones, so both names read and write the same fields. toString and computeHash read all three
 * through the getters.
 */
package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

public class ITFParameters {

    /**
     * Starts at 0, which is below the minimum of 10 that setQuietZoneCoef enforces, until a setter
     * call.
     */
    private int quietZoneCoef;
    /**
     * Starts null, and computeHash calls hashCode on it, so it must be set before hashing.
     */
    private Unit borderThickness;
    /**
     * Defaults to NONE until setBorderType is called.
     */
    private ITF14BorderType borderType = com.aspose.barcode.generation.ITF14BorderType.NONE;

    ITFParameters() {
    }

    /**
     * <p>Border thickness.</p>
     * @return {@link Unit}
     */
    public final Unit getBorderThickness() {
        return borderThickness;
    }

    public final void setBorderThickness(Unit value) {
        borderThickness = value;
    }

    /**
     * <p>Use ITFParameters.BorderThickness instead.</p>
     */
    @Deprecated
    public final Unit getItfBorderThickness() {
        // Goes through the getter, so any logic added to getBorderThickness also applies to this
        // deprecated name.
        return getBorderThickness();
    }

    /**
     * <p>Use ITFParameters.BorderThickness instead.</p>
     */
    @Deprecated
    public final void setItfBorderThickness(Unit value) {
        setBorderThickness(value);
    }

    /**
     * <p>Type of the border.</p>
     * @return {@link ITF14BorderType}
     */
    public final ITF14BorderType getBorderType() {
        return borderType;
    }

    public final void setBorderType(ITF14BorderType value) {
        borderType = value;
    }

    /**
     * <p>Use ITFParameters.BorderType instead.</p>
     */
    @Deprecated
    public final ITF14BorderType getItfBorderType() {
        return getBorderType();
    }

    /**
     * <p>Use ITFParameters.BorderType instead.</p>
     */
    @Deprecated
    public final void setItfBorderType(ITF14BorderType value) {
        setBorderType(value);
    }

    /**
     * <p>Quiet zone coefficient.</p>
     * @return {@link int}
     */
    public final int getQuietZoneCoef() {
        return quietZoneCoef;
    }

    /**
     * 10 is the lowest value accepted. For example, 9 throws IllegalArgumentException and leaves
     * the old value, while 10 is stored.
     */
    public final void setQuietZoneCoef(int value) {
        if (value >= 10)
            quietZoneCoef = value;
        else
            throw new IllegalArgumentException("QuietZoneCoef could not be less than 10.");
    }

    @Override
    public String toString() {
        // Order is border type, thickness, then coefficient. A null thickness is formatted as it
        // stands.
        return StringUtil.format("{0}; {1}; {2}", new Object[]{getBorderType(), getBorderThickness(),
                getQuietZoneCoef()});
    }

    /**
     * Each step multiplies by the same constant and adds one field, so swapping two steps changes
     * the result. Overflow wraps silently.
     */
    final int computeHash() {
        int hc = -2062538406;
        hc = (hc * -1521134295) + getBorderThickness().hashCode();
        hc = (hc * -1521134295) + Int32Utils.asInt(getBorderType().getValue());
        return (hc * -1521134295) + Int32Utils.asInt(getQuietZoneCoef());
    }
}
