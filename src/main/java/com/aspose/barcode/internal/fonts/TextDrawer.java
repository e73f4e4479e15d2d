/*
 * Draws a string on a GraphicsCanvas by choosing a GlyphRenderer variant from the canvas's text
 * rendering hint. The three public methods take either a rectangle or a point and reach
 * dispatchDrawStyled through dispatchDraw. That method supplies a StringFormat when none is given
 * and switches on the hint. Hints 1 to 5 pick a renderer whose layout hook sets canvas quality
 * modes before drawing, and any other hint draws with no extra setup. Each renderer takes its
 * color from the brush when it is a PixelSource and uses ArgbColor.defaultColor otherwise.
 */
package com.aspose.barcode.internal.fonts;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.PixelSource;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing3.SizeF;
import com.aspose.barcode.internal.drawing3.StringFormat;
import com.aspose.barcode.internal.util.Holder;

public class TextDrawer
{
    /**
     * Unpacks the rectangle into x, y, width and height; the given format is used as is, or
     * replaced with a new StringFormat when null.
     */
    public static void drawText(final GraphicsCanvas canvas, final String s, final FontInfo fontSpec, final Brush brush, final RectF rectF, final StringFormat stringFormat) {
        dispatchDraw(canvas, s, fontSpec, brush, rectF.getX(), rectF.getY(), rectF.getWidth(), rectF.getHeight(), stringFormat);
    }
    
