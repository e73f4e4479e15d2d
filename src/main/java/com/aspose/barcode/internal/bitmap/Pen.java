package com.aspose.barcode.internal.bitmap;

import com.aspose.barcode.internal.arrays.IGraphicsObject;
import com.aspose.barcode.internal.drawing8.BrushDescriptor;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.security.InvalidParameterException;

/**
 * A drawing pen that holds the AWT stroke and either a paint or a brush; apply pushes them onto a
 * renderer's Graphics2D. Wide (geometric) pens keep their width as is, cosmetic ones are rescaled
 * at apply time.
 */
public final class Pen implements IGraphicsObject {
    /**
     * Dash patterns are in units of one pen width; geometric pens multiply them by the width, e.g.
     * DASH_LONG at width 3 becomes {54, 18}.
     */
    public static final float[] DASH_LONG = new float[] {18, 6};
    public static final float[] DASH_DOT = new float[] {9, 6, 3, 6};
    public static final float[] DASH_DOT_DOT = new float[] {9, 3, 3, 3, 3, 3};
    public static final float[] DASH_SHORT = new float[] {3, 3};

    static final Stroke DEFAULT_STROKE = new BasicStroke(0);
    static final Color TRANSPARENT = new Color(0, 0, 0, 0);
    public static final float MITER_LIMIT = 10;
    public static final int STYLE_SOLID = 0x0000; // The pen is solid.
    public static final int STYLE_DASH =
        0x0001; // The pen is dashed. This style can be used only when the pen width
    // is one or less in device units.
    public static final int STYLE_DOT =
        0x0002; // The pen is dotted. This style can be used only when the pen width is one or less in device units.
    public static final int STYLE_DASH_DOT =
        0x0003; // The pen has alternating dashes and dots. This style can be used only when the pen width is one or
                // less in device units.
    public static final int STYLE_DASH_DOT_DOT =
        0x0004; // The pen has dashes and double dots. This style can be used only when the pen width is one or less in
                // device units.
    public static final int STYLE_NULL = 0x0005; // The pen is invisible.
    public static final int STYLE_INSIDE_FRAME =
        0x0006; // The pen is solid. When this pen is used in any drawing function that takes a bounding rectangle, the
                // dimensions of the figure are shrunk so that it fits entirely in the bounding rectangle, taking into
                // account the width of the pen.
    public static final int STYLE_USER = 0x0007; // The pen uses a styling array supplied by the user.
    // The pen sets every other pixel (this style is applicable only for cosmetic pens).
    public static final int STYLE_ALTERNATE = 0x0008;
    public static final int STYLE_MASK = 0x000F;
    public static final int END_CAP_ROUND = 0x00000000; //  Round endcaps.
    public static final int END_CAP_SQUARE = 0x00000100; // Square endcaps.
    public static final int END_CAP_BUTT = 0x00000200; // Flat endcaps.
    public static final int END_CAP_MASK = 0x00000F00;
    public static final int JOIN_ROUND =
        0x00000000; // Specifies that joins are rounded. This value produces a circular join that has a radius equal to
                    // the value of the pen-width member.
    public static final int JOIN_BEVEL =
        0x00001000; // Specifies that joins are beveled. This value produces a diagonal corner.
    public static final int JOIN_MITER = 0x00002000; // Specifies that joins are mitered when they are within the
                                                     // current limit set by the
    // miter-limit member. A miter join is a sharp corner. If the miter limit is exceeded, a bevel join is used.
    public static final int JOIN_MASK = 0x0000F000;
    public static final int ALIGN_DEFAULT = 0x00000000;
    public static final int GEOMETRIC_WIDTH = 0x00010000;
    public static final int GEOMETRIC_FLAG = 0x00010000;
    Stroke stroke;
    Paint paint;
    Brush brush = null;
    boolean wide = false;

    /**
     * Wraps a ready stroke. An EmptyStroke first gets a transparent paint, but the color given is
     * always stored over it afterwards.
     */
    public Pen(Stroke stroke, Color color) {
        if (stroke instanceof EmptyStroke) {
            paint = TRANSPARENT;
        } else if (stroke instanceof BasicStroke && ((BasicStroke)stroke).getLineWidth() > 1) {
            wide = true;
        }

        this.stroke = stroke;
        paint = color;
    }

