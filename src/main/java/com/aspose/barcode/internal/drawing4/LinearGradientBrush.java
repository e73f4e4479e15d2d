/*
 * Builds a gradient brush around a GraphicsPath, given directly or formed as a polyline from two
 * or more points, and hands it to Java 2D by returning itself from toPaint and delegating
 * createContext to a PaintFactory. Every constructor and most setters go through configure, which
 * validates the path and wrap mode, stores the path bounds, resets the blend or interpolation
 * colors to one-stop defaults on request and averages flattened points into the center. Blend and
 * interpolation colors are mutually exclusive, switched by hasInterpolation. The focus setters
 * rebuild the blend either as two or three stops or as a sampled erf-shaped curve.
 */
package com.aspose.barcode.internal.drawing4;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.exceptions3.InvalidEnumArgumentException;
import com.aspose.barcode.internal.exceptions3.NullReferenceException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;

public final class LinearGradientBrush extends Brush {
    /**
     * Blend stops: Xs holds positions and Ys holds the matching factors; getBlend hides this while
     * interpolation colors are active.
     */
    private CoordinateBuffer blend;
    /**
     * Filled by configure: black for the point-based constructors and white for the path-based
     * one.
     */
    private ArgbColor gradientColor = new ArgbColor();
    /**
     * Centroid of the flattened path; it starts at (0,0), so the sums in configure begin from
     * zero, and only the constructors ask for it to be computed.
     */
    private PointF center = new PointF();
    private PointF focusPoint = new PointF();
    /**
     * Holds the path bounds, refreshed by every configure call and returned by getTransform.
     */
    private RectF transform = new RectF();
    /**
     * Surround colors; null makes getColors report a single white, and setColors keeps at most one
     * trailing empty entry.
     */
    private ArgbColor[] colors;
    private VectorBuffer interpolationColors;
    /**
     * 4 is WrapMode.clamp, the default for every constructor.
     */
    private int wrapMode = 4;
    private GraphicsPath path;
    private boolean customBlend = false;
    private boolean blendSet = false;
    /**
     * Last focus and scale given to the focus setters, 1 and 1 until one is called.
     */
    private float focus = 1.0f;
    private float scale = 1.0f;
    /**
     * True after setInterpolationColors and false after updateFocusStops; while true getBlend
     * returns null, while false getInterpolationColors replaces the buffer with a default.
     */
    private boolean hasInterpolation = false;
    private boolean blendChanged = false;

    public LinearGradientBrush(GraphicsPath path) {
        // The path is deep-cloned so later edits by the caller don't reach the brush; passing
        // false for the black start color makes this the only constructor that starts the gradient
        // color white.
        configure(path != null ? (GraphicsPath) path.deepClone() : null, 4, true, true, true, true, false);
    }

    public LinearGradientBrush(IntPoint[] ipoints) {
        this(ipoints, 4);
    }

    public LinearGradientBrush(PointF[] dpoints) {
        this(dpoints, 4);
    }

    public LinearGradientBrush(IntPoint[] ipoints, int wrapMode) {
        if (ipoints == null) {
            throw new ArgumentNullException("Argument 'points' cannot be null");
        }
        // A polyline needs at least two points, so both point constructors reject shorter arrays
        // before building the path.
        if (ipoints.length < 2) {
            throw new InsufficientMemoryException("Gradient points count must be 2 or more");
        }
        GraphicsPath gp = new GraphicsPath();
        gp.addPolyline(ipoints);
        // The six-argument configure passes true for the black start color.
        configure(gp, wrapMode, true, true, true, true);
    }

    public LinearGradientBrush(PointF[] dpoints, int wrapMode) {
        if (dpoints == null) {
            throw new ArgumentNullException("Argument 'points' cannot be null");
        }
        if (dpoints.length < 2) {
            throw new InsufficientMemoryException("Gradient points count must be 2 or more");
        }
        GraphicsPath gp = new GraphicsPath();
        gp.addPolyline(dpoints);
        configure(gp, wrapMode, true, true, true, true);
    }

    private void configure(GraphicsPath ngp, int nwrapMode, boolean setColors, boolean calculateCenter, boolean useDefaultBlend,
            boolean useDefaultInterp) {
        configure(ngp, nwrapMode, setColors, calculateCenter, useDefaultBlend, useDefaultInterp, true);
    }

