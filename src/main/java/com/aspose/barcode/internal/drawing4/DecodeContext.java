/*
 * Paints fills with a repeating tile chosen by an integer symbol type, drawn in the two colors the
 * brush holds. createContext hands types 2, 3, 5 and 23 to dedicated PaintContext classes. For
 * every other type it folds the brush transform into the device transform, asks getImage for a
 * tile, and delegates to the AWT paint of a TextureBrush built over the whole tile. getImage goes
 * through renderSymbol, which sizes a bitmap from the type's row in _basicDimensions and switches
 * to one private draw method. Nearly every draw method opens a canvas on that bitmap, floods it
 * with one color via fillRect, marks the pattern in the other color and disposes the canvas; types
 * 11 and 41 also use a nested type-12 DecodeContext as a fill paint inside their own tile.
 */
package com.aspose.barcode.internal.drawing4;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.ImageCodec;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing3.PixelSource;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.TextureBrush;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 Paint that tiles a small image of the selected symbol type
 */

public final class DecodeContext extends Brush {
    /**
     * Color used for the pattern marks in most draw methods, though some types swap roles, for
     * example 13 and 46, which flood the tile with it. It is a distinct object created here and
     * written by the constructor. getForegroundPaint hands out this same instance, so changing it
     * alters every later tile.
     */
    private final ArgbColor foregroundPaint = new ArgbColor();
    /**
     * Selects both the row of _basicDimensions and the branch taken in createContext and
     * renderSymbol. The table has 53 rows, so only 0 to 52 can be rendered; any other value that
     * reaches getImage throws ArrayIndexOutOfBoundsException on the first dimension lookup.
     */
    private final int symbolType;
    /**
     * Color used to flood most tiles before the marks are drawn. Like the foreground, it is a
     * fresh object owned by this brush and returned directly by its getter.
     */
    private final ArgbColor backgroundPaint = new ArgbColor();
    /**
     * Zero origin offsets added to drawing coordinates throughout, so every shape is placed
     * relative to the tile's top-left corner.
     */
    private static final float coordX = 0.0f;
    private static final float coordY = 0.f;

    private static final int _defaultSymbolSize = 7;
    private static final int _defaultPenWidth = 1;
    // Width, height and pen width for each symbol type
    final static double _basicDimensions[][] = {
            {8.0, 8.0, 1.0},
            {8.0, 8.0, 1.0},
            {8.0, 8.0, 1.0},
            {8.0, 8.0, 1.0},
            {8.0, 8.0, 1.0},
            {8.0, 8.0, 1.0},
            {8.0, 8.0, 1.0},

            {8.0, 4.0, 1.0},
            {4.0, 4.0, 1.0},
            {4.0, 2.0, 1.0},
            {4.0, 4.0, 1.0},
            {8.0, 8.0, 1.0},
            {2.0, 2.0, 1.0},
            {4.0, 4.0, 1.0},
            {4.0, 2.0, 1.0},
            {4.0, 4.0, 1.0},
            {8.0, 4.0, 1.0},
            {8.0, 8.0, 1.0},
            {4.0, 4.0, 1.0},
            {4.0, 4.0, 1.0},
            {4.0, 4.0, 1.0},
            {4.0, 4.0, 1.0},
            {8.0, 8.0, 2.0},
            {8.0, 8.0, 2.0},
            {4.8999999999999995, 4.8999999999999995, 1.0},
            {4.8999999999999995, 4.8999999999999995, 1.0},
            {2.0, 2.0, 1.0},
            {2.0, 2.0, 1.0},
            {4.2, 4.2, 2.0},
            {4.2, 4.2, 2.0},
            {4.0, 8.0, 1.0},
            {4.0, 8.0, 1.0},
            {8.0, 8.0, 1.0},
            {8.0, 8.0, 1.0},
            {8.0, 8.0, 1.0},
            {8.0, 8.0, 1.0},
            {8.0, 4.0, 1.0},
            {8.0, 4.5, 1.0},
            {8.0, 8.0, 1.0},
            {8.0, 8.0, 1.0},
            {8.0, 8.0, 1.0},
            {8.0, 8.0, 1.0},
            {8.0, 8.0, 1.0},
            {8.0, 8.0, 1.0},
            {8.0, 8.0, 1.0},
            {8.0, 8.0, 1.0},
            {4.0, 4.0, 1.0},
            {8.0, 8.0, 1.0},
            {4.2, 4.2, 1.0},
            {4.0, 4.0, 1.0},
            {8.0, 8.0, 1.0},
            {8.0, 8.0, 1.0},
            {8.0, 8.0, 1.0},
    };

    /**
     Creates a symbol paint with the given foreground and the default background color
     @param symbolType Type of symbol
     @param foregroundColor Argb color of symbol
     */
    public DecodeContext(int symbolType, ArgbColor foregroundColor) {
        // Copies the foreground and ArgbColor.defaultColor() for the background, then defers to
        // the three-argument constructor.
        this(symbolType, foregroundColor.copy(), ArgbColor.defaultColor().copy());
    }

    /**
     Creates a symbol paint with the given colors
     @param symbolType Type of symbol
     @param foregroundColor Argb color of symbol
     @param backgroundColor Argb color of background
     */
    public DecodeContext(int symbolType, ArgbColor foregroundColor, ArgbColor backgroundColor) {
        // The arguments are never stored: copyTo writes into the field objects created at
        // declaration, so later changes to the caller's colors do not reach this brush. A null
        // color fails here with a NullPointerException.
        this.symbolType = symbolType;
        foregroundColor.copyTo(foregroundPaint);
        backgroundColor.copyTo(backgroundPaint);
    }

    /**
     Gets background color
     @return Current background color
     */
    public ArgbColor getBackgroundPaint() {
        // Returns the live field, not a copy, so edits made through it show up in the next tile
        // built by getImage and in any later deepClone.
        return backgroundPaint;
    }

    /**
     Gets foreground color
     @return Current foreground color
     */
    public ArgbColor getForegroundPaint() {
        // This same instance is also the color that getPaint converts for AWT.
        return foregroundPaint;
    }

    /**
     Gets symbol type
     @return Current symbol type
     */
    public int getSymbolType() {
        return symbolType;
    }

    /**
     Returns a copy of the current context
     @return Copy of context
     */
    @Override
    public Object deepClone() {
        // Builds a new brush with the same type. Its color fields are new objects made at
        // declaration, so the clone and this brush never share color state.
        return new DecodeContext(symbolType, foregroundPaint.copy(), backgroundPaint.copy());
    }

    /**
     * Gives a plain foreground color to callers that want a single AWT Paint; the tiled pattern
     * comes only from createContext.
     */
    @Override
    public Paint getPaint() {
        return foregroundPaint.toAwtColor();
    }

    /**
     * AWT calls this for each fill with this paint, and the returned context supplies the pixels
     * for the device area.
     */
    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        // Types 2, 3, 5 and 23 get their own context objects built from this brush, so they skip
        // both the transform step and the bitmap tile below. Their renderSymbol cases are reached
        // only through direct getImage calls.
        if (getSymbolType() == 2)
            return new DiagonalPaintContext2(this);
        if (getSymbolType() == 3)
            return new CornerMaskPattern(this);
        if (getSymbolType() == 5)
            return new MirrorPattern(this);
        if (getSymbolType() == 23)
            return new DiagonalPaintContext(this);

        // When the brush carries a non-identity transform, Matrix.combine is called on the
        // incoming xform with it, and that same xform is then passed to the texture context below,
        // so the tile follows the brush transform.
        if (getTransformMatrix().isNonIdentity())
            Matrix.combine(xform, getTransformMatrix().toAffineTransform(), 1);

