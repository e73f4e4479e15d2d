/*
 * Draws a string onto a GraphicsCanvas with Java2D glyph vectors and reports the drawn width,
 * leaving per-glyph layout and canvas setup to subclasses. Every public entry point funnels into
 * drawString. It saves the graphics state, runs init to cache the canvas, fonts, glyph vector,
 * metrics and paint in fields, and calls the layout hook. It then either draws the whole glyph
 * vector once or, for fixed-width fonts, draws each character at a fixed pitch, and finally
 * restores the state. The protected getters and positioning helpers read those cached fields, so
 * they give meaningful values only after init has run in the current drawString call.
 */
package com.aspose.barcode.internal.fonts;

import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.GraphicsState;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.SizeF;
import com.aspose.barcode.internal.drawing3.StringFormat;
import com.aspose.barcode.internal.layout.TextBlockLayout;
import com.aspose.barcode.internal.util.Holder;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.GlyphMetrics;
import java.awt.font.GlyphVector;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Subclasses supply two hooks. layout runs once per drawString after init, so the canvas is
 * already set. layoutGlyph maps a glyph index and its neighbour to a cell size while moving the
 * pen through the two holders.
 */
abstract class GlyphRenderer
{
    private GraphicsCanvas canvas;
    private GlyphVector glyphs;
    private FontInfo fontSpec;
    private Font nativeFont;
    /**
     * fontSize holds the FontInfo's scaled size, whereas the positioning code works from
     * getPixelSize and the native font's integer point size instead.
     */
    private float fontSize;
    private ArgbColor paintStyle;
    private char[] text;
    /**
     * Vertical resolution divided by 72 points per inch, set in init; a 96 dpi canvas gives 1.333.
     */
    private double dpiScale;
    /**
     * Per-glyph cursor state, written by the fixed-width loop in drawString before and after each
     * glyph is drawn; positionGlyph and measureGlyph read the current metrics and the two chars
     * from these fields.
     */
    private int glyphCode;
    private int charIndex;
    private char glyphChar;
    private char nextChar;
    private GlyphVector currentGlyphs;
    private GlyphMetrics currentMetrics;
    private FontMetrics fontMetrics;
    /**
     * spacing is private and assigned only here, so getSpacing returns 0.0 and adds nothing to the
     * kerning and width sums below.
     */
    private double spacing = 0.0;
    /**
     * Format for the current call; the direction and alignment predicates below dereference it, so
     * they need init to have run first.
     */
    private StringFormat options;
    
    public abstract void layout();
    
    protected abstract SizeF layoutGlyph(final int glyphIndex, final int nextGlyphIndex, final Holder<Float> xHolder, final Holder<Float> yHolder, final StringFormat stringFormat);
    
    /**
     * isReversed and isVertical read the format's direction; positionGlyph uses them to pick the
     * axis the pen moves on and to mirror the margin.
     */
    protected boolean isReversed() {
        return this.options.isDirectionRightToLeft();
    }
    
    protected boolean isVertical() {
        return this.options.isDirectionVertical();
    }
    
    protected boolean isAlignStart() {
        return this.options.getAlignment() == 0;
    }
    
    protected boolean isAlignCenter() {
        return this.options.getAlignment() == 1;
    }
    
    protected boolean isAlignEnd() {
        return this.options.getAlignment() == 2;
    }
    
    protected boolean isVerticalTop() {
        return this.options.getLineAlignment() == 0;
    }
    
    protected boolean isVerticalMiddle() {
        return this.options.getLineAlignment() == 1;
    }
    
    protected boolean isVerticalBottom() {
        return this.options.getLineAlignment() == 2;
    }
    
    /**
     * Draws the single-character vector set by the loop in drawString, not the full-string vector;
     * x and y are the baseline origin as Graphics2D.drawGlyphVector expects.
     */
    protected void drawGlyphs(final float x, final float y) {
        this.getGraphics().drawGlyphVector(this.getCurrentGlyphs(), x, y);
    }
    