    /**
     * Passes infinite width and height and a null format, so dispatchDrawStyled creates a fresh
     * StringFormat for this call.
     */
    public static void drawTextAt(final GraphicsCanvas canvas, final String s, final FontInfo fontSpec, final Brush brush, final float x, final float y) {
        dispatchDraw(canvas, s, fontSpec, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }
    
    /**
     * Same unbounded box as drawTextAt, but with the caller's format passed through.
     */
    public static void drawTextWithOptions(final GraphicsCanvas canvas, final String s, final FontInfo fontSpec, final Brush brush, final float x, final float y, final StringFormat stringFormat) {
        dispatchDraw(canvas, s, fontSpec, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, stringFormat);
    }
    
    /**
     * The direction flag is passed as false, so the caller's format is not modified on this route.
     */
    private static void dispatchDraw(final GraphicsCanvas canvas, final String s, final FontInfo fontSpec, final Brush brush, final float x, final float y, final float width, final float height, final StringFormat stringFormat) {
        dispatchDrawStyled(canvas, s, fontSpec, brush, x, y, width, height, stringFormat, false);
    }
    
    /**
     * Fallback for any hint outside 1 to 5. The layout hook does nothing, so the canvas modes stay
     * as they are, and layoutGlyph defers to measureGlyph. A brush that is not a PixelSource falls
     * back to the default color.
     */
    private static void drawPlain(final GraphicsCanvas canvas, final String s, final FontInfo fontInfo, final Brush brush, final float x, final float y, final float width, final float height, final StringFormat stringFormat) {
        new GlyphRenderer() {
            @Override
            public void layout() {
            }
            
            @Override
            public SizeF layoutGlyph(final int glyphIndex, final int nextGlyphIndex, final Holder<Float> xHolder, final Holder<Float> yHolder, final StringFormat options) {
                return this.measureGlyph(glyphIndex, nextGlyphIndex, xHolder, yHolder, options);
            }
        }.render(canvas, s, fontInfo, x, y, (brush instanceof PixelSource) ? ((PixelSource)brush).getColor() : ArgbColor.defaultColor(), stringFormat);
    }
    
    /**
     * Hint 1: layout sets smoothing mode 3, and drawString calls it after init, so getCanvas
     * returns the canvas given to render.
     */
    private static void drawWithSpacing(final GraphicsCanvas canvas, final String s, final FontInfo fontInfo, final Brush brush, final float x, final float y, final float width, final float height, final StringFormat stringFormat) {
        new GlyphRenderer() {
            @Override
            public SizeF layoutGlyph(final int glyphIndex, final int nextGlyphIndex, final Holder<Float> xHolder, final Holder<Float> yHolder, final StringFormat options) {
                return this.measureGlyph(glyphIndex, nextGlyphIndex, xHolder, yHolder, options);
            }
            
            @Override
            public void layout() {
                this.getCanvas().setSmoothingMode(3);
            }
        }.render(canvas, s, fontInfo, x, y, (brush instanceof PixelSource) ? ((PixelSource)brush).getColor() : ArgbColor.defaultColor(), stringFormat);
    }
    
    /**
     * Hint 2: same canvas setup and glyph routing as drawWithSpacing.
     */
    private static void drawWithTracking(final GraphicsCanvas canvas, final String s, final FontInfo fontInfo, final Brush brush, final float x, final float y, final float width, final float height, final StringFormat stringFormat) {
        new GlyphRenderer() {
            @Override
            public SizeF layoutGlyph(final int glyphIndex, final int nextGlyphIndex, final Holder<Float> xHolder, final Holder<Float> yHolder, final StringFormat options) {
                return this.measureGlyph(glyphIndex, nextGlyphIndex, xHolder, yHolder, options);
            }
            
            @Override
            public void layout() {
                this.getCanvas().setSmoothingMode(3);
            }
        }.render(canvas, s, fontInfo, x, y, (brush instanceof PixelSource) ? ((PixelSource)brush).getColor() : ArgbColor.defaultColor(), stringFormat);
    }
    
    /**
     * Hint 3: layout sets the smoothing, pixel offset and interpolation modes on the canvas before
     * any glyph is drawn.
     */
    private static void drawWithWideSpacing(final GraphicsCanvas canvas, final String s, final FontInfo fontInfo, final Brush brush, final float x, final float y, final float width, final float height, final StringFormat stringFormat) {
        new GlyphRenderer() {
            @Override
            public SizeF layoutGlyph(final int glyphIndex, final int nextGlyphIndex, final Holder<Float> xHolder, final Holder<Float> yHolder, final StringFormat options) {
                return this.measureGlyph(glyphIndex, nextGlyphIndex, xHolder, yHolder, options);
            }
            
            @Override
            public void layout() {
                this.getCanvas().setSmoothingMode(4);
                this.getCanvas().setPixelOffsetMode(2);
                this.getCanvas().setInterpolationMode(6);
            }
        }.render(canvas, s, fontInfo, x, y, (brush instanceof PixelSource) ? ((PixelSource)brush).getColor() : ArgbColor.defaultColor(), stringFormat);
    }
    
    /**
     * Hint 4: same setup as drawWithWideSpacing.
     */
    private static void drawWithWideTracking(final GraphicsCanvas canvas, final String s, final FontInfo fontInfo, final Brush brush, final float x, final float y, final float width, final float height, final StringFormat stringFormat) {
        new GlyphRenderer() {
            @Override
            public SizeF layoutGlyph(final int glyphIndex, final int nextGlyphIndex, final Holder<Float> xHolder, final Holder<Float> yHolder, final StringFormat options) {
                return this.measureGlyph(glyphIndex, nextGlyphIndex, xHolder, yHolder, options);
            }
            
            @Override
            public void layout() {
                this.getCanvas().setSmoothingMode(4);
                this.getCanvas().setPixelOffsetMode(2);
                this.getCanvas().setInterpolationMode(6);
            }
        }.render(canvas, s, fontInfo, x, y, (brush instanceof PixelSource) ? ((PixelSource)brush).getColor() : ArgbColor.defaultColor(), stringFormat);
    }
    
    /**
     * Hint 5: same setup as hints 1 and 2.
     */
    private static void drawWithKerning(final GraphicsCanvas canvas, final String s, final FontInfo fontInfo, final Brush brush, final float x, final float y, final float width, final float height, final StringFormat stringFormat) {
        new GlyphRenderer() {
            @Override
            public SizeF layoutGlyph(final int glyphIndex, final int nextGlyphIndex, final Holder<Float> xHolder, final Holder<Float> yHolder, final StringFormat options) {
                return this.measureGlyph(glyphIndex, nextGlyphIndex, xHolder, yHolder, options);
            }
            
            @Override
            public void layout() {
                this.getCanvas().setSmoothingMode(3);
            }
        }.render(canvas, s, fontInfo, x, y, (brush instanceof PixelSource) ? ((PixelSource)brush).getColor() : ArgbColor.defaultColor(), stringFormat);
    }
    
    /**
     * The hint is read before the format is touched. A null format is replaced by a new one local
     * to this call, and directionFlag ORs bit 0x1 into the format flags, changing a
     * caller-supplied format in place.
     */
    private static void dispatchDrawStyled(final GraphicsCanvas canvas, final String s, final FontInfo fontInfo, final Brush brush, final float x, final float y, final float width, final float height, StringFormat stringFormat, final boolean directionFlag) {
        final int hint = canvas.getTextRenderingHint();
        if (stringFormat == null) {
            stringFormat = new StringFormat();
        }
        if (directionFlag) {
            stringFormat.setFormatFlags(stringFormat.getFormatFlags() | 0x1);
        }
        // Each case builds a new renderer per call, so no renderer state carries over between
        // draws.
        switch (hint) {
            case 1: {
                drawWithSpacing(canvas, s, fontInfo, brush, x, y, width, height, stringFormat);
                break;
            }
            case 2: {
                drawWithTracking(canvas, s, fontInfo, brush, x, y, width, height, stringFormat);
                break;
            }
            case 3: {
                drawWithWideSpacing(canvas, s, fontInfo, brush, x, y, width, height, stringFormat);
                break;
            }
            case 4: {
                drawWithWideTracking(canvas, s, fontInfo, brush, x, y, width, height, stringFormat);
                break;
            }
            case 5: {
                drawWithKerning(canvas, s, fontInfo, brush, x, y, width, height, stringFormat);
                break;
            }
            default: {
                drawPlain(canvas, s, fontInfo, brush, x, y, width, height, stringFormat);
                break;
            }
        }
    }
}
