package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.BooleanConverter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;

import java.awt.Color;

/**
 * Holds how a barcode border is drawn: whether it is shown, its width, dash style and color.
 */
public class BorderParameters {

    private boolean visible;
    private Unit width;
    private BorderDashStyle dashStyle = BorderDashStyle.SOLID;
    /**
     * new Color(0) is opaque black, because the int constructor always sets alpha to 255.
     */
    private Color color = new Color(0);

    BorderParameters() {

    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Unit getWidth() {
        return width;
    }

    public void setWidth(Unit width) {
        this.width = width;
    }

    /**
     * A hidden border takes no pixels. A visible one needs a width set first, or this throws.
     */
    int getPixelWidth() {
        return getVisible() ? this.getWidth().getPixelCount() : 0;
    }

    /**
     * Folds visible, width, dash style and color in this order, wrapping on int overflow. All
     * three objects must be non-null.
     */
    int getStateHash() {
        return (((((((((-897378922 * -1521134295) + BooleanConverter.toInt(this.getVisible())) * -1521134295)
                + this.getWidth().hashCode()) * -1521134295) + this.getDashStyle().hashCode()) * -1521134295) + this.getColor().hashCode()));
    }

    @Override
    public String toString() {
        return StringUtil.format("{0}; {1}; {2}; Visible: {3}", new Object[]{this.getWidth(), BitUtil.toText(this.getDashStyle()), BitUtil.toText(this.getColor()), BitUtil.toText(this.getVisible())});
    }

    /**
     * Gets the dash style for draw border lines
     *
     * @return BorderDashStyle
     */
    public BorderDashStyle getDashStyle() {
        return dashStyle;
    }

    /**
     * Sets the dash style for draw border lines
     *
     * @param dashStyle BorderDashStyle
     */
    public void setDashStyle(BorderDashStyle dashStyle) {
        this.dashStyle = dashStyle;
    }

    /**
     * Gets the color of border lines
     *
     * @return Color
     */
    public Color getColor() {
        // The copy is built from RGB only, so alpha always reads back as 255.
        return new Color(color.getRGB());
    }

    /**
     * Sets the color of border lines
     *
     * @param color Color
     */
    public void setColor(Color color) {
        // Stores a copy, so later changes to the caller's Color do not reach this object. A null
        // color throws.
        this.color = new Color(color.getRGB());
    }
}