    protected double getSpacing() {
        return this.spacing;
    }
    
    protected int getGlyphCode2() {
        return this.glyphCode;
    }
    
    protected int getCharIndex() {
        return this.charIndex;
    }
    
    protected char getGlyphChar() {
        return this.glyphChar;
    }
    
    protected char getNextChar() {
        return this.nextChar;
    }
    
    protected GlyphVector getCurrentGlyphs() {
        return this.currentGlyphs;
    }
    
    protected GlyphMetrics getCurrentMetrics() {
        return this.currentMetrics;
    }
    
    protected FontMetrics getFontMetrics2() {
        return this.fontMetrics;
    }
    
    protected GlyphVector getGlyphs() {
        return this.glyphs;
    }
    
    /**
     * Every call goes through the stored canvas, so this getter and every helper built on it need
     * init to have set canvas.
     */
    protected Graphics2D getGraphics() {
        return this.getCanvas().getGraphics3();
    }
    
    protected GraphicsCanvas getCanvas() {
        return this.canvas;
    }
    
    protected float getFontSize() {
        return this.fontSize;
    }
    
    protected ArgbColor getPaintStyle() {
        return this.paintStyle;
    }
    
    protected Font getNativeFont() {
        return this.nativeFont;
    }
    
    protected FontInfo getFontSpec() {
        return this.fontSpec;
    }
    
    protected char[] getText() {
        return this.text;
    }
    
    protected double getDpiScale() {
        return this.dpiScale;
    }
    
    /**
     * Applies a fake slant only when italic is requested and the resolved font reports an upright
     * italic angle of 0. The vector is changed in place and also returned, so callers may ignore
     * the return value.
     */
    private static GlyphVector applySyntheticItalic(final FontInfo fontSpec, final GlyphVector glyphVector) {
        if (fontSpec.isItalic2() && FontInfo.toFont(fontSpec).getItalicAngle() == 0.0f) {
            return shearGlyphs(glyphVector);
        }
        return glyphVector;
    }
    
    /**
     * Shear factor -0.17 maps x to x - 0.17y. With y growing downward, a point 10 units above the
     * baseline (y = -10) moves 1.7 units right. setGlyphTransform replaces any transform the glyph
     * already had.
     */
    private static GlyphVector shearGlyphs(final GlyphVector glyphVector) {
        for (int i = 0; i < glyphVector.getNumGlyphs(); ++i) {
            glyphVector.setGlyphTransform(i, AffineTransform.getShearInstance(-0.17, 0.0));
        }
        return glyphVector;
    }
    
    /**
     * When rotate is set, each glyph keeps its current transform, or a new identity Matrix if it
     * has none, combined with the 90-degree rotation from applyRotation; with rotate false the
     * vector is returned untouched.
     */
    private static GlyphVector rotateGlyphs(final GlyphVector glyphVector, final boolean rotate) {
        if (rotate) {
            for (int i = 0; i < glyphVector.getNumGlyphs(); ++i) {
                Matrix matrix = new Matrix();
                final AffineTransform glyphTransform = glyphVector.getGlyphTransform(i);
                if (glyphTransform != null) {
                    matrix = Matrix.wrap(glyphTransform);
                }
                glyphVector.setGlyphTransform(i, applyRotation(rotate, matrix).getTransform());
            }
        }
        return glyphVector;
    }
    
    /**
     * Mutates and returns the given matrix; with rotate false no multiplication happens and the
     * same object comes back unchanged.
     */
    protected static Matrix applyRotation(final boolean rotate, final Matrix matrix) {
        final Matrix matrix2 = new Matrix();
        if (rotate) {
            matrix2.rotate2(90.0f);
            matrix.multiply(matrix2, 1);
        }
        return matrix;
    }
    
    /**
     * The elements 1, 0, 0, -1, dx, dy mirror across the x axis and then shift, so a point (x, y)
     * lands at (x + dx, dy - y); for y = 5 and dy = 20 it lands at y = 15.
     */
    protected void flipCanvas(final GraphicsPath graphicsPath, final float dx, final float dy) {
        graphicsPath.transform(new Matrix(1.0f, 0.0f, 0.0f, -1.0f, dx, dy));
    }
    
