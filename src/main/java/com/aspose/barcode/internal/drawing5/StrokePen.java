/*
 * Pen with a color, a fixed width and a changeable dash style. getDashArray turns the current
 * style into a segment-length pattern taken from a table that is filled once at class load.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.collections.ByteKeyMap;

public class StrokePen
        implements Pen
{
    /**
     * Shared by all instances and not written after the static block; SOLID has no entry.
     */
    private static final ByteKeyMap<DashStyle, float[]> dashPatterns = new ByteKeyMap<>();

    static
    {
        // Each pattern is a repeating list of alternating on and off lengths. DASH_DOT, for
        // example, is 3 on, 1 off, 1 on, 1 off.
        dashPatterns.put(DashStyle.DASH, new float[]
                {
                        3.0f, 1.0f
                });

        dashPatterns.put(DashStyle.DOT, new float[]
                {
                        1.0f, 1.0f
                });

        dashPatterns.put(DashStyle.DASH_DOT, new float[]
                {
                        3.0f, 1.0f, 1.0f, 1.0f
                });

        dashPatterns.put(DashStyle.DASH_DOT_DOT, new float[]
                {
                        3.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f
                });
    }

    private final AlphaColor pen;
    private final float width;
    private DashStyle lineStyle;


    public StrokePen(ArgbColor brush, float width)
    {
        this.pen = new AlphaColor(brush.toArgbColor());
        this.width = width;
        // New pens start solid, so getDashArray has no pattern to return until setDashStyle picks
        // another style.
        this.lineStyle = DashStyle.SOLID;
    }

    @Override
    public ArgbColor getBrush()
    {
        return pen.getColor();
    }

    public AlphaColor getPen()
    {
        return pen;
    }

    @Override
    public float getWidth()
    {
        return width;
    }

    @Override
    public DashStyle getDashStyle()
    {
        return this.lineStyle;
    }

    @Override
    public void setDashStyle(DashStyle style)
    {
        this.lineStyle = style;
    }

    public float[] getDashArray()
    {
        // The one-element array is the out-parameter that tryGetValue fills. It starts holding
        // null, and a style with no table entry, such as SOLID, finds no pattern to put there.
        float[][] dashArray = new float[1][];
        dashPatterns.tryGetValue(lineStyle, dashArray);
        return dashArray[0];
    }

    @Override
    public void dispose()
    {
    }
}