    /**
     * Validates and installs the path and wrap mode, then applies only the resets its flags ask
     * for: default interpolation color, default one-stop blend, start and surround colors, and the
     * centroid. The path is kept by reference, so callers hand over their own copy.
     */
    private void configure(GraphicsPath ngp, int nwrapMode, boolean setColors, boolean calculateCenter, boolean useDefaultBlend,
            boolean useDefaultInterp, boolean useBlackStartColor) {
        if (ngp == null) {
            throw new ArgumentNullException("Argument path cannot be null");
        }
        // A path with empty bounds is rejected with InsufficientMemoryException, the same type the
        // point constructors use for too few points.
        if (ngp.getBounds().isEmpty()) {
            throw new InsufficientMemoryException("Argument path cannot be empty");
        }
        // The wrap mode must be one of the values registered in WrapMode, 0 to 4.
        if (!EnumBase.isDefined(WrapMode.class, nwrapMode)) {
            throw new InvalidEnumArgumentException("Argument value [" + nwrapMode + "] is invalid for Enum type 'wrapMode'");
        }
        this.path = ngp;
        wrapMode = nwrapMode;
        transform = ngp.getBounds();
        if (useDefaultInterp) {
            // Default interpolation: one fully transparent color (ARGB 0) at position 0.
            interpolationColors = new VectorBuffer(1);
            interpolationColors.getPoints()[0] = ArgbColor.fromArgb(0);
            interpolationColors.getValues()[0] = 0f;
        }
        if (useDefaultBlend) {
            // Default blend: one frozen stop at position 0 with factor 1, the same pair getBlend
            // builds when blend is null.
            blend = new CoordinateBuffer(1);
            blend.setYsUnchecked(new float[] { 1f });
            blend.setXsUnchecked(new float[] { 0f });
            blend.freeze();
        }
        if (setColors) {
            if (useBlackStartColor) {
                ArgbColor g = ArgbColor.getBlack();
                g.copyTo(gradientColor);
            } else {
                ArgbColor g = ArgbColor.getWhite();
                g.copyTo(gradientColor);
            }
            colors = new ArgbColor[] { ArgbColor.getWhite() };
        }
        // Flattening happens on a clone, so the stored path keeps its original segments and only
        // the centroid uses the flattened points.
        ngp = (GraphicsPath) ngp.deepClone();
        ngp.flatten();
        PointF[] pts = ngp.getPoints();

        if (calculateCenter) {
            // Plain average of the flattened points; for (0,0), (10,0), (10,10) and (0,10) the
            // center is (5,5).
            for (int i = 0; i < pts.length; i++) {
                center.setX(center.getX() + pts[i].getX());
                center.setY(center.getY() + pts[i].getY());
            }
            center.setX(center.getX() / pts.length);
            center.setY(center.getY() / pts.length);
        }
    }

    @Override
    public java.awt.Paint toPaint() {
        // The brush acts as its own java.awt.Paint; createContext and getTransparency are
        // overridden here for that.
        return this;
    }

    @Override
    public java.awt.PaintContext createContext(java.awt.image.ColorModel cm, java.awt.Rectangle deviceBounds,
            java.awt.geom.Rectangle2D userBounds, java.awt.geom.AffineTransform xform, java.awt.RenderingHints hints) {
        // Each call creates a new PaintFactory around this brush, and that factory builds the
        // context.
        com.aspose.barcode.internal.render3.PaintFactory factory = new com.aspose.barcode.internal.render3.PaintFactory(
                this);
        return factory.createContext(cm, deviceBounds, userBounds, xform, hints);
    }

    @Override
    public int getTransparency() {
        return isOpaque() ? java.awt.Transparency.OPAQUE : java.awt.Transparency.TRANSLUCENT;
    }

    public GraphicsPath clonePath() {
        // Returns a deep copy, so changes to it leave the brush's path untouched.
        return (GraphicsPath) path.deepClone();
    }

    public CoordinateBuffer getBlend() {
        // While interpolation colors are active there is no blend, so null is returned.
        if (hasInterpolation) {
            return null;
        }
        if (blend == null) {
            // The array named xs goes to Ys and ys goes to Xs, giving factor 1 at position 0, the
            // same stop configure installs.
            float[] xs = new float[] { 1.0f };
            float[] ys = new float[] { 0f };
            CoordinateBuffer blendCopy = new CoordinateBuffer();
            blendCopy.setYsUnchecked(xs);
            blendCopy.setXsUnchecked(ys);
            blend = blendCopy;
        }
        return blend;
    }

