/*
 * Describes a block's height as a base height times a scale, plus spacing and padding, optionally
 * combined with one parent block. The cumulative getters add only the direct parent's own values,
 * never a grandparent's, so nesting deeper than one level is not summed.
 */
package com.aspose.barcode.internal.encoding2;

import com.aspose.barcode.generation.FontUnit;
import com.aspose.barcode.internal.arrays.MathUtil;

public class LayoutBlock {
    private float scale;
    private int baseHeight;
    private int spacing;
    private int padding;
    private FontUnit unit;
    private LayoutBlock parent;

    /**
     * Scale starts at 1.0, so an unscaled block's scaled height is its base height plus spacing
     * and padding.
     */
    public LayoutBlock() {
        setScale(1.0f);
    }

    public LayoutBlock(int baseHeight) {
        this();
        setBaseHeight(baseHeight);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float value) {
        scale = value;
    }

    public int getBaseHeight() {
        return baseHeight;
    }

    public void setBaseHeight(int value) {
        baseHeight = value;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int value) {
        spacing = value;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int value) {
        padding = value;
    }

    public int getTotalSpacing() {
        return getSpacing() + getPadding();
    }

    /**
     * Spacing is added before rounding, e.g. base 10, scale 1.5, spacing 2 and padding 1 give
     * round(15 + 3) = 18.
     */
    public int getScaledHeight() {
        return MathUtil.round(getBaseHeight() * getScale() + getTotalSpacing());
    }

    public int getCumulativeSpacing() {
        return getTotalSpacing() + (getParent() == null ? 0 : getParent().getTotalSpacing());
    }

    public int getCumulativeBaseHeight() {
        return getBaseHeight() + (getParent() == null ? 0 : getParent().getBaseHeight());
    }

    /**
     * Uses the parent's plain scaled height, not its cumulative one; with a null parent this
     * equals getScaledHeight, and getWidth returns the same value.
     */
    public int getCumulativeScaledHeight() {
        return getScaledHeight() + (getParent() == null ? 0 : getParent().getScaledHeight());
    }

    public int getWidth() {
        return getCumulativeScaledHeight();
    }

    public FontUnit getUnit() {
        return unit;
    }

    public void setUnit(FontUnit value) {
        unit = value;
    }

    public LayoutBlock getParent() {
        return parent;
    }

    public void setParent(LayoutBlock value) {
        parent = value;
    }
}
