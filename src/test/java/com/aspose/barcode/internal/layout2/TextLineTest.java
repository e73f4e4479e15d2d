/*
 * Lays out vertical text with one tab stop at 40 and checks what TextBlockLayout.nextLine returns:
 * tabbed text comes back as this package's TextLine and plain text as a TextRun. The first test
 * checks that both kinds of line start at the same x. The second checks that the tabbed line's
 * shape and glyph outline run more than 40 along the column while staying under 20 across it. Each
 * test makes its own 200 x 200 canvas and disposes of it in finally.
 */
package com.aspose.barcode.internal.layout2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.StringFormat;
import com.aspose.barcode.internal.drawing3.StringFormatFlags;
import com.aspose.barcode.internal.layout.TextBlockLayout;

import java.awt.geom.Rectangle2D;

import org.junit.Test;

public class TextLineTest {

    private static TextBlockLayout layout(GraphicsCanvas canvas, String text) {
        StringFormat format = StringFormat.createGenericTypographic();
        // The vertical flag is OR'ed in, so the generic typographic flags stay set.
        format.setFormatFlags(format.getFormatFlags() | StringFormatFlags.directionVertical);
        // The first stop sits at offset 0 and the single stop at 40.
        format.setTabStops(0f, new float[] { 40f });
        // A font whose line metrics carry a leading, so a stray leading term shows.
        FontInfo font = new FontInfo("DejaVu Math TeX Gyre", 12f);
        return new TextBlockLayout(canvas, text, font, canvas.getGraphics3().getFontRenderContext(), format, 200f, 200f, false);
    }

    @Test
    public void verticalCompactLineStartsWhereASingleRunLineDoes() {
        GraphicsCanvas canvas = GraphicsCanvas.fromImage(new BitmapImage(200, 200));
        try {
            TextBlockLayout tabbed = layout(canvas, "ab\tcd");
            // The fully qualified name is the layout package's TextLine; the unqualified
            // TextLine.class in the assertions is the class of this test's own package.
            com.aspose.barcode.internal.layout.TextLine line = tabbed.nextLine();
            com.aspose.barcode.internal.layout.TextLine run = layout(canvas, "abcd").nextLine();
            assertEquals(TextLine.class, line.getClass());
            assertEquals(TextRun.class, run.getClass());

            // The 1e-4 delta allows for float rounding in the two layouts.
            assertEquals(run.getX(), line.getX(), 1e-4f);
        } finally {
            canvas.dispose();
        }
    }

    @Test
    public void verticalLineShapeKeepsTabbedRunsAlongTheText() {
        GraphicsCanvas canvas = GraphicsCanvas.fromImage(new BitmapImage(200, 200));
        try {
            StringFormat format = new StringFormat();
            // Unlike the helper, this format starts empty and the flags are replaced, leaving only
            // the vertical direction set.
            format.setFormatFlags(StringFormatFlags.directionVertical);
            format.setTabStops(0f, new float[] { 40f });
            TextBlockLayout layout = new TextBlockLayout(canvas, "ab\tcd", new FontInfo("Serif", 12f),
                    canvas.getGraphics3().getFontRenderContext(), format, 200f, 200f, false);
            com.aspose.barcode.internal.layout.TextLine line = layout.nextLine();
            assertEquals(TextLine.class, line.getClass());

            // Shape and outline are both taken at the origin, so their bounds can be compared with
            // the same limits.
            Rectangle2D shape = line.getShapeAt(0f, 0f).getBounds2D();
            Rectangle2D outline = line.getGlyphOutline(0f, 0f, null).getBounds2D();
            // "cd" follows "ab" down the column past the 40 tab stop, within one line's width.
            assertTrue("shape " + shape, shape.getHeight() > 40 && shape.getWidth() < 20);
            assertTrue("outline " + outline, outline.getHeight() > 40 && outline.getWidth() < 20);
        } finally {
            canvas.dispose();
        }
    }
}
