/*
 * Converts lengths between points, inches, millimetres, centimetres, picas, twips, EMU and pixels
 * at a given resolution, and between floats and scaled integer forms (thousandths, five-hundredths
 * and 16.16 fixed point). All members are static and stateless. Most conversions go through points
 * or multiply or divide by one named constant, and integer results are produced by Rounder.round.
 * The rectangle, point and size helpers apply the scalar conversions field by field.
 */
package com.aspose.barcode.internal.collections;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing3.SizeF;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.MathUtil;

/**
 * Unit conversion utility for document and rendering coordinates.
 */
public class UnitConverter {

    // --- Fixed-point limits ---
    public static final double FIXED_MAX = 32767.99998474121;
    /**
     * Lower clamp bound used by doubleToFixed; values below it are replaced by it before scaling.
     */
    public static final double FIXED_MIN = -32768.99998474121;

    // --- Length units ---
    public static final double MM_PER_INCH = 25.4;
    private static final double POINTS_PER_INCH = 72.0;
    public static final float SCALE_0_72 = 0.71999997f;
    public static final float SCALE_0_072 = 0.072000004f;

    private static final double POINTS_PER_MM = 2.834645669291339;
    public static final float MM_PER_POINT_F = 0.28346458f;
    public static final float CM_PER_POINT_F = 0.028346457f;
    public static final float M_PER_POINT_F = 0.0028346458f;

    private static final double POINTS_PER_CM = 28.34645669291339;
    private static final double POINTS_PER_PICA = 12.0;
    public static final double TWENTIETHS_PER_POINT = 20.0;
    /**
     * 72 points per inch times 20 gives 1440 twips per inch.
     */
    private static final double TWIPS_PER_INCH = POINTS_PER_INCH * TWENTIETHS_PER_POINT;
    private static final double TWIPS_PER_MM = 56.69291338582678;
    private static final double PERCENT_BASE = 240.0;
    public static final double MIN_SCALE_STEP = 0.05;

    // --- EMU (English Metric Units) ---
    public static final double EMU_PER_POINT = 12700.0;
    /**
     * 12700 EMU per point times 72 points per inch gives 914400 EMU per inch.
     */
    private static final double EMU_PER_INCH = EMU_PER_POINT * POINTS_PER_INCH;
    private static final double EMU_PER_MM = 36000.00000000001;
    private static final double EMU_PER_TWENTIETH_POINT = 635.0;

    // --- Fixed-point helpers ---
    public static final int THOUSANDTHS = 1000;
    /**
     * Divisor used by ratioToPixels, derived from points per inch times THOUSANDTHS through
     * BitUtil.toInt32.
     */
    private static final int DPI_SCALE = BitUtil.toInt32(POINTS_PER_INCH * (double) THOUSANDTHS, 14);
    public static final int PIXEL_SCALE = BitUtil.toInt32(50.0, 14);
    private static final int HALF_THOUSAND = 500;

    public static final double POINTS_1584 = 1584.0;

    public static final int UNITS_1584000 = 1_584_000;
    public static final double ANGLE_UNITS_PER_DEGREE = 60_000.0;

    /** Converts points to pixels without rounding. */
    public static double pointsToPixelsExact(double points, double resolution) {
        // Points become inches, then inches become pixels; for example, 36 pt at 96 dpi gives 36 /
        // 72 * 96 = 48.
        return points / POINTS_PER_INCH * resolution;
    }

    /** Converts points to pixels (int32 rounding). */
    public static int pointsToPixels(double points, double resolution) {
        return Rounder.round(pointsToPixelsExact(points, resolution));
    }

    /** Converts points to a rounded pixel count of at least one. */
    public static int pointsToPixelsRounded(double points, double resolution) {
        // The result is clamped to at least one, so zero or negative points still give 1 pixel.
        return MathUtil.max(BitUtil.toInt32(Double.valueOf(MathUtil.round(pointsToPixelsExact(points, resolution))),
                14), 1);
    }