    /**
     * Uses the same mirror-and-shift matrix as flipCanvas, but multiplies it into the given
     * matrix, which is changed in place and returned.
     */
    protected Matrix concatFlip(final Matrix matrix, final float dx, final float dy) {
        matrix.multiply(new Matrix(1.0f, 0.0f, 0.0f, -1.0f, dx, dy), 1);
        return matrix;
    }
    
    /**
     * The advance is read from the full-string vector built in init, so index is a glyph index
     * into that vector, not a char index.
     */
    protected double getGlyphAdvance(final int index) {
        return this.getGlyphs().getGlyphMetrics(index).getAdvanceX();
    }
    
    /**
     * Builds a one-glyph vector from the kerning-enabled native font using the current graphics'
     * render context, so it needs init first.
     */
    protected final GlyphVector getCharGlyphs(final char c) {
        return this.createCharGlyphs(this.getNativeFont(), c);
    }
    
    private final GlyphVector createCharGlyphs(final Font font, final char c) {
        return font.createGlyphVector(this.getGraphics().getFontRenderContext(), new char[] { c });
    }
    
    /**
     * Static variant needing no instance state, so the static width probes below can build glyphs
     * from a FontInfo and a canvas alone.
     */
    private static final GlyphVector createCharGlyphsOn(final GraphicsCanvas graphicsCanvas, final Font font, final char c) {
        return font.createGlyphVector(GraphicsCanvas.getGraphics2(graphicsCanvas).getFontRenderContext(), new char[] { c });
    }

    /**
     * Moves the pen held in xHolder and yHolder for one glyph and returns its cell size: width is
     * kerning plus spacing plus correction, and height is the font's pixel size. With
     * nextGlyphIndex -1, both kerning and correction are 0, so only the margin and baseline shifts
     * apply.
     */
    protected SizeF positionGlyph(final int glyphIndex, final int nextGlyphIndex, final Holder<Float> xHolder, final Holder<Float> yHolder, final StringFormat stringFormat) {
        final float offset = 0.0f;
        this.getFontSize();
        final double leftBearing = this.getCurrentMetrics().getLSB();
        this.getCurrentMetrics().getRSB();
        double unusedKerning = 0.0;
        double kerning = 0.0;
        double rightBearing = 0.0;
        // Kerning compares the neighbour's own advance with the width of the two chars drawn
        // together, neighbour first and then the current char. An advance of 7 and a pair width of
        // 13.5 give -6.5, pulling the pen back.
        if (nextGlyphIndex != -1) {
            rightBearing = this.getGlyphs().getGlyphMetrics(nextGlyphIndex).getRSB();
            final GlyphVector glyphVector = this.getNativeFont().createGlyphVector(this.getGraphics().getFontRenderContext(), String.valueOf(new char[] { this.getNextChar(), this.getGlyphChar() }));
            kerning = this.getGlyphAdvance(nextGlyphIndex) + this.getSpacing() - glyphVector.getLogicalBounds().getWidth();
        }
        final float advance = offset + (float)kerning;
        // Kerning moves the pen along the text direction: y for vertical text, x otherwise.
        if (this.isVertical()) {
            yHolder.value = yHolder.value + advance;
        }
        else {
            xHolder.value = xHolder.value + advance;
        }
        float correction;
        // With both bearings at 1 and a 20 point font, the correction is 0.00002 + 0.00002 + 0 +
        // 0.007 * e^1, about 0.019. The width term has factor 0, and the exponential term grows
        // with size, to about 0.052 at 40 points.
        if (nextGlyphIndex < 0) {
            correction = 0.0f;
        }
        else {
            // small correction from the side bearings, glyph width and font size
            final double rightBearingFactor = 2.0E-5;
            final double leftBearingFactor = 2.0E-5;
            final double widthFactor = 0.0;
            final double sizeFactor = 0.007;
            correction = (float)(rightBearingFactor * rightBearing + leftBearingFactor * leftBearing + widthFactor * this.getCurrentMetrics().getBounds2D().getWidth() + sizeFactor * Math.pow(Math.E, this.getNativeFont().getSize() * 0.05));
        }
        final SizeF size = new SizeF((float)(advance + (this.getSpacing() + correction + 0.0f)), this.getFontSpec().getPixelSize());
        // The margin comes from the whole string's logical width, so every glyph gets the same
        // alignment offset. Right-to-left negates it and subtracts this glyph's width: a margin of
        // 10 and a width of 8 give -18.
        float margin = TextBlockLayout.computeMarginScaled(canvas, options, fontSpec, (float) this.getGlyphs().getLogicalBounds().getWidth());
        if (this.isReversed()) {
            margin = margin * -1.0f - size.getWidth();
        }
        // Vertical text shifts x by pixel size minus ascent plus descent minus leading, and
        // right-to-left also backs off pixel size plus descent. Horizontal text moves y down by
        // pixel size minus descent, so a pixel size of 16 and a descent of 4 add 12.
        if (this.isVertical()) {
            xHolder.value = xHolder.value + this.getFontSpec().getPixelSize() - this.getFontMetrics2().getAscent() + this.getFontMetrics2().getDescent() - this.getFontMetrics2().getLeading();
            if (this.isReversed()) {
                xHolder.value = xHolder.value - (this.getFontSpec().getPixelSize() + this.getFontMetrics2().getDescent());
            }
            yHolder.value = correction + yHolder.value + margin;
        }
        else {
            xHolder.value = correction + xHolder.value + margin;
            yHolder.value = yHolder.value + this.getFontSpec().getPixelSize() - this.getFontMetrics2().getDescent();
        }
        return size;
    }

