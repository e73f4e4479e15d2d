/*
 * Snapshots a GraphicsCanvas's settings, transforms and clip into fields so they can later be
 * written back with restoreTo. The field names do not match what they hold: for example, originX
 * holds the compositing mode, alpha holds the page scale and compositeRule holds the page unit,
 * and restoreTo uses the same pairing as the constructor. With withDefaults set, the constructor
 * first captures the current values. It then resets the canvas to fixed settings and folds the old
 * page scale and unit into its transform. States can be chained through parent, and equalStates
 * compares them field by field, parents included.
 */
package com.aspose.barcode.internal.drawing4;

import com.aspose.barcode.internal.drawing3.GraphicsUnit2;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.graphics.UnitConversion;

import java.awt.Shape;

/**
 * Represents the state of a GraphicsCanvas which can be saved and restored.
 */
public final class GraphicsState {

    /**
     * Stays null unless setParent is called; equalStates recurses along this chain.
     */
    private GraphicsState parent = null;
    /**
     * X origin value
     */
    int originX;
    /**
     * Y origin value
     */
    int originY;
    /**
     * Clip path
     */
    Shape clip;

    /**
     * Rendering hints: rendering modes
     */
    int renderingHint;
    /**
     * Alpha value
     */
    float alpha;
    /**
     * Compositing rule
     */
    int compositeRule;
    /**
     * Anti-aliasing algorithm
     */
    int antialias;
    /**
     * Font
     */
    IntPoint font = new IntPoint();
    /**
     * Stroke algorithm hints
     */
    int strokeHint;
    /**
     * Fill algorithm to use
     */
    int fillRule;
    /**
     * Interpolation mode for scale operations
     */
    int interpolation;
    /**
     * Paint transform
     */
    Matrix paint;
    /**
     * Stroke transform
     */
    Matrix stroke;

    /**
     * Uses the identity matrix as the extra transform that applyDefaults appends.
     */
    GraphicsState(GraphicsCanvas canvas, boolean withDefaults) {
        this(canvas, Matrix.identity, withDefaults);
    }

    public GraphicsState getParent() {
        return parent;
    }

    public void setParent(GraphicsState value) {
        parent = value;
    }

    /**
     * Every field is read before applyDefaults runs, because applyDefaults overwrites these same
     * canvas settings. The values restoreTo writes back are therefore the ones the canvas had
     * before this call.
     */
    public GraphicsState(GraphicsCanvas canvas, Matrix transform, boolean withDefaults) {
        originX = canvas.getCompositingMode();
        originY = canvas.getCompositingQuality();
        clip = canvas.getGraphics3().getClip();
        renderingHint = canvas.getSmoothingMode();
        alpha = canvas.getPageScale();
        compositeRule = canvas.getPageUnit();
        antialias = canvas.getTextRenderingHint();
        font = canvas.getRenderingOrigin();
        strokeHint = canvas.getInterpolationMode();
        paint = canvas.getTransform();
        stroke = canvas.getTransform2();
        // A null second transform is stored as an identity copy, so restoreTo and equalStates get
        // a matrix here instead of null.
        if (stroke == null) {
            stroke = Matrix.identity.copy();
        }

        fillRule = canvas.getTextContrast();
        interpolation = canvas.getPixelOffsetMode();
        if (withDefaults) {
            applyDefaults(canvas, transform);
        }
    }

    /**
     * Writes each captured value back through the setter that pairs with the getter used in the
     * constructor; the parent chain is not touched.
     */
    public void restoreTo(GraphicsCanvas canvas) {
        canvas.setCompositingMode(originX);
        canvas.setCompositingQuality(originY);
        canvas.getGraphics3().setClip(clip);
        canvas.setSmoothingMode(renderingHint);
        canvas.setPageScale(alpha);
        canvas.setPageUnit(compositeRule);
        canvas.setTextRenderingHint(antialias);
        canvas.setRenderingOrigin(font);
        canvas.setInterpolationMode(strokeHint);
        canvas.setTransform(paint);
        canvas.setTransform2(stroke);

        canvas.setTextContrast(fillRule);
        canvas.setPixelOffsetMode(interpolation);
    }

    /**
     * resetTransform must come first, or the two applyTransform calls would compound onto the old
     * matrix. Page scale becomes 1 and the unit becomes DISPLAY. The old scale and unit are then
     * baked into the transform instead. For example, a captured page scale of 2 is kept as a scale
     * applied to the matrix, not as the page scale.
     */
    private void applyDefaults(GraphicsCanvas canvas, Matrix transform) {
        canvas.resetTransform();
        canvas.setCompositingMode(0);
        canvas.setCompositingQuality(0);
        canvas.resetClip();
        canvas.setSmoothingMode(3);
        canvas.setPageScale(1.0f);
        canvas.setPageUnit(GraphicsUnit2.DISPLAY);
        canvas.setTextRenderingHint(0);
        canvas.setInterpolationMode(3);
        // paint, compositeRule and alpha hold the transform, page unit and page scale captured
        // before the reset.
        canvas.applyTransform(UnitConversion.scale(paint.getTransform(), compositeRule, alpha));
        canvas.applyTransform(transform.getTransform());
        canvas.setTextContrast(4);
        canvas.setPixelOffsetMode(0);
    }

    /**
     * Static so the recursive parent check can call it with either state.
     */
    public static boolean equalStates(GraphicsState state, Object obj) {
        GraphicsState _this = state;
        if (_this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof GraphicsState)) {
            return false;
        }
        GraphicsState other = (GraphicsState) obj;
        if (_this.stroke == null) {
            if (other.stroke != null) {
                return false;
            }
        } else if (!_this.stroke.equals(other.stroke)) {
            return false;
        }
        if (_this.clip == null) {
            if (other.clip != null) {
                return false;
            }
        } else if (!_this.clip.equals(other.clip)) {
            return false;
        }
        if (_this.originX != other.originX) {
            return false;
        }
        if (_this.originY != other.originY) {
            return false;
        }
        if (_this.renderingHint != other.renderingHint) {
            return false;
        }
        // Two states are equal only if their whole parent chains are equal too.
        if (_this.parent == null) {
            if (other.parent != null) {
                return false;
            }
        } else if (!equalStates(_this.parent, other.parent)) {
            return false;
        }
        // Comparing bit patterns makes NaN equal to NaN but 0.0 unequal to -0.0, unlike ==.
        if (Float.floatToIntBits(_this.alpha) != Float.floatToIntBits(other.alpha)) {
            return false;
        }
        if (_this.compositeRule != other.compositeRule) {
            return false;
        }
        if (_this.antialias != other.antialias) {
            return false;
        }
        if (_this.font == null) {
            if (other.font != null) {
                return false;
            }
        } else if (!_this.font.equals(other.font)) {
            return false;
        }
        if (_this.strokeHint != other.strokeHint) {
            return false;
        }
        if (_this.fillRule != other.fillRule) {
            return false;
        }
        if (_this.interpolation != other.interpolation) {
            return false;
        }
        if (_this.paint == null) {
            if (other.paint != null) {
                return false;
            }
        } else if (!_this.paint.equals(other.paint)) {
            return false;
        }
        return true;
    }
}