    /** Converts a point-based size to a pixel-based size. */
    public static Dimension2 scaleSizeToDpi(SizeF sizeF, float pixelsPerPoint, double dpi) {
        // Both factors are checked before any work, so a zero or negative scale or dpi throws
        // instead of producing an empty or inverted size.
        if (pixelsPerPoint <= 0.0f) {
            throw new ArgumentOutOfRangeException("scale");
        }
        if (dpi <= 0.0) {
            throw new ArgumentOutOfRangeException("dpi");
        }
        // Width and height are each multiplied by pixelsPerPoint and then converted at dpi; a 10
        // by 20 point size with factor 1 at 72 dpi gives 10 by 20.
        return new Dimension2(
                pointsToPixels(sizeF.getWidth() * pixelsPerPoint, dpi),
                pointsToPixels(sizeF.getHeight() * pixelsPerPoint, dpi));
    }

    public static double hundredthMmToPoints(double value) {
        return value / 0.0028346457984298468;
    }

    public static int hundredthMmToPixels(double value) {
        // Only the point value is rounded; no resolution is applied here.
        return Rounder.round(hundredthMmToPoints(value));
    }

    public static double pixelsToPoints(double px, double dpi) {
        // Inverse of pointsToPixelsExact: 96 px at 96 dpi gives 72 pt; a dpi of zero yields an
        // infinite or NaN double rather than an exception.
        return px / dpi * 72.0;
    }

    public static int ratioToTwips(double value, double basisWidth) {
        // The ratio is taken per basisWidth and scaled to 1440 twips per inch, so a value of 0.5
        // with a basis of 1 gives 720.
        return Rounder.round(value / basisWidth * 1440.0);
    }

    public static int scaleByRatio(double source, double sourceMax, double targetMax) {
        // Multiplying before dividing keeps precision; 50 on a 100 scale mapped to 255 gives 127.5
        // before rounding.
        return Rounder.round((source * targetMax) / sourceMax);
    }

    public static double inchesToPoints(double inches) {
        return inches * 72.0;
    }

    public static double pointsToInches(double points) {
        return points / 72.0;
    }

    public static double mmToPoints(double mm) {
        // 25.4 mm gives 72 points.
        return mm * POINTS_PER_MM;
    }

    public static int mmToTwips(double mm) {
        // 25.4 mm gives 1440 twips.
        return Rounder.round(mm * TWIPS_PER_MM);
    }

    public static double cmToPoints(double cm) {
        return cm * POINTS_PER_CM;
    }

    public static double picasToPoints(double picas) {
        return picas * POINTS_PER_PICA;
    }

    public static int percentToPixels(int percent) {
        // The percentage is applied to a base of 240, so 50 gives 120.
        return Rounder.round((percent * PERCENT_BASE) / 100.0);
    }

    public static double pointsToPicas(double points) {
        return points / POINTS_PER_PICA;
    }

    public static int halfUnitsToPixels(double halfUnits) {
        return Rounder.round(halfUnits * 2.0);
    }

    public static double pixelsToHalfUnits(int pixels) {
        return pixels / 2.0;
    }

    public static int eighthsToPixels(double eighths) {
        return Rounder.round(eighths * 8.0);
    }

    public static double pixelsToEighths(int pixels) {
        return pixels / 8.0;
    }

    public static int scaleByTwoAndHalf(int value) {
        return Rounder.round(value * 2.5);
    }

    public static int twentiethsToPixels(double twentieths) {
        return Rounder.round(twentieths * 20.0);
    }

    public static double pixelsToTwentieths(int pixels) {
        return pixels / 20.0;
    }

    public static double scaleTwentieths(double value) {
        return value / 20.0;
    }

    public static double twipsToMm(int twips) {
        return twips / TWIPS_PER_MM;
    }

    /** Divides a 240-based value into a ratio. */
    public static double pixelsFromPercent240(int value) {
        // Divides by the same 240 base as percentToPixels, so 120 gives 0.5.
        return value / PERCENT_BASE;
    }

