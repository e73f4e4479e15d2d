/*
 * Implements a two-color linear gradient brush that also acts as its own AWT Paint. Every
 * constructor reduces its input to a rectangle, an angle in degrees and two colors. The input is
 * either two points, or a rectangle with an angle that is given directly or picked by a mode from
 * 0 to 3. updateTransform then turns these into a rotate-and-scale matrix about the rectangle's
 * centre. Color spacing is held either as a factor curve (blend) or as position/color stops
 * (colorBlend). setBlend converts a multi-entry curve into normalized stops, while the sigma and
 * bell shape builders clear any stops. Painting hands the brush to GradientPaintFactory, which
 * reads this state.
 */
package com.aspose.barcode.internal.drawing4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.exceptions3.InvalidEnumArgumentException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.NullReferenceException;
import com.aspose.barcode.internal.transforms.MatrixUtil;
import com.aspose.barcode.internal.geometry.PointValue;
import com.aspose.barcode.internal.gradient.GradientPaintFactory;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * Extends Brush and overrides the Paint methods itself, so one object holds the gradient state and
 * is also the paint handed to Graphics2D.
 */
public final class LinearGradient extends Brush {
    /**
     * Factor curve: xs are positions from 0 to 1 and ys the share of the end color at each
     * position. It is null after setColorBlend, and initBlend restores a single (1, 1) entry.
     */
    private CoordinateBuffer blend;
    private boolean gammaCorrection = false;
    /**
     * Position/color stops. reset makes this an empty buffer, and only applyColorBlend fills it,
     * after validation and normalizeColorBlend.
     */
    private VectorBuffer colorBlend;
    /**
     * setWrapMode accepts values 0 to 3 here. The private constructors and setPoints store their
     * gradientMode argument, which every call here passes as 0.
     */
    private int wrapMode;
    /**
     * Box the gradient spans. updateTransform centres its rotation and scaling on it, and
     * setPoints builds it from the two points.
     */
    private RectF rectangle = new RectF();
    /**
     * Set only by the scaleDrawing flag of the rectangle constructors; reset clears it. It enables
     * the corner-mapping branch of updateTransform.
     */
    private boolean angleScalable = false;
    /**
     * Becomes true once applyColorBlend accepts stops. getColorBlend throws while it is false, and
     * both shape builders clear it.
     */
    private boolean colorBlendSet = false;
    /**
     * Set by setBlend when the curve has more than one entry, and by the sigma and bell shape
     * setters. No method in this class sets it back to false.
     */
    private boolean blendSet = false;
    /**
     * Both points lie on the top edge of the rectangle, start at its left corner and end at its
     * right corner, whatever points or angle built the brush.
     */
    private PointF startPoint = new PointF(0f, 0f);
    private PointF endPoint = new PointF(0f, 0f);

    private ArgbColor startColor = new ArgbColor();

    private ArgbColor endColor = new ArgbColor();

    /**
     * Angle in degrees that reset restores before a constructor sets the real one.
     */
    private static final double DEFAULT_ANGLE = 45;

    /**
     * Gradient direction in degrees, read by updateTransform. initialize sets it and setPoints
     * derives it; deepClone copies it.
     */
    private double angle = DEFAULT_ANGLE;