    public Pen(int style, int width, BrushDescriptor brush, int[] styleEntries, BmpImage pattern)
        throws FormatException {

        // A null style ends here with an empty stroke, so width, brush and pattern are never read.
        if ((style & STYLE_MASK) == STYLE_NULL) {
            stroke = new EmptyStroke();
            paint = TRANSPARENT;
            return;
        }

        int cap;
        int join;
        float limit = MITER_LIMIT;
        float[] dash = null;
        switch (style & STYLE_MASK) {
            case STYLE_DASH:
                // Cloned because the dash array is scaled in place below and must not change the
                // shared constants.
                dash = DASH_LONG.clone();
                break;
            case STYLE_DOT:
                dash = DASH_SHORT.clone();
                break;
            case STYLE_DASH_DOT:
                dash = DASH_DOT.clone();
                break;
            case STYLE_DASH_DOT_DOT:
                dash = DASH_DOT_DOT.clone();
                break;
            case STYLE_USER:
                if (styleEntries == null)
                    throw new InvalidParameterException(
                        "PS_USERSTYLE pen require not null styleEntries array.");
                dash = new float[styleEntries.length];
                // User entries are divided by the width so that the geometric scaling below gives
                // back the raw values; e.g. entries {6, 2} at width 2 become {3, 1} here and {6,
                // 2} again later.
                float scale = (float)((width > 0) ? width : 1);

                for (int i = 0; i < styleEntries.length; i++)
                    dash[i] = styleEntries[i] / scale;
                break;
        }

        // wide?
        if ((style & Pen.GEOMETRIC_FLAG) != 0 || width >= 2) {
            wide = true;
            switch (brush.getStyle()) {
                case 0:
                    paint = brush.getColor();
                    break;
                // This brush style swaps in a zero-width default stroke and transparent paint, but
                // the stroke is always rebuilt at the end, so only the paint takes effect.
                case 1:
                    stroke = DEFAULT_STROKE;
                    paint = TRANSPARENT;
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    // Styles 5 to 9 need a pattern image and throw when it is null.
                    if (pattern == null)
                        throw new InvalidParameterException(
                            "Pattern == null on creating pattern based pen.");
                    this.brush = new TexturePaintStyle(pattern.getImage());
                    break;
                default:
                    this.brush = brush.createBrush();
                    break;
            }

            // scale dash style for geometric pens
            if (dash != null && width > 0) {
                for (int i = 0; i < dash.length; i++)
                    dash[i] *= width;
            }

            switch (style & END_CAP_MASK) {
                case END_CAP_SQUARE:
                    cap = BasicStroke.CAP_SQUARE;
                    break;
                case END_CAP_BUTT:
                    cap = BasicStroke.CAP_BUTT;
                    break;
                default:
                    cap = BasicStroke.CAP_ROUND;
                    break;
            }

            switch (style & JOIN_MASK) {
                case JOIN_BEVEL:
                    // A bevel join with butt caps becomes a miter join with limit 1, which Java2D
                    // still draws as a bevel.
                    if (cap == BasicStroke.CAP_BUTT) {
                        join = BasicStroke.JOIN_MITER;
                        limit = 1;
                    } else
                        join = BasicStroke.JOIN_BEVEL;
                    break;
                case JOIN_MITER:
                    join = BasicStroke.JOIN_MITER;
                    break;
                default:
                    join = BasicStroke.JOIN_ROUND;
                    break;
            }
        } else {
            paint = brush.getColor();
            cap = BasicStroke.CAP_BUTT;
            join = BasicStroke.JOIN_BEVEL;

            // for cosmetic line dash style may be scaled at the renderer
            width = 1;
        }

        // A zero width becomes 1 so the stroke is never zero-wide.
        if (width == 0)
            width = 1;

        stroke =
            new BasicStroke(width, cap, join, limit, dash, 0

            );
    } // Pen