    public static int inchesToTwips(double inches) {
        return Rounder.round(inches * TWIPS_PER_INCH);
    }

    public static int twentiethPointsToPixels(int twentiethPoints) {
        // 1270 divided by 635 gives 2.
        return Rounder.round(twentiethPoints / EMU_PER_TWENTIETH_POINT);
    }

    public static int pixelsToTwentiethPoints(int pixels) {
        // Inverse of twentiethPointsToPixels: 2 gives 1270.
        return Rounder.round(pixels * EMU_PER_TWENTIETH_POINT);
    }

    // --- EMU helpers ---

    public static int pointsToEmu(double points) {
        // One point gives 12700 EMU; the result is rounded to an int.
        return Rounder.round(points * EMU_PER_POINT);
    }

    public static RectF rectToEmu(RectF bounds) {
        // Each edge is converted separately, and the integer EMU values are widened back to float
        // for the new rectangle.
        return RectF.fromLTRB(
                pointsToEmu(bounds.getLeft()), pointsToEmu(bounds.getTop()),
                pointsToEmu(bounds.getRight()), pointsToEmu(bounds.getBottom()));
    }

    public static double emuToPoints(int emu) {
        return (double) emu / EMU_PER_POINT;
    }

    public static double emuToPointsExact(double emu) {
        return emu / EMU_PER_POINT;
    }

    public static RectF rectFromEmu(RectF bounds) {
        // Position and size are converted separately, so width and height are scaled as lengths
        // rather than derived from the right and bottom edges.
        return new RectF(
                (float) emuToPointsExact(bounds.getLeft()),
                (float) emuToPointsExact(bounds.getTop()),
                (float) emuToPointsExact(bounds.getWidth()),
                (float) emuToPointsExact(bounds.getHeight()));
    }

    public static double pixelsToEmuAtDpi(int px, double dpi) {
        // The path goes through points and is rounded by pointsToEmu; 96 px at 96 dpi gives 72 pt
        // and then 914400.
        return pointsToEmu(pixelsToPoints(px, dpi));
    }

    // --- Rect helpers ---

    /** Converts all four edges of a rect from points to pixels. */
    public static RectF scaleRect(RectF rect, double dpi) {
        // Each edge passes through BitUtil.toInt32 before scaling, so the pixel value is computed
        // from an integer edge rather than the original float.
        return RectF.fromLTRB(
                (float) pointsToPixelsExact(BitUtil.toInt32(Float.valueOf(rect.getLeft()), 13), dpi),
                (float) pointsToPixelsExact(BitUtil.toInt32(Float.valueOf(rect.getTop()), 13), dpi),
                (float) pointsToPixelsExact(BitUtil.toInt32(Float.valueOf(rect.getRight()), 13), dpi),
                (float) pointsToPixelsExact(BitUtil.toInt32(Float.valueOf(rect.getBottom()), 13), dpi));
    }

    // --- EMU inches ---

    public static double emuToInches(int emu) {
        // 914400 EMU gives 1.0.
        return emu / EMU_PER_INCH;
    }

    // --- EMU millimetres ---

    public static double emuToHundredthMm(int emu) {
        // 36000 EMU gives 1.0.
        return emu / EMU_PER_MM;
    }

    // --- Fixed-point pixel scaling ---

    public static int ratioToPixels(double value, double maxWidth) {
        // value is multiplied by maxWidth first and then divided by DPI_SCALE, keeping the
        // intermediate in double.
        return Rounder.round(maxWidth * value / DPI_SCALE);
    }

    public static int dpi96ToPixels(int value) {
        // Uses 96 as the maxWidth factor of ratioToPixels.
        return ratioToPixels((double) value, 96.0);
    }

    // --- Thousandths to float ---

    public static int unitsToThousandths(double value) {
        // 1.2345 gives 1234.5 before rounding; the inverse is thousandthsToFloat.
        return Rounder.round((double) THOUSANDTHS * value);
    }

