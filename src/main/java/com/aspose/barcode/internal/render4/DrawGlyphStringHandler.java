/*
 * Draws a string at an explicit position for each character, for one record, and reuses the
 * baseline-offset formula of the rectangle-based string handler it extends. apply takes the font
 * from the table slot named by the record's byte and picks the fill. It then applies an optional
 * record transform and converts the positions to floats. Finally it either draws characters
 * through drawString or fills glyph outlines as paths. Bits of the column count steer this: bit 1
 * chooses characters over glyphs, bit 2 marks vertical text, and bit 4 anchors the whole text at
 * the first position. The prior transform is put back in a finally block, so the record's
 * transform never leaks into later records, even when drawing throws.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.Header;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.emfplus2.BrushConverter;
import com.aspose.barcode.internal.emfplus2.CommonConverter;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing3.FontFamily;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.PixelSource;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing6.Anchor;
import com.aspose.barcode.internal.drawing6.Label;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PointD;
import com.aspose.barcode.internal.geometry7.PointConverter;

import java.awt.geom.AffineTransform;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class DrawGlyphStringHandler extends DrawStringHandler {
    @Override
    public void apply(BitWord record, Container container, Metafile metafile) throws FormatException {
        Header data = (Header) record;
        // Bit 2 affects two things: how the font is converted and which axis the per-character
        // offset in drawCharacters moves along.
        boolean isVerticalText = (data.getColumnCount() & 2) != 0;
        FontInfo fontInfo = CommonConverter.convertStringFormat(
                (Label) container.getObject(data.readByte() & 0xff),
                isVerticalText);
        Brush brush = resolveFill(container, data);
        Matrix oldMatrix = null;
        try {
            if (data.getPalette() != null) {
                // The current matrix is copied before the record's transform is multiplied in, so
                // the finally block can restore exactly the previous state.
                oldMatrix = container.getGraphics().getTransform().copy();
                container.getGraphics().applyTransform(CommonConverter.convertRect(data.getPalette()).getTransform());
            }

            PointD[] locations = data.getTables();
            PointF[] positions = PointConverter.toPointFArray(locations, 0, locations.length, false, false);
            String s = data.getLabel();

            // With bit 1 set, each string character is drawn as text; with it clear, each
            // character's code is used as a glyph index into the font.
            if ((data.getColumnCount() & 1) != 0)
                drawCharacters(container, data, brush, fontInfo, isVerticalText, s, positions);
            else
                drawGlyphs(container, data, brush, fontInfo, s, positions);

        } finally {
            // oldMatrix stays null when the record carried no transform, and then nothing needs
            // restoring.
            if (oldMatrix != null) {
                container.getGraphics().setTransform(oldMatrix);
            }
        }
    }

    /**
     * The flagged bit decides what the row count means: either an ARGB colour for a solid brush,
     * or an index into the container's object table whose object is converted to a brush.
     */
    private Brush resolveFill(Container container, Header data) {
        if (data.isFlagged())
            return new PixelSource(ArgbColor.fromArgb(data.getRowCount()));
        else
            return BrushConverter.convertBrush((Anchor) container.getObject(data.getRowCount()));
    }

    private void drawCharacters(GraphicsRenderer container, Header data, Brush brush, FontInfo fontInfo, boolean isVerticalText, String s, PointF[] positions) {
        // This value is the font's cell ascent in font-size units, ascent times size divided by em
        // height; for example, ascent 1638, em height 2048 and size 20 give 16. It is subtracted
        // from the y of every point before drawing.
        float descentRatio = computeSpaceWidth(fontInfo);
        // bit 4: the whole text starts from the first position
        if ((data.getColumnCount() & 4) != 0) {
            // A new PointF is built so that shifting y leaves the positions array entry unchanged.
            PointF point = new PointF(positions[0].getX(), positions[0].getY());
            point.setY(point.getY() - descentRatio);
            container.getGraphics().drawString(s, fontInfo, brush, point);
        } else {
            GraphicsCanvas g = container.getGraphics();
            // With ratio 0 and the non-generic flag, the offset is -1/6 of the font size in device
            // units: a font that converts to 12 device units shifts every character by -2 along
            // the text direction. It is computed once and reused for all characters.
            float offsetProportions = computeBaselineOffset(g, fontInfo, 0f, false);

            // Draws one character per position for getLineCount() iterations, so s and positions
            // must each have at least that many entries.
            for (int i = 0; i < data.getLineCount(); i++) {
                PointF point = new PointF(positions[i].getX(), positions[i].getY() - descentRatio);
                if (isVerticalText)
                    point.setY(point.getY() + offsetProportions);
                else
                    point.setX(point.getX() + offsetProportions);

                g.drawString(s.substring(i, i + 1), fontInfo, brush, point);
            }
        }
    }

    /**
     * Fills glyph outlines directly, without the text layout of drawString: each character's byte
     * value becomes a glyph code for the AWT font, and each outline is translated and filled as a
     * path with the brush.
     */
    private void drawGlyphs(GraphicsRenderer container, Header data, Brush brush, FontInfo fontInfo, String s, PointF[] positions) {
        java.awt.Font font = FontInfo.toFont(fontInfo);
        int[] bytes = toByteValues(s);
        java.awt.font.GlyphVector gv = font.createGlyphVector(container.getAwtGraphics().getFontRenderContext(), bytes);

        GraphicsCanvas g = container.getGraphics();
        if ((data.getColumnCount() & 4) != 0) {
            PointF modifiedLocation = new PointF(positions[0].getX(), positions[0].getY());
            // getGlyphOutline returns each outline already placed at its default position in the
            // glyph vector. Translating every outline by the first point therefore keeps the
            // font's own advances.
            for (int i = 0; i < data.getLineCount(); i++) {
                java.awt.Shape outline = gv.getGlyphOutline(i);
                AffineTransform tx = AffineTransform.getTranslateInstance(modifiedLocation.getX(), modifiedLocation.getY());
                java.awt.Shape translated = tx.createTransformedShape(outline);
                g.fillPath(brush, GraphicsPath.fromShape((Object) translated));
            }
        } else {
            for (int i = 0; i < data.getLineCount(); i++) {
                PointF point = new PointF(positions[i].getX(), positions[i].getY());
                java.awt.Shape outline = gv.getGlyphOutline(i);
                java.awt.geom.Point2D glyphPos = gv.getGlyphPosition(i);
                // Subtracting the glyph's default position from the recorded point cancels the
                // vector's own layout, so the outline lands at positions[i]. For example, default
                // x 14 and recorded x 30 give a shift of 16.
                AffineTransform tx = AffineTransform.getTranslateInstance(point.getX() - glyphPos.getX(), point.getY() - glyphPos.getY());
                java.awt.Shape translated = tx.createTransformedShape(outline);
                g.fillPath(brush, GraphicsPath.fromShape((Object) translated));
            }
        }
    }

    /**
     * Characters above U+00FF are written by getBytes as '?' (63), so they become glyph code 63.
     * Masking with 0xff turns signed bytes such as 0xE9 (-23) back into 233.
     */
    private int[] toByteValues(String s) {
        // A single-byte charset is used so that each character maps to exactly one byte, as the
        // loop assumes.
        byte[] stringBytes = s.getBytes(StandardCharsets.ISO_8859_1);
        int[] bytes = new int[s.length()];
        for (int i = 0; i < s.length(); i++)
            bytes[i] = (int) stringBytes[i] & 0xff;
        return bytes;
    }

    /**
     * Converts the cell ascent for the font's style from design units (per em height) into units
     * of the font size.
     */
    private float computeSpaceWidth(FontInfo fontInfo) {
        FontFamily family = fontInfo.getFamily();
        int style = fontInfo.getStyle();
        return family.getCellAscent(style) * fontInfo.getSize() / family.getEmHeight(style);
    }

    /**
     * Prints to standard error source-like text that recreates the current transform, the font
     * name and size, the string and every position. This makes it possible to replay one
     * positioned draw elsewhere.
     */
    private void dumpPositionedString(GraphicsRenderer container, FontInfo fontInfo, String s, PointF[] positions) {
        Matrix m = container.getGraphics().getTransform();
        System.err.println(String.format(Locale.ENGLISH, "g.setTransform(new Matrix(%ff, %ff, %ff, %ff, %ff, %ff));",
                m.getTransform().getScaleX(),
                m.getTransform().getShearY(),
                m.getTransform().getShearX(),
                m.getTransform().getScaleY(),
                m.getTransform().getTranslateX(),
                m.getTransform().getTranslateY()));
        System.err.println(String.format(Locale.ENGLISH, "msFont = new Font(\"%s\", %ff, FontStyle.Regular, GraphicsUnit.World);",
                fontInfo.getFamily().getName(), fontInfo.getSize()));
        System.err.println(String.format("drawStringUsingPositions(\"%s\", new PointF[]{", s));
        for (PointF pt : positions)
            System.err.print(String.format(Locale.ENGLISH, "new PointF(%ff, %ff), ", pt.getX(), pt.getY()));
        System.err.println("}, g, msFont, msBrush);");
        System.err.println("");
    }

}