    public void setBlend(CoordinateBuffer value) {
        if (value == null) {
            throw new NullReferenceException("The blend value cannot be null");
        }
        // Positions and factors must pair up one to one.
        if (value.getXs().length != value.getYs().length) {
            throw new ArgumentOutOfRangeException("Requested diapason exceeds array size");
        }
        // With two or more stops the positions must start at 0 and end at 1; a single stop is
        // accepted at any position.
        if (value.getXs().length > 1 && (value.getXs()[0] != 0f || value.getXs()[value.getXs().length - 1] != 1f)) {
            throw new ArgumentException("Parameter's value is invalid");
        }
        // The caller's buffer is stored as is, not copied, and frozen; blendChanged records that a
        // blend was set through this method.
        blend = value;
        blend.freeze();
        blendChanged = true;
    }

    public ArgbColor getGradientColor() {
        return gradientColor;
    }

    public void copyGradientColor(ArgbColor value) {
        // Copies into the existing color object, then reconfigures with only the interpolation
        // colors reset to their one-stop default.
        value.copyTo(gradientColor);
        configure(path, wrapMode, false, false, false, true);
    }

    public PointF getCenter() {
        return center;
    }

    public void copyCenter(PointF value) {
        value.copyTo(center);
        // Only validation and the bounds refresh run here; calculateCenter is false, so the copied
        // center is kept.
        configure(path, wrapMode, false, false, false, false);
    }

    public PointF getFocusPoint() {
        return focusPoint;
    }

    public void copyFocusPoint(PointF value) {
        // Unlike the other copy setters, no configure call follows.
        value.copyTo(focusPoint);
    }

    public VectorBuffer getInterpolationColors() {
        // Without interpolation colors the field is replaced by a fresh one-stop buffer holding a
        // copy of ArgbColor.EMPTY at 0, so the caller gets that default rather than what configure
        // stored.
        if (!hasInterpolation) {
            float[] values = new float[] { 0f };
            VectorBuffer colors = new VectorBuffer();
            colors.setPoints(new ArgbColor[] { ArgbColor.EMPTY.copy() });
            colors.setValues(values);
            interpolationColors = colors;
        }
        return interpolationColors;
    }

    public void setInterpolationColors(VectorBuffer value) {
        hasInterpolation = true;
        blendChanged = false;
        if (value == null) {
            throw new NullPointerException("The InterpolationColors value cannot be null");
        }
        interpolationColors = value;
        // Passing true for the blend reset puts the blend back to one stop, which getBlend then
        // hides because hasInterpolation is true.
        configure(path, wrapMode, false, false, true, false);
    }

    public RectF getTransform() {
        return transform;
    }

    public ArgbColor[] getColors() {
        if (colors == null) {
            return new ArgbColor[] { ArgbColor.getWhite() };
        }
        // Returns copies, so editing the result doesn't change the brush.
        ArgbColor[] local = new ArgbColor[colors.length];
        for (int i = 0; i < colors.length; i++) {
            local[i] = colors[i].copy();
        }
        return local;
    }

    public void setColors(ArgbColor[] value) {
        if (value == null) {
            throw new NullReferenceException("Argument value cannot be null");
        }
        if (value.length == 0) {
            throw new ArgumentException("Argument value cannot be empty");
        }
        // There can't be more colors than path points; for a two-point polyline that is at most
        // two.
        if (value.length > path.getPointCount()) {
            throw new ArgumentException("Parameter is not valid");
        }
        ObjectList<ArgbColor> colorlist = new ObjectList<ArgbColor>(value.length);
        // start index of the trailing run of empty colors
        int prevLast = value.length;
        // prevLast ends at the first index of the trailing run of empty colors, or stays
        // value.length when the last color isn't empty; a non-empty color after empties resets it.
        for (int i = 0; i < value.length; i++) {
            boolean isLast = value[i].isEmpty();
            if (isLast) {
                if (prevLast == value.length) {
                    prevLast = i;
                }
            } else {
                prevLast = value.length;
            }
            colorlist.addItem(value[i].copy());
        }

        // Removes all trailing empties except the first, working from the end so indices stay
        // valid: [red, empty, empty, empty] becomes [red, empty], and [empty, empty] becomes
        // [empty].
        for (int i = value.length - 1; i >= prevLast + 1; i--) {
            colorlist.remove(i);
        }

        colors = colorlist.toArray(new ArgbColor[colorlist.size()]);
        configure(path, wrapMode, false, false, false, true);
    }