    @Override
    public Paint getPaint() {
        return this;
    }

    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        return new GradientPaintFactory(this).createPaintContext(xform);
    }

    @Override
    public int getTransparency() {
        return isOpaque() ? OPAQUE : TRANSLUCENT;
    }

    /**
     * Integer points are wrapped as PointValue and take the same private path as float points.
     */
    public LinearGradient(IntPoint point1, IntPoint point2, ArgbColor color1, ArgbColor color2) {
        this(PointValue.of(point1), PointValue.of(point2), color1.copy(), color2.copy());
    }

    public LinearGradient(PointF point1, PointF point2, ArgbColor color1, ArgbColor color2) {
        this(PointValue.of(point1), PointValue.of(point2), color1.copy(), color2.copy());
    }

    /**
     * Delegates with scaleDrawing false; the angle is in degrees.
     */
    public LinearGradient(Bounds rect, ArgbColor color1, ArgbColor color2, float angle) {
        this(rect, color1.copy(), color2.copy(), angle, false);
    }

    public LinearGradient(RectF rect, ArgbColor color1, ArgbColor color2, float angle) {
        this(rect, color1.copy(), color2.copy(), angle, false);
    }

    /**
     * Validation runs on the converted rectangle, so a Bounds with zero width or height throws
     * ArgumentException before any state is set. initialize then stores its own copy of the
     * rectangle.
     */
    public LinearGradient(Bounds rect, ArgbColor color1, ArgbColor color2, float angle, boolean scaleDrawing) {
        RectF _rect = RectF.fromBounds(rect);
        this.validateRectangle(_rect);
        this.rectangle = _rect;
        initialize(_rect, color1, color2, angle, scaleDrawing, 0);
    }

    /**
     * Same rules as the Bounds form. The colors are passed on as given, and initialize rebuilds
     * them from their packed ARGB values.
     */
    public LinearGradient(RectF rect, ArgbColor color1, ArgbColor color2, float angle, boolean scaleDrawing) {
        this.validateRectangle(rect);
        this.initialize(rect, color1, color2, angle, scaleDrawing, 0);
    }

    /**
     * Modes 0 to 3 select a fixed angle through angleForMode; any other value throws
     * InvalidEnumArgumentException.
     */
    public static LinearGradient create(Bounds rect, ArgbColor color1, ArgbColor color2, int mode) {
        return new LinearGradient(rect, color1, color2, mode);
    }

    public static LinearGradient create(RectF rect, ArgbColor color1, ArgbColor color2, int mode) {
        return new LinearGradient(rect, color1, color2, mode);
    }

    /**
     * The mode is checked before the rectangle, so an out-of-range mode throws even when the
     * rectangle is also invalid.
     */
    private LinearGradient(Bounds rect, ArgbColor color1, ArgbColor color2, int mode) {
        if (mode < 0 || mode > 3) {
            throw new InvalidEnumArgumentException("linearGradientMode");
        }
        this.validateRectangle(RectF.fromBounds(rect));
        this.rectangle = RectF.fromBounds(rect);
        double angle = LinearGradient.angleForMode(mode);
        this.initialize(this.rectangle, color1.copy(), color2.copy(), angle, false, 0);
    }

    private LinearGradient(RectF rect, ArgbColor color1, ArgbColor color2, int mode) {
        if (mode < 0 || mode > 3) {
            throw new InvalidEnumArgumentException("linearGradientMode");
        }
        this.validateRectangle(rect);
        double angle = LinearGradient.angleForMode(mode);
        this.initialize(rect.copy(), color1.copy(), color2.copy(), angle, false, 0);
    }

    /**
     * Builds truncated and rounded integer forms of both points for the comparisons. All three
     * branches end in setPoints with the float forms of both points and mode 0.
     */
    private LinearGradient(PointValue point1, PointValue point2, ArgbColor color1, ArgbColor color2) {
        IntPoint startBarcode1 = PointValue.truncate(point1);
        IntPoint startBarcode2 = PointValue.truncate(point2);
        IntPoint endBarcode1 = PointValue.round(point1);
        IntPoint endBarcode2 = PointValue.round(point2);
        PointF startReader1 = PointValue.toPointF(point1);
        PointF startReader2 = PointValue.toPointF(point2);
        if (!startBarcode1.equals(startBarcode2)) {
            this.setPoints(startReader1, startReader2, color1.copy(), color2.copy(), 0);
        } else if (!endBarcode1.equals(endBarcode2)) {
            this.setPoints(startReader1, startReader2, color1.copy(), color2.copy(), 0);
        } else {
            this.setPoints(PointValue.toPointF(point1), PointValue.toPointF(point2), color1.copy(), color2.copy(), 0);
        }
    }

    /**
     * Default curve: one entry at position 1 with factor 1. setBlend never converts a single-entry
     * curve to stops.
     */
    private void initBlend() {
        blend = new CoordinateBuffer(1);
        blend.setYsUnchecked(new float[]{1});
        blend.setXsUnchecked(new float[]{1});
    }

    /**
     * Mode 0 gives 0 degrees, 1 gives 90, 2 gives 45 and 3 gives 135. Callers reject other modes
     * first, so the trailing 0 is only a fallback.
     */
    private static double angleForMode(int linearGradientMode) {
        switch (linearGradientMode) {
            case 0: {
                return 0.0;
            }
            case 1: {
                return 90.0;
            }
            case 2: {
                return 45.0;
            }
            case 3: {
                return 135.0;
            }
        }
        return 0.0;
    }

    /**
     * Puts the wrap mode, transform, rectangle, gamma flag, angle, stops and curve back to their
     * defaults. The colors, the start and end points and the two set flags are left to the caller.
     */
    private void reset() {
        this.wrapMode = 0;
        this.setTransform(new Matrix());
        this.rectangle = new RectF();
        this.gammaCorrection = false;
        this.angle = DEFAULT_ANGLE;
        this.angleScalable = false;
        this.colorBlend = new VectorBuffer(0);
        this.initBlend();
    }

    /**
     * Requires nonzero width and height, since both are divisors. The result is composed onto the
     * current transform: move the centre to the origin, scale by k and s, rotate by the angle,
     * then move back. Example: a 100 by 100 box at 45 degrees gives k = s = (0.707*100 +
     * 0.707*100)/100 ≈ 1.414, while 0 degrees gives k = s = 1 and a pure identity step.
     */
    private void updateTransform() {
        Point2D.Double corner0 = new Point2D.Double(0, 0);
        Point2D.Double corner1 = new Point2D.Double(0, 0);
        Point2D.Double corner2 = new Point2D.Double(0, 0);
        Point2D.Double[] destPts;
        (destPts = new Point2D.Double[3])[0] = corner0;
        destPts[1] = corner1;
        destPts[2] = corner2;
        Rectangle2D.Double oldRectangle = new Rectangle2D.Double(this.getRectangle().getX(), this.getRectangle().getY(), this.getRectangle().getWidth(),
                this.getRectangle().getHeight());
        double angleRad = Math.toRadians(this.angle);
        double cosA = Math.cos(angleRad);
        double sinA = Math.sin(angleRad);
        double absCosA = Math.abs(cosA);
        double absSinA = Math.abs(sinA);
        double centerX = oldRectangle.getX()
                + oldRectangle.getWidth() / 2;
        double centerY = oldRectangle.getY()
                + oldRectangle.getHeight() / 2;
        // k is the box's extent along the gradient direction, |cos|·w + |sin|·h, divided by the
        // width. s is its extent across that direction, divided by the height.
        double k = (absCosA * oldRectangle.getWidth() + absSinA * oldRectangle.getHeight()) / oldRectangle.getWidth();
        double s = (absSinA * oldRectangle.getWidth() + absCosA * oldRectangle.getHeight()) / oldRectangle.getHeight();
        AffineTransform nativeTransform = this.getTransform()
                .getTransform();
        // AffineTransform concatenates each call, so on a point the last call acts first. The
        // translate by -centre is applied first, then scale, then rotation, then the move back.
        nativeTransform.translate(centerX, centerY);
        nativeTransform.rotate(angleRad);
        nativeTransform.scale(k, s);
        nativeTransform.translate(-centerX, -centerY);
        // The rotate-and-scale matrix is stored first, so the corner-mapping branch below can read
        // it and then replace it.
        this.setTransform(new Matrix(nativeTransform));
        // Map the rectangle corners so that the gradient keeps its angle when the rectangle is scaled
        if (this.angleScalable && !MatrixUtil.isZero(cosA) && !MatrixUtil.isZero(sinA)) {
            AffineTransform matrix = nativeTransform;
            double startingLeftX = oldRectangle.getX();
            double startingBottomY = oldRectangle.getY() + oldRectangle.getHeight();
            double startingRightX = oldRectangle.getX() + oldRectangle.getWidth();
            double startingTopY = oldRectangle.getY();
            double startingLeftY = oldRectangle.getY();
            // destPts hold the top-left, top-right and bottom-left corners, in the order later
            // passed to the Matrix constructor.
            destPts[0].setLocation(oldRectangle.getX(), oldRectangle.getY());
            destPts[1].setLocation(startingRightX, oldRectangle.getY());
            destPts[2].setLocation(oldRectangle.getX(),
                    startingBottomY);

            // From here on, each point is the image of its corner under the rotate-and-scale
            // matrix.
            MatrixUtil.transformPoints(matrix, destPts);
            // First quadrant. slope is the negative reciprocal of tan(angle) scaled by
            // width/height. Each corner image keeps one coordinate and moves the other onto a line
            // of that slope through a rectangle corner.
            if (sinA > 0 && cosA > 0) {
                double slope = -1 / (oldRectangle.getWidth() / oldRectangle.getHeight() * Math.tan(angleRad));
                double perpendicular0 = slope * (destPts[0].getX() - startingLeftX);
                destPts[0].setLocation(destPts[0].getX(), startingLeftY + perpendicular0);
                double perpendicular1 = (destPts[1].getY() - startingBottomY) / slope;
                destPts[1].setLocation(startingRightX + perpendicular1, destPts[1].getY());
                double perpendicular2 = (destPts[2].getY() - startingTopY) / slope;
                destPts[2].setLocation(startingLeftX + perpendicular2, destPts[2].getY());
            } else if (sinA > 0 && cosA < 0) {
                double slope = -1 / (oldRectangle.getWidth() / oldRectangle.getHeight() * Math.tan(angleRad - Math.PI / 2));
                double perpendicular0 = (destPts[0].getY() - startingBottomY) / slope;
                destPts[0].setLocation(startingRightX + perpendicular0, destPts[0].getY());
                double perpendicular1 = slope * (destPts[1].getX() - startingRightX);
                destPts[1].setLocation(destPts[1].getX(), startingBottomY + perpendicular1);
                double perpendicular2 = slope * (destPts[2].getX() - startingLeftX);
                destPts[2].setLocation(destPts[2].getX(), startingLeftY + perpendicular2);
            } else if (sinA < 0 && cosA < 0) {
                double slope = -1 / (oldRectangle.getWidth() / oldRectangle.getHeight() * Math.tan(angleRad));
                double perpendicular0 = slope * (destPts[0].getX() - startingRightX);
                destPts[0].setLocation(destPts[0].getX(), startingBottomY + perpendicular0);
                double perpendicular1 = (destPts[1].getY() - startingLeftY) / slope;
                destPts[1].setLocation(startingLeftX + perpendicular1, destPts[1].getY());
                double perpendicular2 = (destPts[2].getY() - startingBottomY) / slope;
                destPts[2].setLocation(startingRightX + perpendicular2, destPts[2].getY());
            } else {
                double slope = -1 / (oldRectangle.getWidth() / oldRectangle.getHeight() * Math.tan(angleRad - 4.71238898038469));
                double perpendicular0 = (destPts[0].getY() - startingLeftY) / slope;
                destPts[0].setLocation(startingLeftX + perpendicular0, destPts[0].getY());
                double perpendicular1 = slope * (destPts[1].getX() - startingLeftX);
                destPts[1].setLocation(destPts[1].getX(), startingLeftY + perpendicular1);
                double perpendicular2 = slope * (destPts[2].getX() - startingRightX);
                destPts[2].setLocation(destPts[2].getX(), startingBottomY + perpendicular2);
            }

            // Replaces the rotate-and-scale matrix with one built from the original rectangle and
            // the three adjusted corner images, narrowed to float.
            this.setTransform(new Matrix(new RectF((float) oldRectangle.getX(), (float) oldRectangle.getY(), (float) oldRectangle.getWidth(),
                    (float) oldRectangle.getHeight()),
                    new PointF[]{new PointF((float) destPts[0].getX(), (float) destPts[0].getY()),
                            new PointF((float) destPts[1].getX(), (float) destPts[1].getY()),
                            new PointF((float) destPts[2].getX(), (float) destPts[2].getY())}));
        }
    }

    /**
     * Turns two points into the rectangle they span and an angle. Example: (10, 10) to (0, 20)
     * gives width -10 and height 10, so x is 0 and y is 10. The width flips to 10 with reverseX,
     * and atan(10/10) = 45 degrees becomes 180 - 45 = 135. A horizontal pair (0, 5) to (10, 5)
     * instead gets a 10 by 10 square from y 0 to 10, centred on the line, with angle 0.
     */
    private void setPoints(PointF point1, PointF point2, ArgbColor color1, ArgbColor color2, int gradientMode) {
        boolean reverseX = false;
        boolean reverseY = false;
        // Null points throw ArgumentException, checked before any state changes.
        if (point1 == null || point2 == null) {
            throw new ArgumentException("Argument of 'point1' or 'point2' is invalid");
        }
        // reset runs only after the point check, so rejected points leave the brush unchanged.
        this.reset();
        // Offsets within this tolerance of zero count as a horizontal or vertical pair. The value
        // is a float literal widened to double.
        final double accuracy = 1.0E-5f;
        this.wrapMode = gradientMode;
        this.startColor = ArgbColor.fromArgb(color1.toArgb());
        this.endColor = ArgbColor.fromArgb(color2.toArgb());
        this.angleScalable = false;

        this.rectangle.setWidth(point2.getX() - point1.getX());

        this.rectangle.setHeight(point2.getY() - point1.getY());
        // The origin takes the smaller coordinate on each axis. It is chosen before the sizes are
        // made positive, while their signs still show which point is smaller.
        this.rectangle.setX(this.rectangle.getWidth() < 0 ? point2.getX() : point1.getX());
        this.rectangle.setY(this.rectangle.getHeight() < 0 ? point2.getY() : point1.getY());
        if (this.rectangle.getWidth() < 0) {
            this.rectangle.setWidth(-this.rectangle.getWidth());
            reverseX = true;
        }
        if (this.rectangle.getHeight() < 0) {
            this.rectangle.setHeight(-this.rectangle.getHeight());
            reverseY = true;
        }
        // A near-zero height turns the box into a square as wide as the pair, centred on the line.
        // The angle is 0 when point2 lies to the right and 180 when it lies to the left.
        if (this.rectangle.getHeight() >= -accuracy && this.rectangle.getHeight() <= accuracy) {
            this.rectangle.setHeight(this.rectangle.getWidth());
            this.rectangle.setY(this.rectangle.getY() - this.rectangle.getHeight() / 2);
            this.angle = reverseX ? 180.0 : 0.0;
        } else if (this.rectangle.getWidth() >= -accuracy && this.rectangle.getWidth() <= accuracy) {
            this.rectangle.setWidth(this.rectangle.getHeight());
            this.rectangle.setX(this.rectangle.getX()
                    - this.rectangle.getWidth() / 2);
            this.angle = reverseY ? 270.0 : 90.0;
        } else {
            // atan of the positive ratio gives 0 to 90 degrees. reverseX mirrors it to 180 minus
            // that, and reverseY then maps the result to 360 minus it. Example: a 5 by 5 offset
            // reversed on both axes goes 45, then 135, then 225.
            double _angle = Math.toDegrees(Math.atan(this.rectangle.getHeight() / this.rectangle.getWidth()));
            if (reverseX) {
                _angle = 180 - _angle;
            }
            if (reverseY) {
                _angle = 360 - _angle;
            }
            this.angle = _angle;
        }

        // End is the top-right corner, not point2: for (0, 0) to (10, 10) getEndPoint reports (10,
        // 0).
        this.startPoint.setX(this.rectangle.getX());
        this.startPoint.setY(this.rectangle.getY());
        this.endPoint.setX(this.rectangle.getX() + this.rectangle.getWidth());
        this.endPoint.setY(this.rectangle.getY());
        // Must come after the rectangle and angle are final, since updateTransform reads both.
        this.updateTransform();
    }

    /**
     * Shared tail of the rectangle constructors; the parameter named mode carries the angle in
     * degrees. The rectangle is copied before updateTransform reads it.
     */
    private void initialize(RectF _rect, ArgbColor color1, ArgbColor color2, double mode, boolean scaleDrawing, int gradientMode) {
        this.reset();
        this.wrapMode = gradientMode;
        this.startColor = ArgbColor.fromArgb(color1.toArgb());
        this.endColor = ArgbColor.fromArgb(color2.toArgb());
        // NaN falls back to 0 degrees. Java's % keeps the sign, so -30 stays -30 and 370 becomes
        // 10.
        this.angle = Double.isNaN(mode) ? 0.0 : mode % 360.0;
        this.angleScalable = scaleDrawing;
        this.startPoint.setX(_rect.getX());
        this.startPoint.setY(_rect.getY());
        this.endPoint.setX(_rect.getX() + _rect.getWidth());
        this.endPoint.setY(_rect.getY());
        this.rectangle = _rect.copy();
        this.updateTransform();
    }

    /**
     * Only exact zeros are rejected; negative sizes pass this check.
     */
    private void validateRectangle(RectF rectangle1) {
        if (rectangle1.getWidth() == 0 || rectangle1.getHeight() == 0) {
            throw new ArgumentException("rectangle cannot have width or height equal to 0");
        }
    }

    /**
     * Returns a new buffer holding cloned arrays, so callers cannot change the stored curve
     * through it. Returns null after setColorBlend.
     */
    public CoordinateBuffer getBlend() {
        if (this.blend == null) {
            return null;
        }
        CoordinateBuffer coordinateBuffer = new CoordinateBuffer();
        coordinateBuffer.setYsUnchecked(this.blend.getYs()
                .clone());
        coordinateBuffer.setXsUnchecked(this.blend.getXs()
                .clone());
        return coordinateBuffer;
    }

    /**
     * Rules: the value must be non-null, xs and ys must have equal lengths, and with two or more
     * entries the first position must be 0 and the last 1, within 1e-7 after rounding to seven
     * places. Example: xs {0, 0.5, 1} with ys {0, 1, 0} passes and is turned into stops. A single
     * entry is stored but not converted, and blendSet stays as it was.
     */
    public void setBlend(CoordinateBuffer value) {
        if (value == null) {
            throw new NullReferenceException("Value of 'value' cannot be null");
        }
        if (value.getXs().length != value.getYs().length) {
            throw new ArgumentOutOfRangeException("Requested diapason exceeds array size");
        }
        if (value.getXs().length > 1
                && (MathUtil.round((double) MathUtil.abs(value.getXs()[0] - 0), 7) > 1.0E-7f || MathUtil.round((double) MathUtil.abs(value.getXs()[value
                        .getXs().length - 1] - 1), 7) > 1.0E-7f)) {
            throw new ArgumentException("Parameter's value is invalid");
        }
        // The arrays are cloned, so later edits to the caller's buffer do not reach the brush.
        this.blend = new CoordinateBuffer();
        this.blend.setYsUnchecked(value.getYs().clone());
        this.blend.setXsUnchecked(value.getXs().clone());
        if (this.blend.getXs().length > 1) {
            this.blendSet = true;
            // Converting replaces any earlier stops and sets colorBlendSet, so a multi-entry curve
            // ends up stored in both forms.
            this.applyColorBlend(this.toColorBlend());
        }
    }

    /**
     * Turns the factor curve into stops. A factor's fraction interpolates between the start and
     * end colors, and a whole factor picks one of them by the curve's direction. Each whole unit
     * crossed inside a segment adds two stops at one position, a hard switch between the colors.
     * Example with xs {0, 0.5, 1} and ys {0, 1, 0}: the middle 1 is nudged to 0.99999, giving
     * stops 0 start, 0.5 almost end, 0.5 almost end and 1 start.
     */
    private VectorBuffer toColorBlend() {
        CoordinateBuffer sourceBlend = this.getBlend();
        ArgbColor startColor = this.getLinearColors()[0];
        ArgbColor endColor = this.getLinearColors()[1];
        float[] blend_xs = sourceBlend.getXs();
        float[] blend_ys = sourceBlend.getYs();
        VectorBuffer result = new VectorBuffer();
        ObjectList pointsList = new ObjectList();
        ObjectList positionsList = new ObjectList();
        // Signed differences of the unsigned channel values, so interpolation works whichever
        // color has the larger channel.
        int alphaDiff = (0xff & endColor.getA()) - (0xff & startColor.getA());
        int redDiff = (0xff & endColor.getR()) - (0xff & startColor.getR());
        int greenDiff = (0xff & endColor.getG()) - (0xff & startColor.getG());
        int blueDiff = (0xff & endColor.getB()) - (0xff & startColor.getB());
        float delta = 1f * 1e-5f;
        // Works on the copy from getBlend, so the stored curve keeps its exact 1s. An interior
        // factor of exactly 1 has no fraction and would be colored by comparing it with its
        // neighbour. The nudge sends it down the interpolation path instead.
        for (int i = 1; i < blend_ys.length - 1; i++) {
            if (blend_ys[i] == 1) {
                blend_ys[i] -= delta;
            }
        }
        for (int i = 1; i < blend_ys.length; i++) {
            float currentPosition = blend_xs[i - 1];
            float nextPosition = blend_xs[i];
            float currentValue = blend_ys[i - 1];
            float nextValue = blend_ys[i];
            // Negative factors abort with NotImplementedException. Factors above 1 are allowed and
            // handled by the whole-unit steps.
            if (currentValue < 0 || nextValue < 0) {
                throw new NotImplementedException("Support for factors < 0 is not implemented now");
            }
            float currentFr, nextFr;
            int currentInt, nextInt;
            currentInt = (int) currentValue;
            nextInt = (int) nextValue;
            currentFr = currentValue - currentInt;
            nextFr = nextValue - nextInt;
            ArgbColor tempColor;
            // Start stop of the segment. A fractional factor gives an interpolated color; a whole
            // factor gives the start color if the curve rises and the end color otherwise.
            if (currentFr > 0) {
                positionsList.add(currentPosition);
                pointsList.add(
                        ArgbColor.fromArgb((0xff & startColor.getA()) + (int) (alphaDiff * currentFr),
                                (0xff & startColor.getR()) + (int) (redDiff * currentFr),
                                (0xff & startColor.getG()) + (int) (greenDiff * currentFr),
                                (0xff & startColor.getB()) + (int) (blueDiff * currentFr)));
            } else {
                positionsList.add(currentPosition);
                tempColor = currentValue < nextValue ? startColor : endColor;
                pointsList.add(tempColor);
            }
            float diffValue = nextValue - currentValue;
            float diffPosition = nextPosition - currentPosition;
            float position = currentPosition;
            // One or more whole units are crossed, and posPerOne is the position distance per unit
            // of factor. Example: positions 0 to 0.5 with factors 0.2 to 2.2 give posPerOne 0.25.
            // position is pulled back by 0.25*0.2 = 0.05, so the pairs land at 0.2 and 0.45, where
            // the factor reaches 1 and 2.
            if (MathUtil.abs(diffValue) >= 1) {
                float posPerOne = diffPosition / Math.abs(diffValue);
                float partOfOne = 0;
                if (currentFr > 0) {
                    if (diffValue > 0) {
                        position -= posPerOne * currentFr;
                    } else {
                        position -= posPerOne * (1 - currentFr);
                    }
                }
                // Each crossing adds the color being reached, then the color restarting, both at
                // the same position.
                for (int count = 0; count < (int) (Math.abs(diffValue)); count++) {
                    position += posPerOne;
                    positionsList.add(position);
                    pointsList.add((diffValue > 0 ? endColor : startColor));
                    positionsList.add(position);
                    pointsList.add((diffValue > 0 ? startColor : endColor));

                }
            } else {
                // Less than one unit of change still crosses an integer when the whole parts
                // differ, and that crossing gets the same stop pair. Example: positions 0 to 1
                // with factors 0.8 to 1.3 give posPerOne 2 and a pair at 0.4, where the factor
                // reaches 1. Segments starting at exactly 0 or 1 are excluded.
                if (currentValue != 0 && currentValue != 1 && (int) currentValue != (int) nextValue) {
                    float posPerOne = diffPosition / Math.abs(diffValue);
                    float partOfOne = 0;
                    if (currentFr > 0) {
                        if (diffValue > 0) {
                            position -= posPerOne * currentFr;
                        } else {
                            position -= posPerOne * (1 - currentFr);
                        }
                    }
                    {
                        positionsList.add(position + posPerOne);
                        pointsList.add((diffValue > 0 ? endColor : startColor));
                        positionsList.add(position + posPerOne);
                        pointsList.add((diffValue > 0 ? startColor : endColor));

                    }
                }
            }
            // End stop: the start-stop rule with the colors swapped for whole factors, so
            // consecutive segments both emit their shared position.
            if (nextFr > 0) {
                positionsList.add(nextPosition);
                pointsList.add(
                        ArgbColor.fromArgb((0xff & startColor.getA()) + (int) (alphaDiff * nextFr),
                                (0xff & startColor.getR()) + (int) (redDiff * nextFr),
                                (0xff & startColor.getG()) + (int) (greenDiff * nextFr),
                                (0xff & startColor.getB()) + (int) (blueDiff * nextFr)));
            } else {
                positionsList.add(nextPosition);
                tempColor = currentValue < nextValue ? endColor : startColor;
                pointsList.add(tempColor);
            }

        }
        // ObjectList holds boxed Floats; they are unboxed in insertion order so they stay parallel
        // to the colors.
        float[] values = new float[positionsList.size()];
        for (int i = 0; i < positionsList.size(); i++) {
            values[i] = (float) (Float) positionsList.getItem(i);
        }
        result.setValues(values);
        result.setPoints((ArgbColor[]) pointsList.toArray(new ArgbColor[0]));
        return result;

    }

    /**
     * Reports blendSet, the same flag isBlendSet returns.
     */
    public boolean hasCoordinateBuffer() {
        return blendSet;
    }

    /**
     * Reports colorBlendSet, the same flag isColorBlendSet returns.
     */
    public boolean hasVectorBuffer() {
        return colorBlendSet;
    }

    public boolean isGammaCorrection() {
        return gammaCorrection;
    }

    public void setGammaCorrection(boolean gammaCorrection) {
        this.gammaCorrection = gammaCorrection;
    }

    /**
     * Throws ArgumentException until stops have been applied. Returns the stored buffer itself,
     * not a copy.
     */
    public VectorBuffer getColorBlend() {
        if (!this.colorBlendSet) {
            throw new ArgumentException(
                    "Property must be set to a valid ColorBlend object to use interpolation colors. ColorBlend objects must be constructed with the same number of positions and color values. Positions must be between 0.0 and 1.0, 1.0 indicating the last element in the array.");
        }
        return this.colorBlend;
    }

    /**
     * Validates and normalizes before dropping the curve, so an invalid value throws with the
     * curve still in place. getBlend returns null afterwards.
     */
    public void setColorBlend(VectorBuffer value) {
        this.applyColorBlend(value);
        this.blend = null;
    }

    /**
     * Checks that the value is non-null, has at least two colors and as many positions as colors,
     * and runs from position 0 to position 1 within 1e-7. Example: positions {0, 0.5, 1} with
     * three colors pass, while {0.1, 1} fails on the first position.
     */
    private void applyColorBlend(VectorBuffer value) {
        if (value == null) {
            throw new ArgumentException("ColorBlend value can not be null");
        }
        if (value.getPoints().length < 2) {
            throw new ArgumentException("ColorBlend's colors array length can not be less than 2");
        }
        if (value.getPoints().length != value.getValues().length) {
            throw new ArgumentException("ColorBlend's positions and colors arrays must have the same length");
        }
        if (MathUtil.round((double) MathUtil.abs(value.getValues()[0] - 0), 7) > 1.0E-7f) {
            throw new ArgumentException("The ColorBlend's first position value must be equal to 0.0 (but have "
                    + value.getValues()[0] + ")");
        }
        if (MathUtil.round((double) MathUtil.abs(value.getValues()[value.getValues().length - 1] - 1), 7) > 1.0E-7f) {
            throw new ArgumentException("The ColorBlend's last position value must be equal to 1.0");
        }
        // Stores the normalized result rather than the caller's buffer.
        this.colorBlend = normalizeColorBlend(value);
        this.colorBlendSet = true;
    }

    /**
     * Runs two passes. The first drops entries inside a dip below the running maximum, keeping
     * only the last one before the values climb back, and stops after the first position above 1.
     * The second flattens each remaining drop to the previous position with an interpolated color,
     * and clamps a position above 1 to 1. Example: {0, 0.6, 0.3, 0.2, 1} loses 0.3. 0.2 then
     * becomes 0.6, colored halfway between its own color and that of 1, since (0.6 - 0.2)/(1 -
     * 0.2) = 0.5, giving {0, 0.6, 0.6, 1}.
     */
    private VectorBuffer normalizeColorBlend(VectorBuffer value) {
        ArgbColor[] unNormalizedPoints = value.getPoints();
        float[] unNormalizedValues = value.getValues();
        ArgbColor[] normalizedPoints = new ArgbColor[unNormalizedPoints.length];
        float[] normalizedValues = new float[unNormalizedValues.length];
        normalizedPoints[0] = unNormalizedPoints[0];
        normalizedValues[0] = unNormalizedValues[0];
        // Running maximum of the positions seen so far.
        float lastValue = unNormalizedValues[0];
        int index = 1;
        for (int i = 1; i < unNormalizedPoints.length; i++) {
            // A position above 1 is kept as the last entry and ends the pass; the second pass
            // clamps it.
            if (unNormalizedValues[i] > 1) {
                normalizedPoints[index] = unNormalizedPoints[i];
                normalizedValues[index] = unNormalizedValues[i];
                index++;
                break;
            }
            if (unNormalizedValues[i] > lastValue) {
                lastValue = unNormalizedValues[i];
            }
            // Skips only when both this entry and the next sit below the maximum, so the entry
            // just before the rise survives as an interpolation anchor.
            if (unNormalizedValues[i] < lastValue && i + 1 < unNormalizedPoints.length
                    && unNormalizedValues[i + 1] < lastValue) {
                continue;
            }
            normalizedPoints[index] = unNormalizedPoints[i];
            normalizedValues[index] = unNormalizedValues[i];
            index++;
        }
        unNormalizedPoints = normalizedPoints;
        unNormalizedValues = normalizedValues;
        normalizedPoints = new ArgbColor[index];
        normalizedValues = new float[index];
        int normalizedIndex = 0;
        for (int i = 0; i < index; i++) {
            if (i == 0) {
                normalizedValues[normalizedIndex] = unNormalizedValues[i];
                normalizedPoints[normalizedIndex] = unNormalizedPoints[i];
                normalizedIndex++;
            } else if (unNormalizedValues[i] < unNormalizedValues[i - 1]) {
                float nextVal = 1;
                int nextValIndex = index - 1;
                for (int j = i; j < index; j++) {
                    if (unNormalizedValues[j] > unNormalizedValues[i - 1]) {
                        nextVal = unNormalizedValues[j];
                        nextValIndex = j;
                        break;
                    }
                }
                float factor = (unNormalizedValues[i - 1] - unNormalizedValues[i]) / (nextVal - unNormalizedValues[i]);
                int alphaDiff = (0xff & unNormalizedPoints[nextValIndex].getA())
                        - (0xff & unNormalizedPoints[i].getA());
                int redDiff = (0xff & unNormalizedPoints[nextValIndex].getR())
                        - (0xff & unNormalizedPoints[i].getR());
                int greenDiff = (0xff & unNormalizedPoints[nextValIndex].getG())
                        - (0xff & unNormalizedPoints[i].getG());
                int blueDiff = (0xff & unNormalizedPoints[nextValIndex].getB())
                        - (0xff & unNormalizedPoints[i].getB());
                normalizedValues[normalizedIndex] = unNormalizedValues[i - 1];
                normalizedPoints[normalizedIndex] = ArgbColor.fromArgb(
                        (0xff & unNormalizedPoints[i].getA()) + (int) (alphaDiff * factor),
                        (0xff & unNormalizedPoints[i].getR()) + (int) (redDiff * factor),
                        (0xff & unNormalizedPoints[i].getG()) + (int) (greenDiff * factor),
                        (0xff & unNormalizedPoints[i].getB()) + (int) (blueDiff * factor));
                normalizedIndex++;
                continue;
            } else if (unNormalizedValues[i] > 1) {
                normalizedValues[normalizedIndex] = 1;

                ArgbColor p1 = unNormalizedPoints[i - 1].copy();
                ArgbColor p2 = unNormalizedPoints[i].copy();

                float v1 = unNormalizedValues[i - 1];
                float v2 = unNormalizedValues[i];

                int alphaDiff = (0xff & p2.getA()) - (0xff & p1.getA());
                int redDiff = (0xff & p2.getR()) - (0xff & p1.getR());
                int greenDiff = (0xff & p2.getG()) - (0xff & p1.getG());
                int blueDiff = (0xff & p2.getB()) - (0xff & p1.getB());

                normalizedValues[normalizedIndex] = 1;
                float factor = (1 - v1) / (v2 - v1);
                normalizedPoints[normalizedIndex] = ArgbColor.fromArgb(
                        (0xff & p1.getA()) + (int) (alphaDiff * factor),
                        (0xff & p1.getR()) + (int) (redDiff * factor),
                        (0xff & p1.getG()) + (int) (greenDiff * factor),
                        (0xff & p1.getB()) + (int) (blueDiff * factor));
                normalizedIndex++;
                break;
            } else {
                normalizedValues[normalizedIndex] = unNormalizedValues[i];
                normalizedPoints[normalizedIndex] = unNormalizedPoints[i];
                normalizedIndex++;
            }
        }
        // Trims the arrays to the entries actually written.
        VectorBuffer newBlend = new VectorBuffer(normalizedIndex);
        ArgbColor[] points = new ArgbColor[normalizedIndex];
        float[] values = new float[normalizedIndex];
        SystemArray.arrayCopy(normalizedPoints, points, normalizedIndex);
        SystemArray.arrayCopy(normalizedValues, values, normalizedIndex);
        newBlend.setPoints(points);
        newBlend.setValues(values);
        return newBlend;
    }

    /**
     * Returns new ArgbColor objects filled from the stored start and end colors.
     */
    public ArgbColor[] getLinearColors() {
        ArgbColor[] colors = new ArgbColor[]{new ArgbColor(), new ArgbColor()};
        this.startColor.copyTo(colors[0]);
        endColor.copyTo(colors[1]);
        return colors;
    }

    /**
     * Only the first two entries are read. A shorter array throws ArrayIndexOutOfBoundsException
     * and a null entry NullPointerException. Existing stops and curve are not rebuilt.
     */
    public void setLinearColors(ArgbColor[] value) {
        if (value == null) {
            throw new ArgumentNullException("colors");
        }
        this.startColor = ArgbColor.fromArgb(value[0].toArgb());
        this.endColor = ArgbColor.fromArgb(value[1].toArgb());
    }

    /**
     * Returns the stored rectangle rather than a copy. Changing it alters the box this brush
     * reports without updating the transform.
     */
    public RectF getRectangle() {
        return this.rectangle;
    }

    public Matrix getTransform() {
        return this.getTransformMatrix();
    }

    public void setTransform(Matrix value) {
        this.setTransformMatrix(value);
    }

    public int getWrapMode() {
        return this.wrapMode;
    }

    /**
     * Values 0 to 3 are stored. 4 throws ArgumentException, and anything else throws
     * InvalidEnumArgumentException.
     */
    public void setWrapMode(int value) {
        if (value == 4) {
            throw new ArgumentException("Argument 'value' is invalid");
        }
        if (value >= 0 && value <= 4) {
            this.wrapMode = value;
        } else {
            throw new InvalidEnumArgumentException("value");
        }
    }

    /**
     * Defaults the order argument to 1.
     */
    public void multiplyTransform(Matrix matrix) {
        this.multiplyTransformMatrix(matrix, 1);
    }

    public void multiplyTransform(Matrix matrix, int order) {
        this.multiplyTransformMatrix(matrix, order);
    }

    public void resetTransform() {
        this.resetTransformMatrix();
    }

    /**
     * Routes to setSigmaBellShape with scale 1.
     */
    public void setTriangularShape(float focus) {
        this.setSigmaBellShape(focus);
    }

    public void setTriangularShape(float focus, int wrapMode1) {
        this.setSigmaBellShape(focus);
    }

    /**
     * Routes to setSigmaBellShape with the given focus and scale.
     */
    public void setTriangularBlend(float focus, float scale) {
        this.setSigmaBellShape(focus, scale);
    }

    public void setTriangularBlend(float focus, float scale, int wrapMode1) {
        this.setSigmaBellShape(focus, scale);
    }

    public void setSigmaBellShape(float focus) {
        this.setSigmaBellShape(focus, 1);
    }

    /**
     * Writes a 2- or 3-point curve. Focus 0 gives (0, scale) then (1, 0), focus 1 gives (0, 0)
     * then (1, scale), and any other focus gives (0, 0), (focus, scale), (1, 0). Example: focus
     * 0.3 and scale 1 yield xs {0, 0.3, 1} and ys {0, 1, 0}. The curve is not converted to stops,
     * and the method always returns true.
     */
    private boolean buildSigmaBlend(float focus, float scale) {
        float[] xs = null;
        float[] ys = null;
        int size = 3;
        if (focus == 0 || focus == 1) {
            size = 2;
        }
        if (this.blend == null) {
            this.initBlend();
        }
        // The arrays are replaced only when the size changes; otherwise the existing ones are
        // overwritten in place.
        if (this.getBlend().getXs().length != size) {
            xs = new float[size];
            if (xs == null) {
                throw new InsufficientMemoryException();
            }
            ys = new float[size];
            if (ys == null) {
                throw new InsufficientMemoryException();
            }
            if (this.getBlend().getXs().length != 0) {
                this.blend.setYsUnchecked(null);
                this.blend.setXsUnchecked(null);
            }
            this.blend.setYsUnchecked(xs);
            this.blend.setXsUnchecked(ys);
        }
        // The curve takes over from any stops: they are emptied and colorBlendSet is cleared, so
        // getColorBlend throws afterwards.
        if (this.colorBlend.getPoints() != null && this.colorBlend.getPoints().length != 0) {
            this.colorBlend.setPoints((ArgbColor[]) null);
            this.colorBlend.setValues((float[]) null);
            this.colorBlendSet = false;
        }
        if (focus == 0) {
            this.blend
                    .getXs()[0] = focus;
            this.blend.getYs()[0] = scale;
            this.blend.getXs()[1] = 1;
            this.blend.getYs()[1] = 0;
        } else if (focus == 1) {
            this.blend
                    .getXs()[0] = 0;
            this.blend.getYs()[0] = 0;
            this.blend.getXs()[1] = focus;
            this.blend.getYs()[1] = scale;
        } else {
            this.blend
                    .getXs()[0] = 0;
            this.blend.getYs()[0] = 0;
            this.blend.getXs()[1] = focus;
            this.blend.getYs()[1] = scale;
            this.blend.getXs()[2] = 1;
            this.blend.getYs()[2] = 0;
        }
        return true;
    }

    /**
     * Both arguments must lie in [0, 1]. blendSet is set only after the curve is built.
     */
    public void setSigmaBellShape(float focus, float scale) {
        if (focus < 0 || focus > 1 || scale < 0 || scale > 1) {
            throw new ArgumentException("Parameter is invalid");
        }
        this.buildSigmaBlend(focus, scale);
        this.blendSet = true;
    }

    public void setBellShape(float focus) {
        this.setBellShape(focus, 1);
    }

    /**
     * Same range rules as setSigmaBellShape, but builds the sampled bell curve.
     */
    public void setBellShape(float focus, float scale) {
        if (focus < 0 || focus > 1 || scale < 0 || scale > 1) {
            throw new ArgumentException("Parameter is invalid");
        }
        this.buildBellBlend(focus, scale);
        this.blendSet = true;
    }

    /**
     * Routes to setBellShape.
     */
    public void setBlend(float focus, float scale) {
        this.setBellShape(focus, scale);
    }

    public void setBlend(float focus, float scale, int wrapMode1) {
        this.setBellShape(focus, scale);
    }

    /**
     * Starts from a field-for-field clone, then gives the copy its own buffer arrays, colors,
     * rectangle and points. Edits to one brush's arrays or rectangle therefore do not reach the
     * other. Each buffer array is cloned only if it is non-null.
     */
    @Override
    public Object deepClone() {
        LinearGradient gradientBrush = (LinearGradient) memberwiseClone();
        if (this.colorBlend != null) {
            gradientBrush.colorBlend = new VectorBuffer();
            if (this.colorBlend.getPoints() != null) {
                gradientBrush.colorBlend
                        .setPoints(this.colorBlend.getPoints().clone());
            }
            if (this.colorBlend.getValues() != null) {
                gradientBrush.colorBlend
                        .setValues(this.colorBlend.getValues().clone());
            }
        }
        if (this.blend != null) {
            gradientBrush.blend = new CoordinateBuffer();
            if (this.blend.getYs() != null) {
                gradientBrush.blend.setYsUnchecked(this.blend.getYs()
                        .clone());
            }
            if (this.blend.getXs() != null) {
                gradientBrush.blend.setXsUnchecked(this.blend.getXs()
                        .clone());
            }
        }
        // The colors go through setLinearColors, which rebuilds them from their packed ARGB
        // values.
        gradientBrush.setLinearColors(this.getLinearColors()
                .clone());
        gradientBrush.angle = this.angle;
        gradientBrush.angleScalable = this.angleScalable;
        gradientBrush.rectangle = this.rectangle
                .copy();
        gradientBrush.colorBlendSet = this.colorBlendSet;
        gradientBrush.gammaCorrection = this.gammaCorrection;
        gradientBrush.wrapMode = this.wrapMode;
        gradientBrush.startPoint = this.startPoint.copy();
        gradientBrush.endPoint = this.endPoint.copy();
        return gradientBrush;
    }

    /**
     * Evaluates 2/sqrt(pi) times an odd power series in z = (x - median)/(sigma*sqrt 2), up to
     * z^11. Example: x equal to median gives z = 0 and a result of 0; otherwise the sign follows x
     * - median.
     */
    private float inverseErf(float x, float sigma, float median) {
        float m = (float) (2 / Math.sqrt(Math.PI));
        float value = (float) ((x - median) / sigma / Math.sqrt(2));
        m *= (float) (value - Math.pow(value, 3) / 3 + Math.pow(value, 5)
                / 10 - Math.pow(value, 7) / 42 + Math.pow(value, 9)
                / 216 - Math.pow(value, 11) / 1420);
        return m;
    }

    /**
     * Samples a smooth curve. It has 256 points when focus is 0 or 1, otherwise 511: 256 rising
     * from 0 to focus, then 255 falling to 1. Each y has minY subtracted and is scaled by
     * scale/koef, so the ends come out at exactly 0 and scale. sigma is 0.5 at the ends and a
     * quarter of the segment width in the general case.
     */
    private boolean buildBellBlend(float focus, float scale) {
        float[] xs = null;
        float[] ys = null;
        float sigma = 0;
        int size = 511;
        float spread = 2;
        if (focus == 0 || focus == 1) {
            size = 256;
        }
        if (this.blend == null) {
            this.initBlend();
        }
        if (this.getBlend().getXs().length != size) {
            xs = new float[size];
            if (xs == null) {
                throw new InsufficientMemoryException();
            }
            ys = new float[size];
            if (ys == null) {
                throw new InsufficientMemoryException();
            }
            if (this.getBlend().getXs().length != 0) {
                this.blend.setYsUnchecked(null);
                this.blend.setXsUnchecked(null);
            }
            this.blend.setYsUnchecked(xs);
            this.blend.setXsUnchecked(ys);
        }
        if (this.colorBlend.getPoints() != null && this.colorBlend.getPoints().length != 0) {
            this.colorBlend.setPoints((ArgbColor[]) null);
            this.colorBlend.setValues((float[]) null);
            this.colorBlendSet = false;
        }
        // Falling curve from (0, scale) to (1, 0). minY is the shape at 1 and koef its range from
        // 0 to 1, so y = scale*(f(x) - f(1))/(f(0) - f(1)). The loop fills 254 interior samples at
        // a fixed step.
        if (focus == 0) {
            sigma = 1.0f / spread;
            float median = 0.5f;
            float step = 0.003921569f;
            float minY = 0.5f * (1 - this.inverseErf(1, sigma, median));
            float koef = 0.5f * (1 - this.inverseErf(focus, sigma, median)) - minY;
            this.blend
                    .getXs()[0] = focus;
            this.blend.getYs()[0] = scale;
            float value = step;
            for (int i = 1; i < 256 - 1; i++) {
                this.blend
                        .getXs()[i] = value;
                this.blend.getYs()[i] = scale / koef * (0.5f * (1 - this.inverseErf(value, sigma, median)) - minY);
                value += step;
            }
            this.blend
                    .getXs()[size - 1] = 1;
            this.blend.getYs()[size - 1] = 0;
        } else if (focus == 1) {
            sigma = 1.0f / spread;
            float median = 0.5f;
            float step = 0.003921569f;
            float minY = 0.5f * (1 + this.inverseErf(0, sigma, median));
            float koef = 0.5f * (1 + this.inverseErf(focus, sigma, median)) - minY;
            this.blend
                    .getXs()[0] = 0;
            this.blend.getYs()[0] = 0;
            float value = step;
            for (int i = 1; i < 256 - 1; i++) {
                this.blend
                        .getXs()[i] = value;
                this.blend.getYs()[i] = scale / koef * (0.5f * (1 + this.inverseErf(value, sigma, median)) - minY);
                value += step;
            }
            this.blend
                    .getXs()[size - 1] = focus;
            this.blend.getYs()[size - 1] = scale;
        } else {

            //First half
            sigma = focus / (2 * spread);
            // Rising half centred on focus/2, sampled in steps of focus/255 so that index 255
            // lands on (focus, scale). Example: focus 0.4 gives median 0.2 and sigma 0.1.
            float median = focus / 2;
            float step = focus / 255;
            this.blend
                    .getXs()[0] = 0;
            this.blend.getYs()[0] = 0;
            float minY = 0.5f * (1 + this.inverseErf(0, sigma, median));
            float koef = 0.5f * (1 + this.inverseErf(focus, sigma, median)) - minY;
            float value = step;
            int k = 1;
            for (; k < 256 - 1; k++) {
                this.blend
                        .getXs()[k] = value;
                this.blend.getYs()[k] = scale / koef * (0.5f * (1 + this.inverseErf(value, sigma, median)) - minY);
                value += step;
            }
            this.blend
                    .getXs()[k] = focus;
            this.blend.getYs()[k] = scale;
            //Second half
            sigma = (1 - focus) / (2 * spread);
            // Falling half centred midway between focus and 1, starting one step past focus at
            // index 256. Example: focus 0.4 gives median 0.7, sigma 0.15 and step 0.6/255.
            median = (1 + focus) / 2;
            step = (1 - focus) / 255;
            minY = 0.5f * (1 - this.inverseErf(1, sigma, median));
            koef = 0.5f * (1 - this.inverseErf(focus, sigma, median)) - minY;
            value = focus + step;
            k++;
            for (; k < 512 - 1; k++) {
                this.blend
                        .getXs()[k] = value;
                this.blend.getYs()[k] = scale / koef * (0.5f * (1 - this.inverseErf(value, sigma, median)) - minY);
                value += step;
            }
            // Overwrites the loop's last sample at index 510, so the curve ends exactly at (1, 0).
            this.blend
                    .getXs()[size - 1] = 1;
            this.blend.getYs()[size - 1] = 0;
        }
        return true;
    }

    public boolean isColorBlendSet() {
        return this.colorBlendSet;
    }

    public boolean isBlendSet() {
        return this.blendSet;
    }

    /**
     * Start is the top-left corner of the gradient box, handed out through copy().
     */
    public PointF getStartPoint() {
        return this.startPoint.copy();
    }

    /**
     * End is the top-right corner of the box, not necessarily the second constructor point.
     */
    public PointF getEndPoint() {
        return this.endPoint.copy();
    }
}