    /**
     * Repeats positionGlyph step for step, moving the pen the same way and returning the same
     * size; every renderer built in TextDrawer routes its layoutGlyph here.
     */
    protected SizeF measureGlyph(final int glyphIndex, final int nextGlyphIndex, final Holder<Float> xHolder, final Holder<Float> yHolder, final StringFormat stringFormat) {
        final float offset = 0.0f;
        this.getFontSize();
        final double leftBearing = this.getCurrentMetrics().getLSB();
        this.getCurrentMetrics().getRSB();
        double unusedKerning = 0.0;
        double kerning = 0.0;
        double rightBearing = 0.0;
        if (nextGlyphIndex != -1) {
            rightBearing = this.getGlyphs().getGlyphMetrics(nextGlyphIndex).getRSB();
            final GlyphVector glyphVector = this.getNativeFont().createGlyphVector(this.getGraphics().getFontRenderContext(), String.valueOf(new char[] { this.getNextChar(), this.getGlyphChar() }));
            kerning = this.getGlyphAdvance(nextGlyphIndex) + this.getSpacing() - glyphVector.getLogicalBounds().getWidth();
        }
        final float advance = offset + (float)kerning;
        if (this.isVertical()) {
            yHolder.value = yHolder.value + advance;
        }
        else {
            xHolder.value = xHolder.value + advance;
        }
        float correction;
        if (nextGlyphIndex < 0) {
            correction = 0.0f;
        }
        else {
            // small correction from the side bearings, glyph width and font size
            final double rightBearingFactor = 2.0E-5;
            final double leftBearingFactor = 2.0E-5;
            final double widthFactor = 0.0;
            final double sizeFactor = 0.007;
            correction = (float)(rightBearingFactor * rightBearing + leftBearingFactor * leftBearing + widthFactor * this.getCurrentMetrics().getBounds2D().getWidth() + sizeFactor * Math.pow(Math.E, this.getNativeFont().getSize() * 0.05));
        }
        final SizeF size = new SizeF((float)(advance + (this.getSpacing() + correction + 0.0f)), this.getFontSpec().getPixelSize());
        float margin = TextBlockLayout.computeMarginScaled(canvas, options, fontSpec, (float) this.getGlyphs().getLogicalBounds().getWidth());
        if (this.isReversed()) {
            margin = margin * -1.0f - size.getWidth();
        }
        if (this.isVertical()) {
            xHolder.value = xHolder.value + this.getFontSpec().getPixelSize() - this.getFontMetrics2().getAscent() + this.getFontMetrics2().getDescent() - this.getFontMetrics2().getLeading();
            if (this.isReversed()) {
                xHolder.value = xHolder.value - (this.getFontSpec().getPixelSize() + this.getFontMetrics2().getDescent());
            }
            yHolder.value = correction + yHolder.value + margin;
        }
        else {
            xHolder.value = correction + xHolder.value + margin;
            yHolder.value = yHolder.value + this.getFontSpec().getPixelSize() - this.getFontMetrics2().getDescent();
        }
        return size;
    }
    
