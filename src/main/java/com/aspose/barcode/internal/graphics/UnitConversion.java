/*
 * Converts lengths, rectangles and transforms between graphics units, and holds a few colour and
 * shape helpers. Each unit becomes a count per inch in unitsPerInch. scale multiplies by the
 * target count and divides by the source count. convertUnit lets callers replace the fixed 96 with
 * real resolutions for unit codes up to 2.
 */
package com.aspose.barcode.internal.graphics;

import com.aspose.barcode.internal.drawing3.GraphicsUnit2;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.RectF;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

/**
 * Graphics units and the helpers around them. Units: 0 world, 1 display, 2 pixel, 3 point,
 * 4 inch, 5 document (1/300 inch), 6 millimeter; world, display and pixel count 96 to the inch.
 */
public final class UnitConversion {

    /**
     * The one resolution returned by every getDefault method and used by unitsPerInch for world,
     * display, pixel and unknown units.
     */
    private static final float DEFAULT_DPI = 96f;

    private UnitConversion() {
    }

    public static float getDefaultDpi() {
        return DEFAULT_DPI;
    }

    public static float getDefaultDpiX() {
        return DEFAULT_DPI;
    }

    public static float getDefaultDpiY() {
        return DEFAULT_DPI;
    }

    public static float getDefaultResolutionX() {
        return DEFAULT_DPI;
    }

    public static float getDefaultResolutionY() {
        return DEFAULT_DPI;
    }

    private static double unitsPerInch(int unit) {
        switch (unit) {
            case GraphicsUnit2.POINT:
                return 72.0;
            case GraphicsUnit2.INCH:
                return 1.0;
            case GraphicsUnit2.DOCUMENT:
                return 300.0;
            case GraphicsUnit2.MILLIMETER:
                return 25.4;
            default:
                return DEFAULT_DPI;
        }
    }

    public static boolean isPixelUnit(int unit) {
        return unit == GraphicsUnit2.PIXEL;
    }

    public static boolean isWorldUnit(int unit) {
        return unit == GraphicsUnit2.WORLD;
    }

    public static double scale(int fromUnit, int toUnit, double value) {
        // Example: 12 points to display is 12 * 96 / 72 = 16.
        return value * unitsPerInch(toUnit) / unitsPerInch(fromUnit);
    }

    public static double convert(int fromUnit, int toUnit, double value) {
        // Gives exactly what scale gives.
        return scale(fromUnit, toUnit, value);
    }

    /**
     * Like scale, but world, display and pixel values are taken at sourceDpi and given at
     * targetDpi.
     */
    public static double convertUnit(int fromUnit, int toUnit, double value, double sourceDpi, double targetDpi) {
        // Example: 10 millimetres at a target of 300 dpi is 10 / 25.4 inches, times 300, about
        // 118.1 pixels. A zero sourceDpi gives an infinite or NaN result, not an exception.
        double inches = value / (fromUnit <= 2 ? sourceDpi : unitsPerInch(fromUnit));
        return inches * (toUnit <= 2 ? targetDpi : unitsPerInch(toUnit));
    }

    public static RectF convertRect(int fromUnit, int toUnit, RectF rect) {
        // One factor, from scaling 1.0, is applied to all four fields. A new RectF is returned and
        // rect is only read.
        float f = (float) scale(fromUnit, toUnit, 1.0);
        return new RectF(rect.getX() * f, rect.getY() * f, rect.getWidth() * f, rect.getHeight() * f);
    }

    public static GraphicsCanvas getScreenGraphics() {
        return GraphicsCanvas.fromImage(new BitmapImage(1, 1));
    }

    /**
     * Page to device transform of a canvas: resolution for units other than pixel and display,
     * page scale for units other than display, then the unit factor.
     */
    public static AffineTransform getBaseTransform(GraphicsCanvas graphics) {
        AffineTransform t = new AffineTransform();
        // Only units other than pixel and display get the resolution factor; at 192 dpi that
        // factor is 2.
        if (!isPixelUnit(graphics.getPageUnit()) && graphics.getPageUnit() != GraphicsUnit2.DISPLAY)
            t.scale(graphics.getDpiX() / DEFAULT_DPI, graphics.getDpiY() / DEFAULT_DPI);
        if (graphics.getPageUnit() != GraphicsUnit2.DISPLAY)
            t.scale(graphics.getPageScale(), graphics.getPageScale());
        // Example: an inch page unit at 192 dpi with page scale 1 gives 2 * 1 * 96 = 192 device
        // pixels per inch.
        double unitScale = scale(graphics.getPageUnit(), GraphicsUnit2.DISPLAY, 1.0);
        t.scale(unitScale, unitScale);
        return t;
    }

    /**
     * The world transform followed by the page scale (not for display units) and the page unit
     * factor, which give device pixels.
     */
    public static AffineTransform scale(AffineTransform transform, int pageUnit, float pageScale) {
        AffineTransform t = new AffineTransform();
        // Example: millimetre units with page scale 2 give 96 / 25.4 * 2, about 7.56 pixels per
        // millimetre.
        double f = scale(pageUnit, GraphicsUnit2.DISPLAY, 1.0) * (pageUnit != GraphicsUnit2.DISPLAY ? pageScale : 1f);
        t.scale(f, f);
        // Points go through transform first and are scaled after; transform itself is left
        // unchanged.
        t.concatenate(transform);
        return t;
    }

    /**
     * Gamma correction of one 8-bit channel.
     */
    public static int adjust(byte channel, double gamma) {
        // The 0xFF mask reads the byte as 0 to 255. Example: 128 with gamma 2 gives 255 *
        // (128/255)^2, about 64.25, rounded to 64.
        return (int) Math.round(255.0 * Math.pow((channel & 0xFF) / 255.0, gamma));
    }

    public static int adjustChannel(byte channel, double gamma) {
        return adjust(channel, gamma);
    }

    /**
     * Gamma correction of the colour channels of an ARGB value; alpha is kept.
     */
    public static int adjustGamma(int argb, double gamma) {
        // For gamma of 0 or more each adjusted channel stays within 0 to 255, so the shifted parts
        // never overlap.
        return argb & 0xFF000000 | adjust((byte) (argb >> 16), gamma) << 16 | adjust((byte) (argb >> 8), gamma) << 8 | adjust((byte) argb, gamma);
    }

    public static Area transformArea(Area area, AffineTransform transform) {
        return area.createTransformedArea(transform);
    }

    /**
     * A rectangular shape becomes a Rectangle2D.Double; any other shape is returned as it is.
     */
    public static Shape simplifyShape(Shape shape) {
        // A non-Area shape is wrapped in an Area only to test whether it is rectangular.
        Area area = shape instanceof Area ? (Area) shape : new Area(shape);
        if (area.isRectangular())
            return new Rectangle2D.Double(area.getBounds2D().getX(), area.getBounds2D().getY(),
                    area.getBounds2D().getWidth(), area.getBounds2D().getHeight());
        // A shape that is not rectangular comes back as the object passed in, not as the Area.
        return shape;
    }

    public static Shape simplifyShape(Shape shape, AffineTransform transform) {
        // The transformed shape is tested, so a rectangle rotated 45 degrees stays a general path,
        // while a rectangle that is only scaled or moved becomes a Rectangle2D.
        return simplifyShape(transform.createTransformedShape(shape));
    }

    public static Shape copyShape(Shape shape) {
        // Any other shape is copied into a Path2D.Double, so later edits to the original don't
        // reach the copy.
        return shape instanceof Rectangle2D ? (Shape) ((Rectangle2D) shape).clone() : new Path2D.Double(shape);
    }
}