    /**
     * Builds only the stroke, with no paint. Unlike the constructor it ignores STYLE_USER, does
     * not scale dashes by width, and keeps width 0 for a thin cosmetic pen.
     */
    public static Stroke createStroke(int style, int width) {
        int join;
        int cap;
        float limit = MITER_LIMIT;
        float[] dash = null;
        switch (style & STYLE_MASK) {
            case STYLE_DASH:
                dash = DASH_LONG.clone();
                break;
            case STYLE_DOT:
                dash = DASH_SHORT.clone();
                break;
            case STYLE_DASH_DOT:
                dash = DASH_DOT.clone();
                break;
            case STYLE_DASH_DOT_DOT:
                dash = DASH_DOT_DOT.clone();
                break;
            case STYLE_NULL:
                return new EmptyStroke();
        }

        // wide?
        if ((style & Pen.GEOMETRIC_FLAG) != 0 || width >= 2) {
            switch (style & END_CAP_MASK) {
                case END_CAP_SQUARE:
                    cap = BasicStroke.CAP_SQUARE;
                    break;
                case END_CAP_BUTT:
                    cap = BasicStroke.CAP_BUTT;
                    break;
                default:
                    cap = BasicStroke.CAP_ROUND;
                    break;
            }

            switch (style & JOIN_MASK) {
                case JOIN_BEVEL:
                    join = BasicStroke.JOIN_BEVEL;
                    break;
                case JOIN_MITER:
                    join = BasicStroke.JOIN_MITER;
                    break;
                default:
                    join = BasicStroke.JOIN_ROUND;
                    break;
            }

            if (width == 0)
                width = 1;
        } else {
            cap = BasicStroke.CAP_BUTT;
            join = BasicStroke.JOIN_BEVEL;
        }

        return new BasicStroke(width, cap, join, limit, dash, 0

        );
    } // createStroke

    /**
     * Installs the stroke and paint; a brush takes precedence over paint.
     */
    public void apply(GraphicsRenderer renderer) {
        Graphics2D g = renderer.getAwtGraphics();

        if (!(stroke instanceof BasicStroke))
            g.setStroke(stroke);
        else {
            BasicStroke sbase = (BasicStroke)stroke;
            // Scaling this array in place relies on getDashArray returning a copy, which
            // BasicStroke does.
            float[] dash = sbase.getDashArray();
            float width = sbase.getLineWidth();

            if (!wide) {
                // cosmetic pen: undo the device scale for dashed lines
                if (dash != null) {
                    // The square root of the determinant's absolute value is the average device
                    // scale, floored at 0.0001 to avoid dividing by zero. At scale 2 the width
                    // becomes 0.5 and the dashes are halved, so they look the same in pixels.
                    float t = (float)Math.sqrt(Math.abs(g.getTransform().getDeterminant()));
                    if (t < 0.0001f)
                        t = 0.0001f;
                    width = 1 / t;
                    for (int i = 0; i < dash.length; i++)
                        dash[i] *= width;
                }
                // apply the scale of the state transform to the width
                if (renderer.getState().transform != null) {
                    width *= (float)Math.sqrt(Math.abs(renderer.getState().transform.getDeterminant()));
                }
            }
            // The miter limit comes from the renderer state, not from the stroke.
            sbase =
                new BasicStroke(width, sbase.getEndCap(), sbase.getLineJoin(),
                    renderer.getState().miterLimit, dash, sbase.getDashPhase());
            g.setStroke(sbase);
        }

        if (brush != null)
            brush.apply(renderer);
        else if (paint != null) {
            if (paint instanceof Color)
                g.setPaint(renderer.mapColor((Color)paint));
            else
                g.setPaint(paint);
        }
    }

    public boolean isWide() {
        return wide;
    }

    public Paint getPaint() {
        return paint;
    } // getPaint

    @Override
    public Object deepClone() {
        // Gets a fresh Color copy, but the Stroke object itself is shared with the copy.
        Pen p = new Pen(stroke, (Color)paint);
        if (paint instanceof Color)
            p.paint = new Color(((Color)paint).getRed(), ((Color)paint).getGreen(),
                ((Color)paint).getBlue(), ((Color)paint).getAlpha());
        p.brush = brush == null ? null : (Brush)brush.deepClone();
        p.wide = wide;
        return p;
    } // deepClone
} // Pen