    public Matrix getGradientTransform() {
        return getTransformMatrix();
    }

    public void setGradientTransform(Matrix matrix) {
        setTransformMatrix(matrix);
    }

    public int getWrapMode() {
        return wrapMode;
    }

    public void setWrapMode(int value) {
        // Same registration check as configure, but nothing else is reset.
        if (!EnumBase.isDefined(WrapMode.class, value)) {
            throw new InvalidEnumArgumentException(
                    "The value of argument 'value' is invalid for Enum type 'WrapMode'");
        }
        wrapMode = value;
    }

    /**
     * The transform setters forward to the inherited transform operations; this one multiplies by
     * matrix, and each At variant also passes order through.
     */
    public void setBrushTransform(Matrix matrix) {
        super.multiplyTransform(matrix);
    }

    public void setBrushTransformAt(Matrix matrix, int order) {
        super.multiplyTransform(matrix, order);
    }

    public void resetBrushTransform() {
        super.resetTransform();
    }

    /**
     * Forwards sx to the inherited rotateTransform.
     */
    public void setBrushScale(float sx) {
        super.rotateTransform(sx);
    }

    public void setBrushScaleAt(float sx, int order) {
        super.rotateTransform(sx, order);
    }

    /**
     * Forwards both values to the inherited scaleTransform.
     */
    public void setBrushOffset(float offsetX, float offsetY) {
        super.scaleTransform(offsetX, offsetY);
    }

    public void setBrushOffsetAt(float offsetX, float offsetY, int order) {
        super.scaleTransform(offsetX, offsetY, order);
    }

    /**
     * Takes the stop-based focus path with scale 1, which also sets customBlend.
     */
    public void setFocus(float scales) {
        setFocusScale(scales, 1.0f);
    }

    /**
     * Rewrites the blend as two stops when focus is 0 or 1 and three otherwise, and resets
     * interpolation to one transparent entry. Focus 0.5 with scale 1 gives positions {0, 0.5, 1}
     * and factors {0, 1, 0}; focus 0 gives {0, 1} with {scale, 0}.
     */
    private boolean updateFocusStops(float focus2, float scale2) {
        float focus = focus2;
        float scale = scale2;
        this.focus = focus;
        this.scale = scale;
        hasInterpolation = false;
        int length = (focus == 0f || focus == 1f ? 2 : 3);

        // New arrays are made only when the stop count changes; after applyFocusScale's configure
        // the blend has one stop, so on that path they are made every time.
        if (getBlend().getXs().length != length) {
            float[] blendFactors = new float[length];
            if (blendFactors == null)
                throw new InsufficientMemoryException();
            float[] blendVals = new float[length];
            if (blendVals == null)
                throw new InsufficientMemoryException();
            if (getBlend().getXs().length != 0) {
                getBlend().setYsUnchecked((float[]) null);
                getBlend().setXsUnchecked((float[]) null);
                hasInterpolation = false;
                blendChanged = false;
            }
            getBlend().setYsUnchecked(blendFactors);
            getBlend().setXsUnchecked(blendVals);
        }

        if (interpolationColors.getPoints().length != 1) {
            interpolationColors.setPoints(new ArgbColor[] { ArgbColor.fromArgb(0) });
            interpolationColors.setValues(new float[] { 0f });
        }

        interpolationColors.getPoints()[0] = ArgbColor.fromArgb(0, 0, 0, 0);
        interpolationColors.getValues()[0] = 0f;
        if (focus == 0f) {
            getBlend().getXs()[0] = focus;
            getBlend().getYs()[0] = scale;
            getBlend().getXs()[1] = 1f;
            getBlend().getYs()[1] = 0f;
        } else if (focus == 1f) {
            getBlend().getXs()[0] = 0f;
            getBlend().getYs()[0] = 0f;
            getBlend().getXs()[1] = focus;
            getBlend().getYs()[1] = scale;
        } else {
            getBlend().getXs()[0] = 0f;
            getBlend().getYs()[0] = 0f;
            getBlend().getXs()[1] = focus;
            getBlend().getYs()[1] = scale;
            getBlend().getXs()[2] = 1f;
            getBlend().getYs()[2] = 0f;
        }
        return true;
    }

