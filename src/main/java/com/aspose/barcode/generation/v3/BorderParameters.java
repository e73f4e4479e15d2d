/*
 * Holds border settings: visibility, width as a Unit, a dash style that starts as SOLID, and a
 * color that is always stored opaque. getStateHash folds all four into one int.
 */
package com.aspose.barcode.generation.v3;

import com.aspose.barcode.generation.BorderDashStyle;
import com.aspose.barcode.generation.Unit;
import com.aspose.barcode.generation.UnitConverter;

import java.awt.Color;

public class BorderParameters 
{
    private boolean visible;
    /**
     * Null until setWidth is called, and both getStateHash and
     * BaseGenerationParameters.updateResolution dereference it.
     */
    private Unit width;
    private BorderDashStyle dashStyle = BorderDashStyle.SOLID;
    private Color color = new Color(0);

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean value) {
        visible = value;
    }

    public Unit getWidth() {
        return width;
    }

    public void setWidth(Unit value) {
        width = value;
    }

    @Deprecated
    public int getWidthPx()
    {
        // A hidden border counts as 0 whatever its width; the width is converted only when the
        // border is visible.
        return this.getVisible() ? UnitConverter.getPixelValue(this.getWidth()) : 0;
    }

    @Deprecated
    public int getStateHash() {
        return (((((-897378922 * -1521134295 + com.aspose.barcode.internal.arrays.BooleanConverter.toInt(this.getVisible()))
                * -1521134295 + this.getWidth().hashCode())
                * -1521134295 + this.getDashStyle().hashCode())
                * -1521134295 + this.getColor().hashCode()));
    }

    public BorderDashStyle getDashStyle() {
        return dashStyle;
    }

    public void setDashStyle(BorderDashStyle value) {
        dashStyle = value;
    }

    public Color getColor() {
        return new Color(color.getRGB());
    }

    public void setColor(Color value) {
        // new Color(int) drops alpha, so the border color is always stored opaque.
        color = new Color(value.getRGB());
    }
}