    /**
     * A font counts as fixed-width whenever getFixedCharWidth returns anything other than -1,
     * including a result of 0 when every probed width is zero.
     */
    private static boolean hasFixedWidth(final GraphicsCanvas graphicsCanvas, final FontInfo fontInfo) {
        return getFixedCharWidth(graphicsCanvas, fontInfo) != -1.0f;
    }
    
    /**
     * Adds the left and right side bearings to the glyph's integer visual-bounds width. Since
     * GlyphMetrics defines the advance as LSB plus bounds width plus RSB, this comes out close to
     * the advance of c.
     */
    private static float measureCharWidth(final GraphicsCanvas graphicsCanvas, final FontInfo fontInfo, final char c) {
        final GlyphVector charGlyphsOn = createCharGlyphsOn(graphicsCanvas, FontInfo.toFont(fontInfo), c);
        final GlyphMetrics glyphMetrics = charGlyphsOn.getGlyphMetrics(0);
        return (float)(charGlyphsOn.getGlyphVisualBounds(0).getBounds().getWidth() + glyphMetrics.getLSB() + glyphMetrics.getRSB());
    }
    
    /**
     * The fixed-width loop in drawString uses this value, plus a size-based extra, as the pitch
     * between characters.
     */
    private static float measureSampleWidth(final GraphicsCanvas graphicsCanvas, final FontInfo fontInfo) {
        final FontMetrics fontMetrics = GraphicsCanvas.getGraphics2(graphicsCanvas).getFontMetrics(FontInfo.toFont(fontInfo));
        final char[] sampleChars = { ' ', '3', 'i', 'I', '|', '.', 'W', 'm', 'X', '@' };
        float width = (float)fontMetrics.charWidth(sampleChars[0]);
        for (final char c : sampleChars) {
            width = measureCharWidth(graphicsCanvas, fontInfo, c);
        }
        return width;
    }
    
    // Returns the common width of the sample characters, or -1 if the font is not fixed-width.
    private static float getFixedCharWidth(final GraphicsCanvas graphicsCanvas, final FontInfo fontInfo) {
        // getWidths gives the advances of the first 256 chars. Among the probed indices 0, 1, 2, 5
        // and 8, the first nonzero width becomes the reference, and any later mismatch, zero
        // included, returns -1. Widths 0, 7, 7, 7, 7 pass with reference 7; 7, 7, 3 fail.
        final FontMetrics fontMetrics = GraphicsCanvas.getGraphics2(graphicsCanvas).getFontMetrics(FontInfo.toFont(fontInfo));
        final int[] widths = fontMetrics.getWidths();
        final int[] sampleIndices = (widths.length > 8) ? new int[] { 0, 1, 2, 5, 8 } : new int[0];
        final char[] sampleChars = { ' ', '3', 'i', 'I', '|', '.', 'W', 'm', 'X', '@' };
        int width = 0;
        for (final int index : sampleIndices) {
            if (width == 0 && widths[index] != 0) {
                width = widths[index];
            }
            if (width != 0 && widths[index] != width) {
                return -1.0f;
            }
        }
        // If the probes found no reference, the space's width seeds it, and each sample char must
        // then match. A font where 'i' is 3 and ' ' is 4 returns -1, while one with every sample
        // char at 7 returns 7.0.
        if (width == 0) {
            width = fontMetrics.charWidth(sampleChars[0]);
        }
        for (final char c : sampleChars) {
            final int charWidth = fontMetrics.charWidth(c);
            if (width == 0 && charWidth != 0) {
                width = charWidth;
            }
            if (width != 0 && charWidth != width) {
                return -1.0f;
            }
        }
        return (float)width;
    }
    