    private void setCustomFlags(boolean blendCustom) {
        customBlend = blendCustom;
        blendSet = true;
    }

    public void setFocusScale(float scales, float scales2) {
        applyFocusScale(scales, scales2, true);
    }

    private void applyFocusScale(float scales, float scales2, boolean customOverride) {
        if (scales > 1 || scales < 0) {
            throw new ArgumentException("Parameter 'focus' is not valid");
        }
        if (scales2 > 1 || scales2 < 0) {
            throw new ArgumentException("Parameter 'scale' is not valid");
        }

        // setFocusScale passes true here, and setCustomFlags also sets blendSet.
        setCustomFlags(customOverride);

        focus = scales;
        scale = scales2;

        // configure first resets the blend and interpolation colors to their one-stop defaults,
        // which updateFocusStops then overwrites.
        configure(path, wrapMode, false, false, true, true);
        updateFocusStops(scales, scales2);
    }

    public void setFocusOnly(float focus) {
        setFocusScaleDirect(focus, 1.0f);
    }

    /**
     * Builds a sampled curve instead of a few stops: after the reset, buildBlendFactors stores 256
     * or 511 points through setBlend, which checks that they run from 0 to 1.
     */
    public void setFocusScaleDirect(float focus, float scale) {
        if (focus > 1 || focus < 0) {
            throw new ArgumentException("Parameter 'focus' is not valid");
        }
        if (scale > 1 || scale < 0) {
            throw new ArgumentException("Parameter 'scale' is not valid");
        }

        setCustomFlags(false);

        this.focus = focus;
        this.scale = scale;

        configure(path, wrapMode, false, false, true, true);

        buildBlendFactors(focus, scale);
    }

    /**
     * For 0 < focus < 1, index 0 is (0, 0), indices 1 to 254 rise, 255 is (focus, scale), 256 to
     * 509 fall and 510 is (1, 0), giving 511 points. Focus 0 keeps only the falling half and focus
     * 1 only the rising half, 256 points each.
     */
    private void buildBlendFactors(float focus, float scale) {
        this.focus = focus;
        this.scale = scale;
        int length = 256;
        if (focus == 0f || focus == 1f)
            length = 256;
        else
            length = 511;
        float[] xs = new float[length];
        float[] ys = new float[length];

        // c = 2 makes sigma a quarter of each half's width, placing both ends of a half two sigmas
        // from its middle.
        float c = 2.0f;

        if (focus == 0f) {
            xs[0] = focus;
            ys[0] = scale;
            // fillLinearBlend is skipped because its width, focus, is 0 here.
            fillMirroredBlend(xs, ys, 0, focus, scale, c);
            xs[length - 1] = 1f;
            ys[length - 1] = 0f;
        } else if (focus == 1f) {
            xs[0] = 0f;
            ys[0] = 0f;
            fillLinearBlend(xs, ys, focus, scale, c);
            xs[length - 1] = focus;
            ys[length - 1] = scale;
        } else {
            xs[0] = 0f;
            ys[0] = 0f;
            fillLinearBlend(xs, ys, focus, scale, c);
            xs[255] = focus;
            ys[255] = scale;
            fillMirroredBlend(xs, ys, 255, focus, scale, c);
            xs[length - 1] = 1f;
            ys[length - 1] = 0f;
        }
        CoordinateBuffer newBlend = new CoordinateBuffer();
        newBlend.setYs(ys);
        newBlend.setXs(xs);
        // setBlend checks the end positions, freezes the buffer and sets blendChanged.
        setBlend(newBlend);
    }

    /**
     * Fills indices 1 to 254 with a rising curve over [0, focus]. The normalized erf value is
     * shifted by its value at 0 and divided by its span, so the curve runs from 0 at x = 0 to
     * scale at x = focus. Because erfApprox is odd about mu = focus / 2, for focus 0.5 the point x
     * = 0.25 gets 0.5 * scale.
     */
    private void fillLinearBlend(float[] xs, float[] ys, float focus, float scale, float c) {
        float sigma = focus / (2.0f * c);
        float mu = focus / 2.0f;
        float step = focus / 255.0f;
        float x0 = 0.0f;
        float b = 0.5f * (1 + erfApprox(x0, sigma, mu));
        float xA = focus;
        float a = 0.5f * (1 + erfApprox(xA, sigma, mu)) - b;

        float x = x0 + step;
        // x runs from step to 254 * step, one step short of focus, which the caller writes at
        // index 255.
        for (int i = 1; i < 255; i++) {
            xs[i] = x;
            ys[i] = scale / a * (0.5f * (1 + erfApprox(x, sigma, mu)) - b);
            x += step;
        }
    }

