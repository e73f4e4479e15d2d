/*
 * Holds the color, width and dash style of a pen for the PDF writer. An RGB pen leaves cmykColor
 * null, while a CMYK pen keeps its color and reports black as its ARGB brush. The writer checks
 * the CMYK color first, so for a CMYK pen that black brush is not used for drawing.
 */
package com.aspose.barcode.internal.pdf;

import com.aspose.barcode.generation.CMYKColor;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing5.DashStyle;
import com.aspose.barcode.internal.drawing5.Pen;

/**
 Defines a pen for a draw operation.
 */
class StrokeStyle implements Pen
{
    private final ArgbColor colorHolder = new ArgbColor();
    private CMYKColor cmykColor;
    private final float width;
    private DashStyle lineStyle;
    /**
     * SOLID has no entry, so a solid pen has no dash array.
     */
    private static final ByteKeyMap<DashStyle, float[]> dashPatterns;

    static
    {
        dashPatterns = new ByteKeyMap<DashStyle, float[]>();
        // Each array alternates dash and gap lengths. For example, DASH_DOT draws 3 units, skips
        // 1, draws 1, then skips 1.
        dashPatterns.put(DashStyle.DASH, new float[] { 3, 1 });
        dashPatterns.put(DashStyle.DOT, new float[] { 1, 1 });
        dashPatterns.put(DashStyle.DASH_DOT, new float[] { 3, 1, 1, 1 });
        dashPatterns.put(DashStyle.DASH_DOT_DOT, new float[] { 3, 1, 1, 1, 1, 1 });
    }

    /**
     Returns the pen color.
     */
    @Override
    public ArgbColor getBrush()
    {
        return colorHolder;
    }

    public CMYKColor getCmykColor()
    {
        return cmykColor;
    }

    /**
     Returns the pen width.
     */
    @Override
    public float getWidth()
    {
        return width;
    }

    /**
     Gets a value specifying the style of a line.

     @return The style of the line–e.g. dashed, solid.
     */
    @Override
    public DashStyle getDashStyle()
    {
        return lineStyle;
    }

    @Override
    public void setDashStyle(DashStyle value)
    {
        lineStyle = value;
    }
    public StrokeStyle(ArgbColor color, float width)
    {
        // The color is copied into this pen's own holder, so later changes to the argument do not
        // affect the pen.
        color.copyTo(colorHolder);
        this.width = width;
        this.lineStyle = DashStyle.SOLID;
    }
    public StrokeStyle(CMYKColor color, float width)
    {
        // The ARGB holder is set to black as a fallback, while the CMYK color itself is kept
        // without a copy.
        ArgbColor.getBlack().copyTo(colorHolder);
        cmykColor = color;
        this.width = width;
        this.lineStyle = DashStyle.SOLID;
    }

    /**
     Returns the pen dash array.

     @return float[]
     */
    public float[] getDashArray()
    {
        // The one-element array receives the lookup result. It stays null when the style has no
        // pattern, as with SOLID.
        float[][] outValueHolder = new float[][]{ null };
        dashPatterns.tryGetValue(lineStyle, outValueHolder);
        return outValueHolder[0];
    }


    /**
     Disposes Pen instance.
     */
    @Override
    public void dispose()
    {
    }
}
