/*
 * Node2 record carrying drawing metrics: angle, scale, opacity, visibility, line style, column and
 * row counts, weight, spacing, and two points named origin and pivot. The scalars are plain
 * fields. The two points are created with the instance and never replaced, so callers reach them
 * either through the live reference their getter returns or by copying them into a point of their
 * own.
 */
package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PointD;

public class Metrics2 extends Node2 {
    private float angle;
    private float scale;
    private float opacity;
    private boolean visible;
    private int lineStyle;
    private int columns;
    private int rows;
    private float weight;
    private float spacing;
    /**
     * Both points are allocated here, so getOrigin and getPivot do not return null.
     */
    private PointD origin = new PointD();
    private PointD pivot = new PointD();

    public final float getAngle() {
        return this.angle;
    }

    public final void setAngle(float value) {
        this.angle = value;
    }

    public final float getScale() {
        return this.scale;
    }

    public final void setScale(float value) {
        this.scale = value;
    }

    public final float getOpacity() {
        return this.opacity;
    }

    public final void setOpacity(float value) {
        this.opacity = value;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setVisible(boolean value) {
        this.visible = value;
    }

    public final int getLineStyle() {
        return this.lineStyle;
    }

    public final void setLineStyle(int value) {
        this.lineStyle = value;
    }

    public final int getColumns() {
        return this.columns;
    }

    public final void setColumns(int value) {
        this.columns = value;
    }

    public final int getRows() {
        return this.rows;
    }

    public final void setRows(int value) {
        this.rows = value;
    }

    public final float getWeight() {
        return this.weight;
    }

    public final void setWeight(float value) {
        this.weight = value;
    }

    public final float getSpacing() {
        return this.spacing;
    }

    public final void setSpacing(float value) {
        this.spacing = value;
    }

    /**
     * Returns the field itself, so changing the returned point changes this object's origin; no
     * setter replaces it.
     */
    public final PointD getOrigin() {
        return this.origin;
    }

    /**
     * Hands the caller's point to origin.cloneTo and leaves the stored origin object in place.
     */
    public final void copyOriginTo(PointD value) {
        this.origin.cloneTo(value);
    }

    public final PointD getPivot() {
        return this.pivot;
    }

    public final void copyPivotTo(PointD value) {
        this.pivot.cloneTo(value);
    }
}