    /**
     * Mirrors fillLinearBlend over [focus, 1], using 1 - erf so the curve falls from scale at x =
     * focus to 0 at x = 1. Offset 255 places it after the peak; offset 0 places it right after
     * index 0.
     */
    private void fillMirroredBlend(float[] xs, float[] ys, int offset, float focus, float scale, float c) {
        float sigma = (1.0f - focus) / (2.0f * c);
        float mu = (1.0f + focus) / 2.0f;
        float step = (1.0f - focus) / 255.0f;
        float x0 = 1.0f;
        float b = 0.5f * (1 - erfApprox(x0, sigma, mu));
        float xA = focus;
        float a = 0.5f * (1 - erfApprox(xA, sigma, mu)) - b;

        float x = xA + step;
        for (int i = 1; i < 255; i++) {
            xs[i + offset] = x;
            ys[i + offset] = scale / a * (0.5f * (1 - erfApprox(x, sigma, mu)) - b);
            x += step;
        }
    }

    // series approximation of the error function of the normalized argument
    float erfApprox(float x, float sigma, float mu) {
        float coefficient = (float) (2 / Math.sqrt(Math.PI));
        float term = (float) ((x - mu) / sigma / Math.sqrt(2.0));
        // The series is odd in term, so points equally far on either side of mu give opposite
        // values; with c = 2 both callers only pass term between -√2 and √2.
        return coefficient * (float) (term - Math.pow(term, 3) / 3 + Math.pow(term, 5) / 10 - Math.pow(term, 7) / 42
                + Math.pow(term, 9) / 216 - Math.pow(term, 11) / 1420);
    }

    public void setOffset(float offsetX, float offsetY) {
        // Forwards to the inherited translateTransform.
        super.translateTransform(offsetX, offsetY);
    }

    public void setOffsetAt(float offsetX, float offsetY, int order) {
        super.translateTransform(offsetX, offsetY, order);
    }

    @Override
    public Object deepClone() {
        // memberwiseClone shares every reference, so the path, interpolation buffer and blend are
        // replaced by new objects with cloned arrays. An array clone copies element references, so
        // the ArgbColor entries in the interpolation points stay shared.
        LinearGradientBrush clone = (LinearGradientBrush) memberwiseClone();
        if (clone.colors != null) {
            SystemArray.arrayCopy(clone.colors, 0, clone.colors, 0, clone.colors.length);
        }
        if (clone.path != null) {
            clone.path = (GraphicsPath) clone.path.deepClone();
        }
        if (interpolationColors != null) {
            clone.interpolationColors = new VectorBuffer();
            if (interpolationColors.getPoints() != null) {
                clone.interpolationColors.setPoints(interpolationColors.getPoints().clone());
            }
            if (interpolationColors.getValues() != null) {
                clone.interpolationColors.setValues(interpolationColors.getValues().clone());
            }
        }
        if (blend != null) {
            clone.blend = new CoordinateBuffer();
            if (blend.getYs() != null) {
                clone.blend.setYsUnchecked(blend.getYs().clone());
            }
            if (blend.getXs() != null) {
                clone.blend.setXsUnchecked(blend.getXs().clone());
            }
            // The frozen flag is copied directly, so the clone's blend matches the original's
            // frozen state.
            clone.blend.frozen = blend.frozen;
        }
        // These value objects are copied so setters on the clone don't write into the original.
        clone.center = center.copy();
        clone.gradientColor = gradientColor.copy();

        clone.transform = transform.copy();

        clone.customBlend = customBlend;
        clone.blendSet = blendSet;
        clone.scale = scale;
        clone.focus = focus;
        clone.hasInterpolation = hasInterpolation;
        clone.blendChanged = blendChanged;
        clone.focusPoint = focusPoint;
        clone.wrapMode = wrapMode;
        return clone;
    }
}
