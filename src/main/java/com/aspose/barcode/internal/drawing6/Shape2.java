/*
 * Node2 record describing a drawn shape: integer origin coordinates, stroke width, fill and border
 * colors as ints, an alpha value, float x and y offsets, start and end points, and a Context
 * owner. The scalars are plain fields. The two points are never replaced after construction, so
 * callers edit them through the returned reference or read them by copying into their own PointD.
 */
package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PointD;

/**
 * Each instance starts with its own start and end PointD rather than a null reference.
 */
public class Shape2 extends Node2 {
    private int originX;
    private int originY;
    private float strokeWidth;
    private int fillColor;
    private int borderColor;
    /**
     * alpha is a plain int, kept separate from the two color fields and not range-checked.
     */
    private int alpha;
    private float offsetX;
    private float offsetY;
    private PointD startTransform = new PointD();
    private PointD endTransform = new PointD();
    private Context owner;

    public final int getOriginX() {
        return this.originX;
    }

    public final void setOriginX(int value) {
        this.originX = value;
    }

    public final int getOriginY() {
        return this.originY;
    }

    public final void setOriginY(int value) {
        this.originY = value;
    }

    public final float getStrokeWidth() {
        return this.strokeWidth;
    }

    public final void setStrokeWidth(float value) {
        this.strokeWidth = value;
    }

    public final int getFillColor() {
        return this.fillColor;
    }

    public final void setFillColor(int value) {
        this.fillColor = value;
    }

    public final int getBorderColor() {
        return this.borderColor;
    }

    public final void setBorderColor(int value) {
        this.borderColor = value;
    }

    public final int getAlpha() {
        return this.alpha;
    }

    public final void setAlpha(int value) {
        this.alpha = value;
    }

    public final float getOffsetX() {
        return this.offsetX;
    }

    public final void setOffsetX(float value) {
        this.offsetX = value;
    }

    public final float getOffsetY() {
        return this.offsetY;
    }

    public final void setOffsetY(float value) {
        this.offsetY = value;
    }

    /**
     * Returns the live field, so edits to the returned point change this shape.
     */
    public final PointD getStartTransform() {
        return this.startTransform;
    }

    /**
     * Passes the caller's point to cloneTo on the stored start point and leaves the stored object
     * in place.
     */
    public final void copyStartTransformTo(PointD value) {
        this.startTransform.cloneTo(value);
    }

    public final PointD getEndTransform() {
        return this.endTransform;
    }

    public final void copyEndTransformTo(PointD value) {
        this.endTransform.cloneTo(value);
    }

    public final Context getOwner() {
        return this.owner;
    }

    /**
     * Stores the Context reference only; nothing on the Context side is updated.
     */
    public final void setOwner(Context value) {
        this.owner = value;
    }
}
