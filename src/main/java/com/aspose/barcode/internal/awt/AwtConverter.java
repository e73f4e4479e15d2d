/*
 * Translates AWT objects into the drawing layer's own types: an AlphaComposite becomes a Kind, a
 * BasicStroke becomes a PenStyle, and a Color, TexturePaint or GradientPaint becomes a Brush.
 * Every method matches the argument's exact runtime class, so subclasses (for example SystemColor,
 * a Color subclass) and other types give null rather than a partial conversion. The class holds no
 * fields, so one shared instance serves every call.
 */
package com.aspose.barcode.internal.awt;

import com.aspose.barcode.internal.flags.Option;
import com.aspose.barcode.internal.flags.Kind;
import com.aspose.barcode.internal.flags.Level;
import com.aspose.barcode.internal.flags.Mask;
import com.aspose.barcode.internal.bitmap.Pen;
import com.aspose.barcode.internal.binaryio.GeometryUtils;
import com.aspose.barcode.internal.drawing8.Brush;
import com.aspose.barcode.internal.drawing8.PenStyle;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.TexturePaint;

/**
 * Converts AWT composites, strokes and paints to internal drawing objects.
 */

public final class AwtConverter implements ResultSink {
    /**
     * Shared instance; the constructor is package-private, so code outside this package goes
     * through this field.
     */
    public static final AwtConverter INSTANCE = new AwtConverter();

    AwtConverter() {
    }

    @Override
    public Kind convertComposite(Composite value) {
        // Any AlphaComposite maps to KIND_13 whatever its rule or alpha; a null argument throws
        // NullPointerException from getClass.
        return (value.getClass().equals(AlphaComposite.class)) ? Kind.KIND_13
                : null;
    }

    @Override
    public PenStyle convertStroke(Stroke value) {
        if (value.getClass().equals(BasicStroke.class)) {
            BasicStroke currentStroke = ((BasicStroke) value);
            Option join = null;

            switch (currentStroke.getLineJoin()) {
                case BasicStroke.JOIN_MITER:
                    join = Option.NONE;
                    break;
                case BasicStroke.JOIN_BEVEL:
                    join = Option.FLAG_4096;
                    break;
                case BasicStroke.JOIN_ROUND:
                    join = Option.FLAG_8192;
                    break;
            }

            Mask cap = null;

            switch (currentStroke.getEndCap()) {
                case BasicStroke.CAP_BUTT:
                    cap = Mask.NONE;
                    break;
                case BasicStroke.CAP_ROUND:
                    cap = Mask.MASK_256;
                    break;
                case BasicStroke.CAP_SQUARE:
                    cap = Mask.MASK_512;
                    break;
            }

            // An empty dash array is treated as no dash array, so the stroke takes the solid-line
            // path below.
            float dash[] = currentStroke.getDashArray();
            if (dash != null && dash.length == 0) {
                dash = null;
            }

            if (dash == null) {
                // Width is rounded to the nearest int, halves up: 1.5 gives 2 and 0.4 gives 0.
                return PenStyle.create(Math.round(currentStroke.getLineWidth()), cap,
                        join);
            } else {
                Level dashStyle = null;
                // The predefined patterns are tried in this order and the first equal one wins; a
                // match passes only the Level, not the dash lengths.
                if (GeometryUtils.arrayEquals(dash, Pen.DASH_LONG)) {
                    dashStyle = Level.LEVEL_1;
                } else if (GeometryUtils.arrayEquals(dash, Pen.DASH_SHORT)) {
                    dashStyle = Level.LEVEL_2;
                } else if (GeometryUtils.arrayEquals(dash, Pen.DASH_DOT)) {
                    dashStyle = Level.LEVEL_3;
                } else if (GeometryUtils.arrayEquals(dash, Pen.DASH_DOT_DOT)) {
                    dashStyle = Level.LEVEL_4;
                }

                if (dashStyle != null) {
                    return PenStyle.create(
                            Math.round(currentStroke.getLineWidth()), dashStyle,
                            cap, join);
                }

                // no predefined pattern matches, so pass the dash lengths themselves
                int[] ds = new int[dash.length];
                float dashPhase = currentStroke.getLineWidth();
                // Each length is rounded on its own: {3.6, 1.2} becomes {4, 1}, so patterns that
                // differ only in fractions can end up as the same ints.
                for (int i = 0; i < dash.length; i++) {
                    ds[i] = Math.round((dash[i]));
                }

                return PenStyle.create(
                        Math.round(currentStroke.getLineWidth()), ds,
                        cap, join);
            }
        }

        // Any stroke that is not exactly a BasicStroke is unsupported.
        return null;
    }

    @Override
    public Brush convertPaint(Paint value) {
        if (value.getClass().equals(Color.class)) {
            return Brush.createSolid((Color) value);
        } else if (value.getClass().equals(TexturePaint.class)) {
            TexturePaint brush = (TexturePaint) value;
            // getBounds widens the anchor to whole pixels: an anchor at (0.5, 0.5) of size 10 x 10
            // becomes (0, 0) of size 11 x 11.
            return Brush.createTile(
                    brush.getImage(),
                    brush.getAnchorRect().getBounds()
            );
        } else if (value.getClass().equals(GradientPaint.class)) {
            GradientPaint brush = (GradientPaint) value;
            // Math.round on a double returns a long, hence the int casts; 2.5 rounds to 3 and -2.5
            // to -2.
            return Brush.createGradient(
                    (int) Math.round(brush.getPoint1().getX()),
                    (int) Math.round(brush.getPoint1().getY()),
                    brush.getColor1(),
                    (int) Math.round(brush.getPoint2().getX()),
                    (int) Math.round(brush.getPoint2().getY()),
                    brush.getColor2());
        }

        return null;
    }
}