    public static float thousandthsToFloat(int thousandths) {
        // Float division, so 1500 gives 1.5.
        return (float) thousandths / (float) THOUSANDTHS;
    }

    // --- Fixed-point scaling ---

    public static int multiplyByPixelScale(int value) {
        // Plain int multiplication, which wraps on overflow like any Java int arithmetic.
        return value * PIXEL_SCALE;
    }

    public static int divideByPixelScale(int fixedPoint) {
        // Integer division truncates toward zero, so a value not divisible by PIXEL_SCALE loses
        // its remainder.
        return fixedPoint / PIXEL_SCALE;
    }

    public static int unitsToHalfThousandths(double value) {
        // 0.5 gives 250; the inverse is halfThousandthsToFloat.
        return Rounder.round((double) HALF_THOUSAND * value);
    }

    public static float halfThousandthsToFloat(int fixedPoint) {
        // 250 gives 0.5.
        return fixedPoint / (float) HALF_THOUSAND;
    }

    // --- Structured type conversions ---

    /** Converts a Bounds struct (thousandths) to RectF. */
    public static RectF rectFromBounds(Bounds bounds) {
        // Each field is divided by 1000, so a bounds of (1500, 0, 2000, 500) gives (1.5, 0, 2,
        // 0.5).
        return new RectF(
                thousandthsToFloat(bounds.getX()), thousandthsToFloat(bounds.getY()),
                thousandthsToFloat(bounds.getWidth()), thousandthsToFloat(bounds.getHeight()));
    }

    /** Converts an IntPoint struct (thousandths) to PointF. */
    public static PointF pointFromIntPoint(IntPoint point) {
        return new PointF(
                thousandthsToFloat(point.getX()),
                thousandthsToFloat(point.getY()));
    }

    /** Converts a Dimension2 struct (thousandths) to SizeF. */
    public static SizeF sizeToSizeF(Dimension2 size) {
        return new SizeF(thousandthsToFloat(size.getWidth()), thousandthsToFloat(size.getHeight()));
    }

    /** Converts a RectF to a Bounds struct (thousandths). */
    public static Bounds rectToBounds(RectF rect) {
        // Inverse of rectFromBounds; each field is rounded separately, so round trips are exact
        // only to the nearest thousandth.
        return new Bounds(
                unitsToThousandths(rect.getX()), unitsToThousandths(rect.getY()),
                unitsToThousandths(rect.getWidth()), unitsToThousandths(rect.getHeight()));
    }

    /** Converts a PointF to an IntPoint struct (thousandths). */
    public static IntPoint pointToIntPoint(PointF point) {
        return new IntPoint(
                unitsToThousandths(point.getX()),
                unitsToThousandths(point.getY()));
    }

    // --- Picas ---

    public static float thousandthsToPicas(int thousandths) {
        // Thousandths become points and then picas: 12000 gives 12 pt, which is 1 pica.
        return ((float) thousandths / (float) THOUSANDTHS) / (float) POINTS_PER_PICA;
    }

    // --- Fixed-point to double (16.16 format) ---

    public static double fixedToDouble(int value) {
        // The low 16 bits are the fraction: 65536 gives 1.0 and 98304 gives 1.5.
        return value / 65536.0;
    }

    public static int doubleToFixed(double value) {
        // The value is clamped before scaling so that out-of-range inputs map to the limits
        // instead of being scaled as they are.
        if (value > FIXED_MAX) {
            value = FIXED_MAX;
        } else if (value < FIXED_MIN) {
            value = FIXED_MIN;
        }
        // 1.5 times 65536 gives 98304.
        return Rounder.round(value * 65536.0);
    }

    public static double degreesToAngle(double degrees) {
        // 90 degrees gives 5400000.
        return degrees * 60000.0;
    }

    public static double angleToDegrees(double angle) {
        // Inverse of degreesToAngle: 5400000 gives 90.
        return angle / 60000.0;
    }
}