        // A new tile bitmap is drawn on every call; nothing is cached between fills.
        ImageCodec im = getImage();
        // The texture bounds cover the full tile, for example 8×8 for type 0 or 4×8 for type 30,
        // so the tile repeats with its own width and height as the period.
        TextureBrush texture = new TextureBrush(im, 0, new Bounds(0, 0, im.getWidth3(), im.getHeight3()));
        texture.setUseRenderingHints(false);
        // The final context comes from the texture's AWT paint, created with the same arguments
        // AWT supplied to this method.
        return texture.toPaint().createContext(cm, deviceBounds, userBounds, xform, hints);
    }

    @Override
    public int getTransparency() {
        // Chooses between OPAQUE and TRANSLUCENT through isOpaque, inherited from Brush, so AWT
        // can pick how to composite.
        return isOpaque() ? Transparency.OPAQUE : Transparency.TRANSLUCENT;
    }

    /**
     * Opens a canvas on the tile and sets antialiasing explicitly in both branches, so the result
     * does not depend on the default hint. Only drawRingPattern, drawCheckerDiagonal and
     * drawDiagonalCorners ask for it on.
     */
    static GraphicsCanvas createGraphics(ImageCodec image, int curve, boolean antiAlias) {
        GraphicsCanvas g = GraphicsCanvas.fromImage(image);
        if (!antiAlias)
            g.getGraphics3().setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        else
            g.getGraphics3().setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        return g;
    }


    /**
     * Floods from (-1,-1) with size width+1 by height+1, so for an 8×8 tile the rectangle spans -1
     * to 8 on both axes and reaches past every edge of the bitmap, leaving no border row or column
     * unpainted.
     */
    static void fillRect(GraphicsCanvas g, ArgbColor color, int width, int height) {
        g.fillRectangle(new PixelSource(color), -1, -1, width + 1, height + 1);
    }

    /**
     * The three lookups read columns 0, 1 and 2 of the type's row and narrow them to float.
     * Fractional entries such as 4.9, 4.2 and 4.5 keep their fraction here, while renderSymbol
     * truncates them for the bitmap size.
     */
    private static float getWidth(DecodeContext drawer) {
        return (float) _basicDimensions[drawer.getSymbolType()][0];
    }

    private static float getHeight(DecodeContext drawer) {
        return (float) _basicDimensions[drawer.getSymbolType()][1];
    }

    private static float getStrokeWidth(DecodeContext drawer) {
        return (float) _basicDimensions[drawer.getSymbolType()][2];
    }

    /**
     * Used for types 0, 25, 27 and 29, whose rows are all square, so the width serves for both
     * fill dimensions. It draws one full-width horizontal line at y = strokeWidth - 1. Type 0
     * (width 8, stroke 1) marks row 0 of an 8×8 tile, which gives a line every 8 pixels when
     * tiled; type 29 (4.2, stroke 2) centres a 2-wide line on y = 1.
     */
    private static boolean drawBottomBar(ImageCodec image, DecodeContext drawer) {
        float width = getWidth(drawer);
        float strokeWidth = getStrokeWidth(drawer);
        GraphicsCanvas g = createGraphics(image, 1, false);
        // A null canvas makes the method report failure, which renderSymbol turns into a null
        // image.
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) width, (int) width);
        Pen p = new Pen(drawer.getForegroundPaint(), strokeWidth);
        g.drawLine(p, coordX, coordY + strokeWidth - 1.f, width, coordY + strokeWidth - 1.f);
        g.dispose();
        return true;
    }

    /**
     * Used for types 1, 24, 26 and 28, all square rows. It draws one vertical line from the top to
     * y = width at x = strokeWidth - 1. Type 1 (width 8, stroke 1) puts it in column 0; type 28
     * (4.2, stroke 2) centres it on x = 1.
     */
    private static boolean drawRightBar(ImageCodec image, DecodeContext drawer) {
        float width = getWidth(drawer);
        float strokeWidth = getStrokeWidth(drawer);
        GraphicsCanvas g = createGraphics(image, 1, false);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) width, (int) width);
        Pen p = new Pen(drawer.getForegroundPaint(), strokeWidth);
        // Type 26 drops the -1 offset, so in its 2×2 tile the line sits at x = 1 instead of x = 0.
        if (drawer.getSymbolType() == 26)
            g.drawLine(p, coordX + strokeWidth - 0.f, coordY + 0.f, coordX + strokeWidth - 0.f, coordY + width + 0.f);
        else
            g.drawLine(p, coordX + strokeWidth - 1.f, coordY + 0.f, coordX + strokeWidth - 1.f, coordY + width + 0.f);
        g.dispose();
        return true;
    }

    /**
     * Only type 2 reaches this through renderSymbol. With antialiasing on, it draws three parallel
     * lines of slope 1. The second and third start or end outside the bitmap, so their clipped
     * pieces fill the corners that the first line leaves.
     */
    private static boolean drawRingPattern(ImageCodec image, DecodeContext drawer) {
        float diameter = getWidth(drawer);
        float strokeWidth = getStrokeWidth(drawer);
        GraphicsCanvas g = createGraphics(image, 1, true);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) diameter, (int) diameter);
        Pen p = new Pen(drawer.getForegroundPaint(), strokeWidth);
        int _ytop = -2;
        int _xright = -Math.round(diameter + 2.f);
        // For width 8 (half = 4, _xright = -10) the lines run from (0,0) to (7,7), from (6,-2) to
        // (12,4) and from (-9,-1) to (1,9), each with a slope of exactly 1.
        g.drawLine(p, coordX, coordY + (int) ((double) diameter / 2) - 1 - 3, coordX + (int) ((double) diameter / 2) + 2 + 1, coordY + diameter - 2.f + 1);
        g.drawLine(p, coordX + (int) ((double) diameter / 2) - 1 + 3, coordY + _ytop, coordX + diameter + 4, coordY + (int) ((double) diameter / 2) - 0);
        g.drawLine(p, coordX + (int) ((double) diameter / 2) - 1 - 2 + _xright, coordY + _ytop + 1, coordX + diameter + 3 + _xright, coordY + (int) ((double) diameter / 2) + 4 + 1);
        g.dispose();
        return true;
    }

    /**
     * Type 3 draws the anti-diagonal from (0,7) to (7,0) of an 8-wide tile, plus two short stubs
     * beyond opposite corners.
     */
    private static boolean drawCheckerDiagonal(ImageCodec image, DecodeContext drawer) {
        float diameter = getWidth(drawer);
        double strokeDiameter = getStrokeWidth(drawer);
        GraphicsCanvas g = createGraphics(image, 1, true);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) diameter, (int) diameter);

        float _rightX = diameter - 1.f;
        g.drawLine(new Pen(drawer.getForegroundPaint(), (float) strokeDiameter), coordX + 0.f, coordY + diameter - 1.f, coordX + _rightX, coordY + 0.f);
        // The stub from (-1,0) to (1,-2) lies on x+y = -1 and the next one, from (6,9) to (8,7),
        // on x+y = 15. Both are 8 away from the main line's x+y = 7, so they match the copies that
        // tiling places in the neighbouring tiles.
        g.drawLine(new Pen(drawer.getForegroundPaint(), (float) strokeDiameter), -1, 0, 1, -2);
        g.drawLine(new Pen(drawer.getForegroundPaint(), (float) strokeDiameter), coordX + _rightX - 1.f, coordY + _rightX + 2.f, coordX + _rightX + 1.f, coordY + _rightX);
        g.dispose();
        return true;
    }

    /**
     * Handles types 4, 43 and 48. The plain form draws the top row and the left column, so tiling
     * yields a square grid whose period is the tile size: 8 pixels for type 4 and 4 for type 48.
     */
    private static boolean drawCrossLines(ImageCodec image, DecodeContext drawer) {
        float diameter = getWidth(drawer);
        double strokeDiameter = getStrokeWidth(drawer);
        float[] dash = {1.f, 1.f};
        boolean dotted = drawer.getSymbolType() == 43;
        GraphicsCanvas g = createGraphics(image, dotted ? 0 : 1, false);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) diameter, (int) diameter);
        Pen p = new Pen(drawer.getForegroundPaint(), (float) strokeDiameter);
        float _rightX = diameter - 1.f;
        // For type 43, four 7×7 outlines step up and left by 2, putting their right and bottom
        // edges at 6, 4, 2 and 0. The background fill from (1,1) then erases everything past the
        // first row and column, so those edges remain only as marks at every second position along
        // row 0 and column 0.
        if (dotted) {
            int xstart = -1;
            int ystart = -1;
            g.drawRectangle(p, xstart, ystart, _rightX, _rightX);
            g.drawRectangle(p, xstart - 2, ystart - 2, _rightX, _rightX);
            g.drawRectangle(p, xstart - 4, ystart - 4, _rightX, _rightX);
            g.drawRectangle(p, xstart - 6, ystart - 6, _rightX, _rightX);
            g.fillRectangle(new PixelSource(drawer.getBackgroundPaint()), coordX + 1.f, coordY + 1.f, _rightX, _rightX);
        } else {
            g.drawLine(p, coordX + 0.f, coordY + 0.f, coordX + _rightX, coordY + 0.f);
            g.drawLine(p, coordX + 0.f, coordY + 0.f, coordX + 0.f, coordY + _rightX);
        }
        g.dispose();
        return true;
    }

    /**
     * Type 5 draws an X from the main diagonal, (0,0) to (w,w), and a back diagonal.
     */
    private static boolean drawDiagonalCorners(ImageCodec image, DecodeContext drawer) {
        float diameter = getWidth(drawer);
        float strokeDiameter = getStrokeWidth(drawer);
        GraphicsCanvas g = createGraphics(image, 1, true);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) diameter, (int) diameter);
        Pen p = new Pen(drawer.getForegroundPaint(), strokeDiameter);
        g.drawLine(p, coordX + 0.f, coordY + 0.f, coordX + diameter, coordY + diameter);
        // For an even width the back diagonal runs from (w-1,0) to (0,w-1), for example (7,0) to
        // (0,7) when w is 8, so it stays on the last pixel index; an odd width uses w itself.
        float _leftX = (int) diameter % 2 == 0 ? diameter - 1.f : diameter;
        g.drawLine(p, coordX + _leftX, coordY + 0.f, coordX + 0.f, coordY + ((int) diameter % 2 == 0 ? diameter - 1.f : diameter));
        g.dispose();
        return true;
    }

    /**
     * Handles types 6–9 and 14–17 with two 1×1 squares, one at the origin and one at the tile
     * centre. Types 6–9 draw them in the foreground on a background flood; the others swap the
     * roles, flooding with the foreground and punching the squares out in the background. For type
     * 8 (4×4) the squares sit at (0,0) and (2,2).
     */
    private static boolean drawGlyph(ImageCodec image, DecodeContext drawer) {
        float symbolWidth = getWidth(drawer);
        float symbolHeight = getHeight(drawer);
        GraphicsCanvas g = createGraphics(image, 1, false);
        if (g == null)
            return false;
        PixelSource forePen = null;
        switch (drawer.getSymbolType()) {
            case 6:
            case 7:
            case 8:
            case 9:
                fillRect(g, drawer.getBackgroundPaint(), (int) symbolWidth, (int) symbolHeight);
                forePen = new PixelSource(drawer.getForegroundPaint());
                break;
            default:
                fillRect(g, drawer.getForegroundPaint(), (int) symbolWidth, (int) symbolHeight);
                forePen = new PixelSource(drawer.getBackgroundPaint());
                break;
        }
        GraphicsPath p = new GraphicsPath();
        p.addRectangleShape(coordX + 0.f, coordY + 0.f, 1, 1);
        p.addRectangleShape(coordX + symbolWidth / 2.f, coordY + symbolHeight / 2.f, 1, 1);
        // Type 16 (8×4) shifts both squares right by 3, to (3,0) and (7,2).
        if (drawer.getSymbolType() == 16)
            p.transform(new Matrix(1.f, 0.f, 0.f, 1.f, 3.f, 0.f));
        // Type 17 first shifts the squares up one pixel, so the origin square falls just above the
        // tile, and fills them. It then translates the path down by the tile height and fills
        // again, placing a second copy lower in the tile.
        if (drawer.getSymbolType() == 17) {
            p.transform(new Matrix(1.f, 0.f, 0.f, 1.f, 0.f, -1.f));
            g.fillPath(forePen, p);
            p.transform(new Matrix(1.f, 0.f, 0.f, 1.f, 0.f, coordY + symbolHeight));
            g.fillPath(forePen, p);
        } else {
            g.fillPath(forePen, p);
        }
        g.dispose();
        return true;
    }

    /**
     * Types 10, 13, 44 and 51 draw two crossing diagonals; type 13 swaps the colors, drawing
     * background lines on a foreground flood.
     */
    private static boolean drawDiagonalCross(ImageCodec image, DecodeContext drawer) {
        float symbolWidth = getWidth(drawer);
        float strokeWidth = getStrokeWidth(drawer);
        GraphicsCanvas g = createGraphics(image, 1, false);
        if (g == null)
            return false;
        Pen p = null;
        if (drawer.getSymbolType() == 13) {
            fillRect(g, drawer.getForegroundPaint(), (int) symbolWidth, (int) symbolWidth);
            p = new Pen(drawer.getBackgroundPaint(), strokeWidth);
        } else {
            fillRect(g, drawer.getBackgroundPaint(), (int) symbolWidth, (int) symbolWidth);
            p = new Pen(drawer.getForegroundPaint(), strokeWidth);
        }
        // round(w - 1) is the last pixel index: 3 for the 4-wide types 10 and 13, and 7 for type
        // 51.
        int _adjustedSymbolWidth = Math.round(symbolWidth - 1.f);
        // The second line is one pixel shorter at both ends, for example (0,6) to (6,0) for type
        // 51, so it does not meet the opposite corners.
        if (drawer.getSymbolType() == 10 || drawer.getSymbolType() == 51) {
            g.drawLine(p, 0, 0, _adjustedSymbolWidth, _adjustedSymbolWidth);
            g.drawLine(p, 0, _adjustedSymbolWidth - 1, _adjustedSymbolWidth - 1, 0);
        } else if (drawer.getSymbolType() == 13) {
            g.drawLine(p, 0, 1, _adjustedSymbolWidth - 1, _adjustedSymbolWidth);
            g.drawLine(p, 0, _adjustedSymbolWidth, _adjustedSymbolWidth, 0);
        } else {
            g.drawLine(p, coordX + 0.f, coordY + 0.f, coordX + symbolWidth + 0.f, coordY + symbolWidth + 0.f);
            g.drawLine(p, coordX + symbolWidth + 0.f, coordY + 0.f, coordX + 0.f, coordY + symbolWidth + 0.f);
            Pen _white = new Pen(drawer.getBackgroundPaint(), strokeWidth);
            // tranX takes the values 1, 3, 5 and 7, and the loop ends at 9, past the 8-wide tile.
            for (float tranX = 1.f; tranX <= symbolWidth; tranX += 2.0f) {
                g.drawLine(_white, coordX + tranX, coordY + 0.f, coordX + tranX, coordY + symbolWidth);
            }
        }
        g.dispose();
        return true;
    }

    /**
     * Type 11 draws a one-pixel checkerboard with two background holes. The checkerboard comes
     * from filling the whole tile with a nested type-12 brush in the same colors, whose own 2×2
     * tile has the foreground at (0,0) and (1,1).
     */
    private static boolean drawCircleArc(ImageCodec image, DecodeContext drawer) {
        float symbolWidth = getWidth(drawer);
        float cornerMaskPathWidth = (float) Math.sqrt(10.0 * symbolWidth * symbolWidth / (200 * Math.PI));
        ImageCodec backgroundTexture = new BitmapImage(2, 2);
        if (backgroundTexture == null)
            return false;
        GraphicsCanvas g = createGraphics(image, 1, false);
        fillRect(g, drawer.getBackgroundPaint(), (int) symbolWidth, (int) symbolWidth);
        g.fillRectangle(new DecodeContext(12, drawer.getForegroundPaint(), drawer.getBackgroundPaint()), coordX, coordY, symbolWidth, symbolWidth);
        GraphicsPath p = new GraphicsPath();
        PixelSource whitePen = new PixelSource(drawer.getBackgroundPaint());
        p = new GraphicsPath();
        float rightX = symbolWidth - 1.f;
        // With rightX = 7 for the 8-wide tile, the holes land at (1,7) and (5,3), since 7 - 5 + 1
        // = 3.
        p.addRectangleShape(coordX + 1.f, coordY + rightX, 1, 1);
        p.addRectangleShape(coordX + rightX - 2.f, coordY + rightX - (rightX - 2.f) + 1.f, 1, 1);
        g.fillPath(whitePen, p);
        g.dispose();
        return true;
    }

    /**
     * Draws type 12, which is also the nested paint used by types 11 and 41. It puts two
     * foreground squares on the main diagonal: a half-size one at the origin and a full-size one
     * starting at the centre, whose excess the bitmap clips. For the 2×2 tile this marks (0,0) and
     * (1,1), a one-pixel checkerboard.
     */
    private static boolean drawQuadrants(ImageCodec image, DecodeContext drawer) {
        float symbolWidth = getWidth(drawer);
        GraphicsCanvas g = createGraphics(image, 1, false);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) symbolWidth, (int) symbolWidth);
        PixelSource forePen = new PixelSource(drawer.getForegroundPaint());
        GraphicsPath p = new GraphicsPath();
        p.addRectangleShape(coordX + 0.f, coordY + 0.f, symbolWidth / 2.f, symbolWidth / 2.f);
        p.addRectangleShape(coordX + symbolWidth / 2.f, coordY + symbolWidth / 2.f, symbolWidth, symbolWidth);
        g.fillPath(forePen, p);
        g.dispose();
        return true;
    }

    /**
     * Types 18 and 22 draw three parallel diagonals lying on x - y = 0, w and -w. The outer two
     * are the main line's copies from the neighbouring tiles, so stroke that spills past a corner,
     * as with type 22's 2-pixel pen, is also painted inside this tile.
     */
    private static boolean drawCrossBars(ImageCodec image, DecodeContext drawer) {
        float symbolWidth = getWidth(drawer);
        float strokeWidth = getStrokeWidth(drawer);
        GraphicsCanvas g = createGraphics(image, 1, false);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) symbolWidth, (int) symbolWidth);
        Pen p = new Pen(drawer.getForegroundPaint(), strokeWidth);
        g.drawLine(p, coordX + 0.f, coordY + 0.f, coordX + symbolWidth, coordY + symbolWidth);
        g.drawLine(p, coordX + symbolWidth / 2.f, coordY + -symbolWidth / 2.f, coordX + symbolWidth + symbolWidth / 2.f, coordY + symbolWidth - symbolWidth / 2.f);
        g.drawLine(p, coordX + -symbolWidth / 2.f, coordY + symbolWidth / 2.f, coordX + symbolWidth - symbolWidth / 2.f, coordY + symbolWidth + symbolWidth / 2.f);
        g.dispose();
        return true;
    }

    /**
     * Handles types 20 and 21, both 4×4.
     */
    private static boolean drawStepPattern(ImageCodec image, DecodeContext drawer) {
        float symbolWidth = getWidth(drawer);
        GraphicsCanvas g = createGraphics(image, 1, false);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) symbolWidth, (int) symbolWidth);
        PixelSource forePen = new PixelSource(drawer.getForegroundPaint());
        Pen p = new Pen(forePen);
        GraphicsPath path = new GraphicsPath();
        // Type 20 fills x 0–1 on row 0, x 1–2 on row 1, x 2–3 on row 2, and x 0 and 3 on row 3.
        // This gives a two-pixel step that moves right one column per row and wraps on the last
        // row.
        if (drawer.getSymbolType() == 20) {
            path.addRectangleShape(0.f, 0.f, 2.f, 1.f);
            path.addRectangleShape(1.f, 1.f, 2.f, 1.f);
            path.addRectangleShape(2.f, 2.f, 2.f, 1.f);
            path.addRectangleShape(0.f, 3.f, 1.f, 1.f);
            path.addRectangleShape(3.f, 3.f, 1.f, 1.f);
            g.fillPath(forePen, path);
        } else {
            // Type 21 strokes short diagonals instead: (0,2)–(2,0) and (0,3)–(3,0), then, with
            // rightLength = round(3) = 3, the piece (2,4)–(4,2) at the bottom-right corner.
            path.addLine(0, 2, 2, 0);
            path.addLine(0, 3, 3, 0);
            path.closeFigures();
            int rightLength = Math.round(symbolWidth - 1);
            path.addLine(rightLength - 1, rightLength + 1, rightLength + 1, rightLength - 1);
            path.closeFigures();
            g.drawPath(p, path);
        }
        g.dispose();
        return true;
    }

    /**
     * Handles types 19 and 23. Type 23 reaches this only through a direct getImage call, because
     * createContext gives it its own context.
     */
    private static boolean drawSlashes(ImageCodec image, DecodeContext drawer) {
        float symbolWidth = getWidth(drawer);
        float strokeWidth = getStrokeWidth(drawer);
        GraphicsCanvas g = createGraphics(image, 1, false);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) symbolWidth, (int) symbolWidth);
        Pen p = new Pen(drawer.getForegroundPaint(), strokeWidth);

        if (drawer.getSymbolType() == 23) {
            int xshift = 0;
            int _indent = 0;
            // For type 23 (8×8, stroke 2), _dimension is 7. The long line runs from (0,7) to
            // (8,-1), a second one from (1,7) to (8,0) lies beside it, and the short pieces
            // (-1,1)–(1,-1) and (7,8)–(9,6) fill the corners where the tiles meet.
            int _dimension = Math.round(symbolWidth - 1);
            g.drawLine(p, 0, _dimension, _dimension + 1, -1);

            g.drawLine(p, -1, 1, 1, -1);
            g.drawLine(p, _dimension, _dimension + 1, _dimension + 1 + 1, _dimension - 1);
            g.drawLine(p, 1, _dimension, _dimension + 1 - _indent, 0);
        } else {

            // For type 19 (4×4) the two lines work out to (4,-1)–(0,3) and (6,1)–(2,5), on x+y = 3
            // and x+y = 7. They are exactly one tile width apart, so their clipped parts continue
            // each other across tiles.
            g.drawLine(p, coordX + symbolWidth / 2.f + 0.f + 1.f + 1.f, coordY + -1.f, coordX + 0.f, coordY + symbolWidth / 2.f + 0.f + 1.f);
            g.drawLine(p, coordX + symbolWidth + 0.f + 1.f + 1.f, coordY + symbolWidth / 2.f + 0.f - 1.f, coordX + symbolWidth / 2.f + 0.f + 1.f - 1.f, coordY + symbolWidth + 0.f + 1.f);
        }
        g.dispose();
        return true;
    }

    /**
     * Types 30 and 31 use a 4×8 tile and one diagonal line: type 31 runs from (4,1) to (0,5) and
     * type 30 from (0,2) to (4,6). The endpoints use the width on both axes, so each line crosses
     * only half the tile height.
     */
    private static boolean drawHorizontalBar(ImageCodec image, DecodeContext drawer) {
        float symbolWidth = getWidth(drawer);
        float symbolHeight = getHeight(drawer);
        float strokeWidth = getStrokeWidth(drawer);
        GraphicsCanvas g = createGraphics(image, 1, false);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) symbolWidth, (int) symbolHeight);
        Pen p = new Pen(drawer.getForegroundPaint(), strokeWidth);
        if (drawer.getSymbolType() == 31)
            g.drawLine(p, coordX + symbolWidth + 0.f, coordY + 1.f, coordX + 0.f, coordY + symbolWidth + 0.f + 1);
        else
            g.drawLine(p, coordX + 0.f, coordY + 2.f, coordX + symbolWidth, coordY + symbolWidth - 0.f + 2);
        g.dispose();
        return true;
    }

    /**
     * Type 32 (8×8) draws two four-pixel horizontal dashes, with barSize and thickness both 4.
     * They work out to (0,0)–(3,0) and (4,4)–(8,4), so the second row of dashes is offset by half
     * a tile, a brick-like stagger.
     */
    private static boolean drawTopBottomBars(ImageCodec image, DecodeContext drawer) {
        float symbolWidth = getWidth(drawer);
        float symbolHeight = getHeight(drawer);
        float strokeWidth = getStrokeWidth(drawer);
        float barSize = 4.f;
        float thickness = 4.f;
        GraphicsCanvas g = createGraphics(image, 1, false);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) symbolWidth, (int) symbolHeight);
        Pen p = new Pen(drawer.getForegroundPaint(), strokeWidth);
        g.drawLine(p, coordX + 0.f, coordY + barSize / 2.f + 0.f - 2, coordX + (int) thickness - 1, coordY + barSize / 2.f + 0.f - 2);
        g.drawLine(p, coordX + symbolWidth - thickness + 0.f, coordY + symbolHeight - barSize / 2.f + 0.f - 2, coordX + symbolWidth, coordY + symbolHeight - barSize / 2.f + 0.f - 2);
        g.dispose();
        return true;
    }

    /**
     * Type 33 is the vertical counterpart: (0,0)–(0,3) and (4,4)–(4,8), offset by half a tile in
     * both directions.
     */
    private static boolean drawLeftRightBars(ImageCodec image, DecodeContext drawer) {
        float symbolWidth = getWidth(drawer);
        float symbolHeight = getHeight(drawer);
        float strokeWidth = getStrokeWidth(drawer);
        float barSize = 4.f;
        final float thickness = 4.f;
        GraphicsCanvas g = createGraphics(image, 1, false);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) symbolWidth, (int) symbolHeight);
        Pen p = new Pen(drawer.getForegroundPaint(), strokeWidth);
        g.drawLine(p, coordX + barSize / 2.f + 0.f - 2, coordY + 0.f, coordX + barSize / 2.f + 0.f - 2, coordY + thickness - 0.f - 1);
        g.drawLine(p, coordX + symbolWidth - barSize / 2.f + 0.f - 2, coordY + symbolHeight - thickness + 0.f, coordX + symbolWidth - barSize / 2.f + 0.f - 2, coordY + symbolHeight);
        g.dispose();
        return true;
    }

    /**
     * Types 34 and 35, both 8×8, collect small filled squares as dots into one path and fill it
     * once.
     */
    private static boolean drawDotGrid(ImageCodec image, DecodeContext drawer) {
        float symbolWidth = getWidth(drawer);
        float dotWidth = drawer.getSymbolType() == 35 ? 1.5f : 1;
        GraphicsCanvas g = createGraphics(image, 1, false);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) symbolWidth, (int) symbolWidth);
        PixelSource dFill = new PixelSource(drawer.getForegroundPaint());
        GraphicsPath path = new GraphicsPath();
        // Type 34 places eight 1×1 dots at multiples of w/8. For w = 8 they are (0,0), (1,2),
        // (3,4), (2,6), (4,1), (6,3), (7,5) and (5,7), which uses each row and each column exactly
        // once.
        if (drawer.getSymbolType() != 35) {
            path.addRectangleShape(coordX + 0, coordY + 0, dotWidth, dotWidth);
            path.addRectangleShape(coordX + symbolWidth / 8.f, coordY + symbolWidth / 4.f, dotWidth, dotWidth);
            path.addRectangleShape(coordX + 3.f * symbolWidth / 8.f, coordY + symbolWidth / 2.f, dotWidth, dotWidth);
            path.addRectangleShape(coordX + symbolWidth / 4.f, coordY + 3.f * symbolWidth / 4.f, dotWidth, dotWidth);
            path.addRectangleShape(coordX + symbolWidth / 2.f, coordY + symbolWidth / 8.f, dotWidth, dotWidth);
            path.addRectangleShape(coordX + 3.f * symbolWidth / 4.f, coordY + 3.f * symbolWidth / 8.f, dotWidth, dotWidth);
            path.addRectangleShape(coordX + 7.f * symbolWidth / 8.f, coordY + 5.f * symbolWidth / 8.f, dotWidth, dotWidth);
            path.addRectangleShape(coordX + 5.f * symbolWidth / 8.f, coordY + 7.f * symbolWidth / 8.f, dotWidth, dotWidth);
        } else {
            // Type 35 uses nine 1.5-pixel dots, several placed at -w/8 or w-1 so that they
            // straddle the tile edges. For w = 8 the inner ones sit at (2,0), (3,3), (4,6), (6,2)
            // and (0,4).
            path.addRectangleShape(coordX + -symbolWidth / 8.f, coordY + -symbolWidth / 8.f, dotWidth, dotWidth);
            path.addRectangleShape(coordX + -symbolWidth / 8.f, coordY + symbolWidth - 1, dotWidth, dotWidth);
            path.addRectangleShape(coordX + symbolWidth / 4.f, coordY + 0, dotWidth, dotWidth);
            path.addRectangleShape(coordX + 3.f * symbolWidth / 8.f, coordY + symbolWidth / 2.f - 1, dotWidth, dotWidth);
            path.addRectangleShape(coordX + symbolWidth / 2.f, coordY + 3.f * symbolWidth / 4.f, dotWidth, dotWidth);
            path.addRectangleShape(coordX + symbolWidth - 1, coordY + symbolWidth - 1, dotWidth, dotWidth);
            path.addRectangleShape(coordX + 3.f * symbolWidth / 4.f, coordY + 3.f * symbolWidth / 8.f - 1, dotWidth, dotWidth);
            path.addRectangleShape(coordX + 0, coordY + 5.f * symbolWidth / 8.f - 1, dotWidth, dotWidth);
            path.addRectangleShape(coordX + symbolWidth - 1, coordY + -symbolWidth / 8.f, dotWidth, dotWidth);
        }
        g.fillPath(dFill, path);
        g.dispose();
        return true;
    }

    /**
     * Type 36 (8×4) draws a line from (0,0) to (4,4) and another from (7,0) to (4,3); the
     * endpoints mix width and height, so the two lines meet near the bottom centre.
     */
    private static boolean drawDiagonalSlab(ImageCodec image, DecodeContext drawer) {
        float symbolWidth = getWidth(drawer);
        float symbolHeight = getHeight(drawer);
        float strokeWidth = getStrokeWidth(drawer);
        GraphicsCanvas g = createGraphics(image, 1, false);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) symbolWidth, (int) symbolHeight);
        Pen p = new Pen(drawer.getForegroundPaint(), strokeWidth);
        g.drawLine(p, coordX + 0.f, coordY + 0.f, coordX + symbolHeight + 0.f, coordY + symbolHeight + 0.f);
        g.drawLine(p, coordX + symbolWidth - 1 + 0.f, coordY + 0.f, coordX + symbolHeight - 0.f, coordY + symbolHeight + 0.f - 1);
        g.dispose();
        return true;
    }

    /**
     * Type 37 has an 8-wide tile whose table height of 4.5 becomes 4 in the bitmap but stays 4.5
     * in the point maths. So symbolHeight - tweak truncates 3.5 to 3, and symbolHeight / 2
     * truncates 2.25 to 2.
     */
    private static boolean drawTriangles(ImageCodec image, DecodeContext drawer) {
        float symbolWidth = getWidth(drawer);
        float symbolHeight = getHeight(drawer);
        float strokeWidth = getStrokeWidth(drawer);
        int tweak = 1;
        GraphicsCanvas g = createGraphics(image, 1, false);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) symbolWidth, (int) symbolHeight);
        Pen p = new Pen(drawer.getForegroundPaint(), strokeWidth);

        // The first polyline, (1,1), (2,3), (4,2), is drawn with the origin moved right by w - 2 =
        // 6. It mostly falls past the right edge, and only its start shows, as the piece
        // continuing from the tile to the left.
        g.translateTransform(symbolWidth - tweak - 1, 0.f);
        g.drawLines(p, new IntPoint[]{new IntPoint(tweak, tweak), new IntPoint((int) (0 + symbolWidth / 4.f), (int) (0 + symbolHeight - tweak)), new IntPoint((int) (0 + symbolWidth / 2.f), (int) (0 + symbolHeight / 2.f))});

        // The origin then moves left by the tile width before the zig-zag is drawn again, with its
        // second half running (4,2), (6,1), (7,2).
        g.translateTransform(-symbolWidth, 0);

        g.drawLines(p, new IntPoint[]{new IntPoint(tweak, tweak), new IntPoint((int) (0 + symbolWidth / 4.f), (int) (0 + symbolHeight - tweak)), new IntPoint((int) (0 + symbolWidth / 2.f), (int) (0 + symbolHeight / 2.f))});
        g.drawLines(p, new IntPoint[]{new IntPoint((int) (0 + symbolWidth / 2.f), (int) (0 + symbolHeight / 2.f)), new IntPoint((int) (0 + 3 * symbolWidth / 4.f), tweak), new IntPoint((int) (0 + symbolWidth - tweak), (int) (0 + symbolHeight - tweak - 1))});
        g.dispose();
        return true;
    }

    /**
     * Type 38 draws the anti-diagonal (0,7)–(7,0) for w = 8, plus a half diagonal from the centre
     * (4,4) to the corner (8,8).
     */
    private static boolean drawCrossMarks(ImageCodec image, DecodeContext drawer) {
        float symbolWidth = getWidth(drawer);
        float strokeWidth = getStrokeWidth(drawer);
        GraphicsCanvas g = createGraphics(image, 1, false);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) symbolWidth, (int) symbolWidth);
        Pen p = new Pen(drawer.getForegroundPaint(), strokeWidth);
        g.drawLine(p, coordX + 0.f, coordY + symbolWidth + 0.f - 1, coordX + symbolWidth + 0.f - 1, coordY + 0.f);
        g.drawLine(p, coordX + symbolWidth / 2.f + 0.f, coordY + symbolWidth / 2.f + 0.f, coordX + symbolWidth + 0.f, coordY + symbolWidth + 0.f);
        g.dispose();
        return true;
    }

    /**
     * Type 39 draws lines along the top edge, down the left edge to the middle, across the middle
     * row, and from the centre down to the bottom. For w = 8 the vertical joints sit at x = 0 in
     * the top half and at x = 4 in the bottom half, like a brick bond.
     */
    private static boolean drawQuadGrid(ImageCodec image, DecodeContext drawer) {
        float symbolWidth = getWidth(drawer);
        float strokeWidth = getStrokeWidth(drawer);
        GraphicsCanvas g = createGraphics(image, 1, false);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) symbolWidth, (int) symbolWidth);
        Pen p = new Pen(drawer.getForegroundPaint(), strokeWidth);
        g.drawLine(p, coordX + symbolWidth + 0.f, coordY + 0.f, coordX + 0.f, coordY + 0.f);
        g.drawLine(p, coordX + 0.f, coordY + 0.f, coordX + 0.f, coordY + symbolWidth / 2.f + 0.f);
        g.drawLine(p, coordX + 0.f, coordY + symbolWidth / 2.f + 0.f, coordX + symbolWidth + 0.f, coordY + symbolWidth / 2.f + 0.f);
        g.drawLine(p, coordX + symbolWidth / 2.f + 0.f, coordY + symbolWidth / 2.f + 0.f, coordX + symbolWidth / 2.f + 0.f, coordY + symbolWidth + 0.f);
        g.dispose();
        return true;
    }

    /**
     * Type 40 draws six diagonal segments with a 0.5 dash pattern. For w = 8 they are (0,4)–(4,0),
     * (4,0)–(8,4), (6,2)–(0,8), (0,0)–(2,2), (2,6)–(4,8) and (8,8)–(4,4), which together form a
     * diagonal lattice.
     */
    private static boolean drawDiamonds(ImageCodec image, DecodeContext drawer) {
        float symbolWidth = getWidth(drawer);
        float strokeWidth = getStrokeWidth(drawer);
        float[] pattern = new float[]{0.5f};
        GraphicsCanvas g = createGraphics(image, 1, false);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) symbolWidth, (int) symbolWidth);
        Pen p = new Pen(drawer.getForegroundPaint(), strokeWidth);
        p.setDashPattern(pattern);
        g.drawLine(p, coordX + 0.f, coordY + symbolWidth / 2.f + 0.f, coordX + symbolWidth / 2.f + 0.f, coordY + 0.f);
        g.drawLine(p, coordX + symbolWidth / 2.f + 0.f, coordY + 0.f, coordX + symbolWidth + 0.f, coordY + symbolWidth / 2.f + 0.f);
        g.drawLine(p, coordX + 3 * symbolWidth / 4.f + 0.f, coordY + symbolWidth / 4.f + 0.f, coordX + 0.f, coordY + symbolWidth + 0.f);
        g.drawLine(p, coordX + 0.f, coordY + 0.f, coordX + symbolWidth / 4.f + 0.f, coordY + symbolWidth / 4.f + 0.f);
        g.drawLine(p, coordX + symbolWidth / 4.f + 0.f, coordY + 3.f * symbolWidth / 4.f + 0.f, coordX + symbolWidth / 2.f + 0.f, coordY + symbolWidth + 0.f);
        g.drawLine(p, coordX + symbolWidth + 0.f, coordY + symbolWidth + 0.f, coordX + symbolWidth / 2.f + 0.f, coordY + symbolWidth / 2.f + 0.f);
        g.dispose();
        return true;
    }

    /**
     * Type 41 (8×8) splits the tile: the top half gets a checkerboard, the bottom-left quarter is
     * solid foreground, and the bottom-right quarter is refilled with background.
     */
    private static boolean drawCornerTriangles(ImageCodec image, DecodeContext drawer) {
        float symbolWidth = getWidth(drawer);
        float right = 2.f;
        Pen p = null;
        PixelSource whitePaint = null;
        ImageCodec pattern = new BitmapImage((int) right, (int) right);
        if (pattern == null)
            return false;
        GraphicsCanvas g = createGraphics(image, 1, false);
        if (g == null) {
            pattern.clear();
            return false;
        }
        fillRect(g, drawer.getBackgroundPaint(), (int) symbolWidth, (int) symbolWidth);
        // A nested brush in this tile's colors serves as the fill paint, so the top half takes a
        // one-pixel checkerboard from that brush's own 2×2 tile.
        DecodeContext cornerMaskDrawer = new DecodeContext(12, drawer.getForegroundPaint(), drawer.getBackgroundPaint());
        GraphicsPath topSquare = new GraphicsPath();
        topSquare.addRectangleShape(coordX + 0, coordY + 0, symbolWidth, symbolWidth / 2.f);
        g.fillPath(cornerMaskDrawer, topSquare);
        PixelSource blackPaint = new PixelSource(drawer.getForegroundPaint());
        GraphicsPath bottomSquare = new GraphicsPath();
        bottomSquare.addRectangleShape(coordX + 0, coordY + symbolWidth / 2.f, symbolWidth / 2.f, symbolWidth / 2.f);
        g.fillPath(blackPaint, bottomSquare);
        whitePaint = new PixelSource(drawer.getBackgroundPaint());
        topSquare = new GraphicsPath();
        topSquare.addRectangleShape(coordX + symbolWidth / 2.f, coordY + symbolWidth / 2.f, symbolWidth / 2.f, symbolWidth / 2.f);
        g.fillPath(whitePaint, topSquare);
        g.dispose();
        return true;
    }

    /**
     * Type 42 places three groups of three 1×1 squares, each group a small chevron.
     */
    private static boolean drawSquareCorners(ImageCodec image, DecodeContext drawer) {
        float symbolWidth = getWidth(drawer);
        float strokeWidth = getStrokeWidth(drawer);
        GraphicsCanvas g = createGraphics(image, 1, false);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) symbolWidth, (int) symbolWidth);
        Pen p = new Pen(drawer.getForegroundPaint(), strokeWidth);
        // For w = 8 the first group sits at (1,1), (2,2) and (1,3); its middle square is one
        // column to the right, so the chevron points right.
        float squareX = coordX + symbolWidth / 8.f + 0.f;
        float squareY = coordY + symbolWidth / 8.f + 0.f;
        GraphicsPath path = new GraphicsPath();
        path.addRectangleShape(squareX, squareY, 1, 1);
        path.addRectangleShape(squareX + 1, squareY + 1, 1, 1);
        path.addRectangleShape(squareX, squareY + 2, 1, 1);
        // The second group starts two pixels left of the tile on row 7, with its middle square one
        // column to the left: (-2,7), (-3,6), (-2,5). The third group is the same shape moved
        // right by w, to (6,7), (5,6) and (6,5).
        float rightX = coordX + -2.f;
        float rightY = coordY + symbolWidth - 1.f;
        path.addRectangleShape(rightX, rightY, 1, 1);
        path.addRectangleShape(rightX - 1, rightY - 1, 1, 1);
        path.addRectangleShape(rightX, rightY - 2, 1, 1);
        rightX = rightX + symbolWidth;
        path.addRectangleShape(rightX, rightY, 1, 1);
        path.addRectangleShape(rightX - 1, rightY - 1, 1, 1);
        path.addRectangleShape(rightX, rightY - 2, 1, 1);
        // The whole path then moves right by 2, putting the groups at x = 3–4, x = -1–0 and x =
        // 7–8. This splits one chevron between the left and right edges, where tiling joins it
        // back together.
        Matrix transform = new Matrix(1.f, 0.f, 0.f, 1.f, 2.f, 0.f);
        path.transform(transform);
        g.fillPath(new PixelSource(p.getColor()), path);
        g.dispose();
        return true;
    }

    /**
     * Type 52 draws a filled diamond. rho = w/2 - 1, which is 3 for w = 8, gives vertices at
     * (0,3), (3.5,-0.5), (6.5,3.5) and (3.5,6.5); the half-pixel offsets pull the top point just
     * outside the tile.
     */
    private static boolean drawPolygon(ImageCodec image, DecodeContext drawer) {
        float symbolWidth = getWidth(drawer);
        float symbolHeight = getHeight(drawer);
        GraphicsCanvas g = createGraphics(image, 0, false);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) symbolWidth, (int) symbolHeight);
        PixelSource forePen = new PixelSource(drawer.getForegroundPaint());
        GraphicsPath p = new GraphicsPath();
        float rho = symbolWidth / 2.f - 1.0f;
        float Xt = coordX + 0.0f;
        float Yt = coordY + rho;
        float Xr = coordX + rho + 0.5f;
        float Yr = coordY + -0.5f;
        float Xb = coordX + 2 * rho + 0.5f;
        float Yb = coordY + rho + 0.5f;
        float Xl = coordX + rho + 0.5f;
        float Yl = coordY + 2 * rho + 0.5f;
        PointF[] poly = new PointF[]{new PointF(Xt, Yt), new PointF(Xr, Yr), new PointF(Xb, Yb), new PointF(Xl, Yl)};
        p.addClosedPolygon(poly);
        p.closeFigures();
        g.fillPath(forePen, p);
        g.dispose();
        return true;
    }

    /**
     * Type 45 draws four line segments and one arc.
     */
    private static boolean drawArcs(ImageCodec image, DecodeContext drawer) {
        float symbolWidth = getWidth(drawer);
        float strokeWidth = getStrokeWidth(drawer);
        GraphicsCanvas g = createGraphics(image, 1, false);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) symbolWidth, (int) symbolWidth);
        Pen p = new Pen(drawer.getForegroundPaint(), strokeWidth);
        // For w = 8 the segments are (-1,0)–(2,3), (3,3)–(4,4), (6,0)–(8,0) and (3,3)–(6,0).
        g.drawLine(p, coordX + -1.f, coordY + 0.f, coordX + symbolWidth / 4.f + 0.f - 0.f, coordY + symbolWidth / 4.f + 0.f + 1.f);
        g.drawLine(p, coordX + 3.f, coordY + 3.f, coordX + symbolWidth / 4.f + 0.f + 2.f, coordY + symbolWidth / 4.f + 0.f + 2.f);
        g.drawLine(p, coordX + symbolWidth - 2.f, coordY + 0.f, coordX + symbolWidth, coordY + 0.f);
        g.drawLine(p, coordX + 3.f * symbolWidth / 4.f + 0.f - 3.f, coordY + symbolWidth / 4.f + 0.f + 1.f, coordX + symbolWidth + 0.f - 2.f, coordY + 0.f);
        // a = round(√2 · w/2), which is 6 for w = 8 since √2 · 4 ≈ 5.66. The arc's 12×12 bounding
        // box therefore starts at (-5,2) and is centred on (1,8), sweeping 45 degrees from -45.
        float a = Math.round((float) Math.sqrt(2) * (symbolWidth / 2.f));
        double startAngle = -45;
        double sweepAngle = 45;
        g.drawArc(p, coordX + -a + 1.f, coordY + (int) symbolWidth - a, a * 2, a * 2, (float) startAngle, (float) sweepAngle);
        g.dispose();
        return true;
    }

    /**
     * Type 46 (4×4) floods with the foreground and cuts background bars half a tile wide and a
     * quarter high, at rows w/4 and 3w/4, with the lower bar starting at mid-width. For w = 4 the
     * bars are (0,1,2,1) and (2,3,2,1).
     */
    private static boolean drawStairs(ImageCodec image, DecodeContext drawer) {
        float symbolHeight = getWidth(drawer);
        GraphicsCanvas g = createGraphics(image, 1, false);
        if (g == null)
            return false;
        fillRect(g, drawer.getForegroundPaint(), (int) symbolHeight, (int) symbolHeight);
        PixelSource backPen = new PixelSource(drawer.getBackgroundPaint());
        GraphicsPath p = new GraphicsPath();
        p.addRectangleShape(coordX + 0, coordY + symbolHeight / 4.f, symbolHeight / 2.f, symbolHeight / 4.f);
        p.addRectangleShape(coordX + symbolHeight / 2.f, coordY + 3.f * symbolHeight / 4.f, symbolHeight / 2.f, symbolHeight / 4.f);
        // The bar path is translated one pixel left and filled, then translated by the tile width
        // and filled again.
        Matrix trans = new Matrix(1.f, 0.f, 0.f, 1.f, -1.f, 0.f);
        p.transform(trans);
        g.fillPath(backPen, p);
        trans = new Matrix(1.f, 0.f, 0.f, 1.f, symbolHeight, 0.f);
        p.transform(trans);
        g.fillPath(backPen, p);
        g.dispose();
        return true;
    }

    /**
     * Type 47 (8×8) places six dotted blocks of size 5 on a grid with a step of 4 (squareSize - 1)
     * around (-1,4): at (-1,4), (-1,-4), (3,8), (-5,0), (3,0) and (-5,8). Several start outside
     * the tile, so only their clipped parts show.
     */
    private static boolean drawSquareGrid(ImageCodec image, DecodeContext drawer) {
        float symbolWidth = getWidth(drawer);
        float strokeWidth = getStrokeWidth(drawer);
        final float dotDiameter = symbolWidth / 4.f + 0.5f;
        GraphicsCanvas g = createGraphics(image, 1, false);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) symbolWidth, (int) symbolWidth);
        int squareSize = 5;
        int startX = -1;
        int startY = 4;
        Pen DOT_PEN = new Pen(drawer.getForegroundPaint());
        drawDottedBlock(g, DOT_PEN, startX, startY, squareSize);
        drawDottedBlock(g, DOT_PEN, startX, startY - 2 * (squareSize - 1), squareSize);
        drawDottedBlock(g, DOT_PEN, startX + squareSize - 1, startY + squareSize - 1, squareSize);
        drawDottedBlock(g, DOT_PEN, startX - squareSize + 1, startY - squareSize + 1, squareSize);
        drawDottedBlock(g, DOT_PEN, startX + squareSize - 1, startY - squareSize + 1, squareSize);
        drawDottedBlock(g, DOT_PEN, startX - squareSize + 1, startY + squareSize - 1, squareSize);
        return true;
    }

    /**
     * Draws seven segments with the given pen. For a squareSize of 5 they reach columns x+1 to x+5
     * over rows y to y+4, leaving out the four corners and the points (x+2,y+1) and (x+3,y+1),
     * which no segment touches.
     */
    private static void drawDottedBlock(GraphicsCanvas g, Pen pen, int x, int y, int squareSize) {
        g.drawLine(pen, x + 2, y, x + squareSize - 1, y);
        g.drawLine(pen, x + 1, y + 1, x + 1, y + squareSize - 2);
        g.drawLine(pen, x + squareSize, y + 1, x + squareSize, y + squareSize - 2);
        g.drawLine(pen, x + 2, y + squareSize - 1, x + squareSize - 1, y + squareSize - 1);
        g.drawLine(pen, x + 2, y + squareSize - 2, x + squareSize - 1, y + squareSize - 2);
        g.drawLine(pen, x + 2, y + squareSize - 3, x + squareSize - 1, y + squareSize - 3);
        g.drawLine(pen, x + squareSize - 1, y + 1, x + squareSize - 1, y + squareSize - 2);
    }

    private static boolean drawMarkerRing(ImageCodec image, DecodeContext drawer) {
        float symbolWidth = getWidth(drawer);
        float strokeWidth = getStrokeWidth(drawer);
        final float dotDiameter = symbolWidth / 4.f + 0.5f;

        GraphicsCanvas g = createGraphics(image, 1, false);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) symbolWidth, (int) symbolWidth);
        final int dotSize = Math.round(symbolWidth / 2.f);
        BitmapImage brush = new BitmapImage(dotSize, dotSize);
        GraphicsPath path = new GraphicsPath();
        path.addRectangle(0, 0, dotSize, dotSize);
        PixelSource brush1 = new PixelSource(drawer.getForegroundPaint());
        GraphicsCanvas gc = GraphicsCanvas.fromImage(brush);
        gc.getGraphics3().setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        gc.fillPath(brush1, path);

        g.drawImage(brush, coordX + -dotDiameter, coordY + symbolWidth / 2.f - dotDiameter);
        g.drawImage(brush, coordX + symbolWidth / 2.f - dotDiameter, coordY + -dotDiameter);
        g.drawImage(brush, coordX + symbolWidth - dotDiameter, coordY + symbolWidth / 2.f - dotDiameter);
        g.drawImage(brush, coordX + symbolWidth / 2.f - dotDiameter, coordY + symbolWidth - dotDiameter);

        brush.rotateFlip(6);
        g.drawImage(brush, coordX + -dotDiameter, coordY + symbolWidth / 2.f - dotDiameter);
        g.drawImage(brush, coordX + symbolWidth / 2.f - dotDiameter, coordY + -dotDiameter);
        g.drawImage(brush, coordX + symbolWidth - dotDiameter, coordY + symbolWidth / 2.f - dotDiameter);
        g.drawImage(brush, coordX + symbolWidth / 2.f - dotDiameter, coordY + symbolWidth - dotDiameter);

        brush.rotateFlip(4);
        g.drawImage(brush, coordX + -dotDiameter, coordY + symbolWidth / 2.f - dotDiameter);
        g.drawImage(brush, coordX + symbolWidth / 2.f - dotDiameter, coordY + -dotDiameter);
        g.drawImage(brush, coordX + symbolWidth - dotDiameter, coordY + symbolWidth / 2.f - dotDiameter);
        g.drawImage(brush, coordX + symbolWidth / 2.f - dotDiameter, coordY + symbolWidth - dotDiameter);

        Pen p = new Pen(drawer.getBackgroundPaint(), strokeWidth);
        g.drawLine(p, coordX + symbolWidth - 1.f, coordY + symbolWidth / 2.f - dotDiameter / 2.f + 0.f, coordX + symbolWidth - dotDiameter / 2.f + 0.f - 1.f, coordY + symbolWidth / 2.f - dotDiameter / 2.f + 0.f);
        float lowerQuadrantPosX = coordX + symbolWidth / 2.f - dotDiameter / 4.f - 1.f;
        float lowerQuadrantPosY = coordY + symbolWidth - dotDiameter / 2.f - 1.f;
        g.drawLine(p, lowerQuadrantPosX, lowerQuadrantPosY, coordX + symbolWidth / 2.f + dotDiameter / 4.f - 1.f, lowerQuadrantPosY);
        g.dispose();
        return true;
    }

    /**
     * Types 49 (4×4) and 50 (8×8) draw two solid squares, each half the tile, on the main
     * diagonal: a checkerboard with w/2 cells.
     */
    private static boolean drawSquareTiles(ImageCodec image, DecodeContext drawer) {
        float symbolWidth = getWidth(drawer);
        final float size = symbolWidth / 2.f;
        GraphicsCanvas g = createGraphics(image, 1, false);
        if (g == null)
            return false;
        fillRect(g, drawer.getBackgroundPaint(), (int) symbolWidth, (int) symbolWidth);
        PixelSource forePen = new PixelSource(drawer.getForegroundPaint());

        // Type 49 moves the origin to (-1,-1), then repeats the pair after three further
        // translations of (w,0), (0,w) and (-w,0), so copies of the pair also enter from beyond
        // the right and bottom edges.
        if (drawer.getSymbolType() == 49)
            g.translateTransform(-1.f, -1.f);
        g.fillRectangle(forePen, coordX + 0.f, coordY + 0.f, size, size);
        g.fillRectangle(forePen, coordX + size, coordY + size, size, size);
        if (drawer.getSymbolType() == 49) {
            g.translateTransform(symbolWidth, 0);
            g.fillRectangle(forePen, coordX + 0.f, coordY + 0.f, size, size);
            g.fillRectangle(forePen, coordX + size, coordY + size, size, size);

            g.translateTransform(0, symbolWidth);
            g.fillRectangle(forePen, coordX + 0.f, coordY + 0.f, size, size);
            g.fillRectangle(forePen, coordX + size, coordY + size, size, size);
            g.translateTransform(-symbolWidth, 0);
            g.fillRectangle(forePen, coordX + 0.f, coordY + 0.f, size, size);
            g.fillRectangle(forePen, coordX + size, coordY + size, size, size);
        }
        g.dispose();
        return true;
    }

    /**
     Returns image with symbol to use as texture
     @return Symbol image
     */
    public ImageCodec getImage() {
        // Each call renders a new bitmap; the result is null when the type's draw method reports
        // failure.
        return renderSymbol(this);
    }

    /**
     * Sizes a bitmap from the type's table row, runs the single draw method chosen for the type,
     * and returns the bitmap or null.
     */
    private static ImageCodec renderSymbol(Brush context) {
        ImageCodec result = null;
        boolean draw = true;
        // A null brush is rejected with ArgumentException. A Brush that is not a DecodeContext
        // fails the cast below with ClassCastException.
        if (context == null)
            throw new ArgumentException();
        DecodeContext _drawer = (DecodeContext) context;

        // The int casts truncate: 4.9 gives a 4×4 bitmap for types 24 and 25, 4.2 gives 4×4 for
        // types 28, 29 and 48, and 4.5 gives a height of 4 for type 37. The draw methods still use
        // the fractional values for coordinates.
        int symbolWidth = (int) getWidth(_drawer);
        int symbolHeight = (int) getHeight(_drawer);
        result = new BitmapImage(symbolWidth, symbolHeight, 2498570);

        if (result == null)
            return null;

        // Several types share a draw method, which then branches on the type itself; types 6–9 and
        // 14–17 reach drawGlyph through two separate case groups.
        switch (_drawer.getSymbolType()) {
            case 1:
            case 24:
            case 26:
            case 28:
                draw = drawRightBar(result, _drawer);
                break;
            case 0:
            case 25:
            case 27:
            case 29:
                draw = drawBottomBar(result, _drawer);
                break;
            case 4:
            case 43:
            case 48:
                draw = drawCrossLines(result, _drawer);
                break;
            case 10:
            case 13:
            case 44:
            case 51:
                draw = drawDiagonalCross(result, _drawer);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                draw = drawGlyph(result, _drawer);
                break;
            case 14:
            case 15:
            case 16:
            case 17:
                draw = drawGlyph(result, _drawer);
                break;
            case 19:
            case 23:
                draw = drawSlashes(result, _drawer);
                break;
            case 18:
            case 22:
                draw = drawCrossBars(result, _drawer);
                break;
            case 3:
                draw = drawCheckerDiagonal(result, _drawer);
                break;
            case 5:
                draw = drawDiagonalCorners(result, _drawer);
                break;
            case 20:
            case 21:
                draw = drawStepPattern(result, _drawer);
                break;
            case 2:
                draw = drawRingPattern(result, _drawer);
                break;
            case 12:
                draw = drawQuadrants(result, _drawer);
                break;
            case 32:
                draw = drawTopBottomBars(result, _drawer);
                break;
            case 11:
                draw = drawCircleArc(result, _drawer);
                break;
            case 33:
                draw = drawLeftRightBars(result, _drawer);
                break;
            case 30:
            case 31:
                draw = drawHorizontalBar(result, _drawer);
                break;
            case 34:
            case 35:
                draw = drawDotGrid(result, _drawer);
                break;
            case 36:
                draw = drawDiagonalSlab(result, _drawer);
                break;
            case 37:
                draw = drawTriangles(result, _drawer);
                break;
            case 38:
                draw = drawCrossMarks(result, _drawer);
                break;
            case 39:
                draw = drawQuadGrid(result, _drawer);
                break;
            case 40:
                draw = drawDiamonds(result, _drawer);
                break;
            case 41:
                draw = drawCornerTriangles(result, _drawer);
                break;
            case 42:
                draw = drawSquareCorners(result, _drawer);
                break;
            case 52:
                draw = drawPolygon(result, _drawer);
                break;
            case 45:
                draw = drawArcs(result, _drawer);
                break;
            case 46:
                draw = drawStairs(result, _drawer);
                break;
            case 47:
                draw = drawSquareGrid(result, _drawer);
                break;
            case 49:
            case 50:
                draw = drawSquareTiles(result, _drawer);
                break;
            default:
                // Types without a case leave draw false. A type outside the 53 table rows never
                // gets here, because it has already thrown in getWidth.
                draw = false;
                break;
        }
        // On failure the partly drawn bitmap is cleared before null is returned, so callers never
        // receive a half-finished tile.
        if (!draw) {
            result.clear();
            return null;
        }
        return result;
    }
}
