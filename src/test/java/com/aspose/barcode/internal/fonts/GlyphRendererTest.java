/*
 * Measures text with a GlyphRenderer on a 200 x 50 bitmap canvas. An anonymous subclass leaves
 * layout empty and routes layoutGlyph to measureGlyph, so placing a glyph returns its measured
 * size. After one render call, measureText must give a width above 10 for five digits, a larger
 * width for ten digits, and above 10 again with a monospaced font.
 */
package com.aspose.barcode.internal.fonts;

import static org.junit.Assert.assertTrue;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.SizeF;
import com.aspose.barcode.internal.drawing3.StringFormat;
import com.aspose.barcode.internal.util.Holder;

import org.junit.Test;

public class GlyphRendererTest {

    @Test
    public void measureTextReturnsTheWidthOfTheText() {
        GraphicsCanvas canvas = GraphicsCanvas.fromImage(new BitmapImage(200, 50));
        try {
            GlyphRenderer renderer = new GlyphRenderer() {
                @Override
                public void layout() {
                }

                @Override
                protected SizeF layoutGlyph(int glyphIndex, int nextGlyphIndex, Holder<Float> xHolder, Holder<Float> yHolder, StringFormat options) {
                    // Delegating here lets the renderer's per-glyph layout report the glyph's
                    // measured size.
                    return this.measureGlyph(glyphIndex, nextGlyphIndex, xHolder, yHolder, options);
                }
            };
            FontInfo font = new FontInfo("Serif", 12f);
            StringFormat format = new StringFormat();
            // The text is rendered once with the same canvas, font and format that the
            // measurements below use.
            renderer.render(canvas, "12345", font, 0f, 0f, ArgbColor.getBlack(), format);

            float width = GlyphRenderer.measureText(renderer, canvas, "12345", font, format);
            assertTrue("measured width " + width, width > 10f);
            // Ten digits must measure wider than the first five.
            assertTrue("a longer text is wider", GlyphRenderer.measureText(renderer, canvas, "1234567890", font, format) > width);

            FontInfo fixed = new FontInfo("Monospaced", 12f);
            float fixedWidth = GlyphRenderer.measureText(renderer, canvas, "12345", fixed, format);
            assertTrue("measured fixed-width " + fixedWidth, fixedWidth > 10f);
        } finally {
            // Disposing in finally frees the canvas even when an assertion fails.
            canvas.dispose();
        }
    }
}
