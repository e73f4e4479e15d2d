/*
 * Abstract image options that add page geometry: left and top margins, a visibility flag, width
 * and height, and inner and outer padding colors. Width and height can be set one at a time or
 * together through a SizeF. Each padding color starts as a copy of ArgbColor.getBackground() or
 * getDefaultBackground(). The apply methods call copyTo with the held color as the target instead
 * of replacing the field.
 */
package com.aspose.barcode.internal.model;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.SizeF;
import com.aspose.barcode.internal.imaging.ImageOptionsBase;

public abstract class PageGeometry extends ImageOptionsBase {
    private float marginLeft;
    private float marginTop;
    private boolean visible;
    private float height;
    private float width;
    private ArgbColor innerPadding = ArgbColor.getBackground().copy();
    private ArgbColor outerPadding = ArgbColor.getDefaultBackground().copy();

    public final float getMarginLeft() {
        return this.marginLeft;
    }

    public final void setMarginLeft(float value) {
        this.marginLeft = value;
    }

    public final float getMarginTop() {
        return this.marginTop;
    }

    public final void setMarginTop(float value) {
        this.marginTop = value;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    /**
     * Only sets the flag that isVisible returns; nothing else on the instance is touched.
     */
    public final void disposeInternal(boolean value) {
        this.visible = value;
    }

    public final float getHeight() {
        return this.height;
    }

    public final void setHeight(float value) {
        this.height = value;
    }

    /**
     * Builds a new SizeF from the current fields on every call.
     */
    public final SizeF getSize() {
        return new SizeF(this.width, this.height);
    }

    public final void setSize(SizeF value) {
        // Reads height and width from the argument, so a null SizeF throws before either field
        // changes.
        this.height = value.getHeight();
        this.width = value.getWidth();
    }

    public final float getWidth() {
        return this.width;
    }

    public final void setWidth(float value) {
        this.width = value;
    }

    /**
     * Exposes inner padding for page body.
     *
     * @return Inner padding color.
     */
    public final ArgbColor getInnerPadding() {
        // Returns the held color object itself, not a copy.
        return this.innerPadding;
    }

    /**
     * Exposes inner padding for page body.
     *
     * @param value Inner padding color.
     */
    public final void applyInnerPadding(ArgbColor value) {
        // The field keeps its own object, and the argument's state is copied into it; a null value
        // throws.
        value.copyTo(this.innerPadding);
    }

    /**
     * Exposes outer padding for document body.
     *
     * @return Outer padding color.
     */
    public final ArgbColor getOuterPadding() {
        return this.outerPadding;
    }

    /**
     * Exposes outer padding for document body.
     *
     * @param value Outer padding color.
     */
    public final void applyOuterPadding(ArgbColor value) {
        value.copyTo(this.outerPadding);
    }
}