    /**
     * Order matters here. canvas is stored first because getGraphics reads it, and the paint is
     * set on the graphics before the metrics are taken. fontMetrics uses the kerning-enabled
     * nativeFont while glyphs come from fontSpec.getFont(), so the full-string vector and the
     * per-character vectors come from different Font objects.
     */
    private final void init(final GraphicsCanvas canvas, final String str, final FontInfo fontSpec, final ArgbColor paintStyle, final StringFormat options) {
        this.canvas = canvas;
        this.paintStyle = paintStyle;
        this.options = options;
        if (fontSpec.isItalic2()) {}
        this.fontSpec = fontSpec;
        final HashMap<TextAttribute, Object> hashMap = new HashMap<TextAttribute, Object>();
        hashMap.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);
        if (fontSpec.getName().equalsIgnoreCase("Courier New")) {
            hasFixedWidth(canvas, fontSpec);
        }
        final long currentTimeMillis = System.currentTimeMillis();
        this.nativeFont = FontInfo.toFont(fontSpec).deriveFont(hashMap);
        this.fontSize = this.getFontSpec().getScaledSize();
        this.glyphs = fontSpec.getFont().createGlyphVector(this.getGraphics().getFontRenderContext(), str);
        // text and glyphs are built from the same string, and drawString indexes text by glyph
        // index.
        this.text = str.toCharArray();
        this.dpiScale = canvas.getDpiY() / 72.0f;
        this.getGraphics().setPaint(paintStyle.toAwtColor());
        this.fontMetrics = this.getGraphics().getFontMetrics(this.getNativeFont());
    }
    
    /**
     * Runs a full drawString on a fresh delegate whose hooks call back into glyphRenderer.
     * glyphRenderer must already have gone through init, since its paint style is copied here and
     * its own layout hook may read its canvas field. The string is drawn as well, and its width is
     * returned.
     */
    public static float measureText(final GlyphRenderer glyphRenderer, final GraphicsCanvas graphicsCanvas, final String s, final FontInfo fontInfo, final StringFormat stringFormat) {
        return glyphRenderer.asDelegate().drawString(true, graphicsCanvas, s, fontInfo, 0.0f, 0.0f, glyphRenderer.getPaintStyle().copy(), stringFormat);
    }
    
    /**
     * Redraws the text cached by the last init at origin 0, 0 with the same font, paint and
     * format, and returns the width.
     */
    public float drawText() {
        return this.drawString(true, this.getCanvas(), new String(this.getText()), this.getFontSpec(), 0.0f, 0.0f, this.getPaintStyle(), this.options);
    }
    
    /**
     * The width returned by drawString is dropped here; callers that need it use drawText or
     * measureText.
     */
    public void render(final GraphicsCanvas graphicsCanvas, final String s, final FontInfo fontInfo, final float x, final float y, final ArgbColor argbColor, final StringFormat stringFormat) {
        this.drawString(false, graphicsCanvas, s, fontInfo, x, y, argbColor, stringFormat);
    }

    /**
     * Graphics state is captured before init changes the paint and is restored at the end. The
     * returned value is the width of the text as drawn.
     */
    private float drawString(final boolean measureOnly, final GraphicsCanvas canvas, final String s, final FontInfo fontInfo, final float x, final float y, final ArgbColor argbColor, final StringFormat stringFormat) {
        final GraphicsState graphicsState = new GraphicsState(canvas, new Matrix(), false);
        this.init(canvas, s, fontInfo, argbColor, stringFormat);
        // layout runs after init, so subclass hooks see this call's canvas through getCanvas.
        this.layout();
        final int previousIndex = -1;
        final Holder<Float> xHolder = new Holder<Float>(x);
        final Holder<Float> yHolder = new Holder<Float>(y);
        final double unusedAdvance = 0.0;
        float result = 0.0f;
        getFixedCharWidth(canvas, fontInfo);
        // The non-fixed path draws the whole vector once, at x plus the alignment margin, with y
        // moved down by the ascent so the given y is the top of the line. The result is the
        // vector's logical width.
        if (!hasFixedWidth(canvas, fontInfo)) {
            applySyntheticItalic(this.getFontSpec(), this.getGlyphs());
            float base = 0.0f;
            final float drawX = base + (x + TextBlockLayout.computeMarginScaled(this.canvas, this.options, this.fontSpec, (float) this.getGlyphs().getLogicalBounds().getWidth()));
            final float drawY = y + this.getFontMetrics2().getAscent();
            this.getGraphics().drawGlyphVector(this.getGlyphs(), drawX, drawY);
            result = (float) this.getGlyphs().getLogicalBounds().getWidth();
        }
        else {
            // fixed-width fonts are drawn glyph by glyph
            applySyntheticItalic(this.getFontSpec(), this.getGlyphs());
            float base = 0.0f;
            float drawX = base + (x + TextBlockLayout.computeMarginScaled(this.canvas, this.options, this.fontSpec, (float) this.getGlyphs().getLogicalBounds().getWidth()));
            float drawY = y + this.getFontMetrics2().getAscent();
            final HashSet<String> set = new HashSet<String>();
            double startOffset = 0.0;
            // The pitch is the sample width plus measureSize / 72 per char. Five glyphs with a
            // sample width of 7 and a measureSize of 36 give 5 * (7 + 0.5) = 37.5 for the result.
            final double extraAdvance = this.getFontSpec().measureSize(this.getCanvas()) / 72.0;
            for (int i = 0; i < this.getGlyphs().getNumGlyphs(); ++i) {
                this.glyphCode = this.getGlyphs().getGlyphCode(i);
                // Reading text at glyph index i needs the vector to hold no more glyphs than the
                // string has chars. previousIndex stays -1, so nextChar is '\0' for every glyph.
                this.glyphChar = this.getText()[i];
                this.nextChar = ((previousIndex != -1) ? this.getText()[previousIndex] : '\0');
                this.currentGlyphs = this.getCharGlyphs(this.glyphChar);
                this.drawGlyphs(drawX, drawY);
                // currentMetrics is set after the draw, so each pass leaves the metrics of glyph i
                // in place for any later reader.
                this.currentMetrics = this.getGlyphs().getGlyphMetrics(i);
                set.add(new String(new char[] { this.glyphChar }));
                drawX = (float)(drawX + (measureSampleWidth(canvas, this.getFontSpec()) + extraAdvance));
            }
            result = (float)(this.getGlyphs().getNumGlyphs() * (measureSampleWidth(canvas, this.getFontSpec()) + extraAdvance));
        }
        graphicsState.restoreTo(canvas);
        return result;
    }
    
    /**
     * Returns a new, uninitialised renderer with its own fields that forwards both hooks to this
     * instance. measureText's drawString therefore fills the delegate's state, while the hooks
     * still act on this one.
     */
    private GlyphRenderer asDelegate() {
        return new GlyphRenderer() {
            @Override
            public void layout() {
                GlyphRenderer.this.layout();
            }

            @Override
            public SizeF layoutGlyph(final int glyphIndex, final int nextGlyphIndex, final Holder<Float> xHolder, final Holder<Float> yHolder, final StringFormat options) {
                return GlyphRenderer.this.layoutGlyph(glyphIndex, nextGlyphIndex, xHolder, yHolder, options);
            }
        };
    }
}
