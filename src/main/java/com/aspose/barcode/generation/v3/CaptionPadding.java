/*
 * Holds four Unit distances for the sides of a caption. updateResolution passes a new resolution
 * to each side, and getStateHash folds the sides into one int in the order top, bottom, right,
 * left.
 */
package com.aspose.barcode.generation.v3;

import com.aspose.barcode.generation.Unit;

public class CaptionPadding 
{
    /**
     * No defaults: all four sides start null, and both updateResolution and getStateHash
     * dereference every side, so each must be set first.
     */
    private Unit top;
    private Unit bottom;
    private Unit right;
    private Unit left;

    public Unit getTop() {
        return top;
    }

    public void setTop(Unit value) {
        top = value;
    }

    public Unit getBottom() {
        return bottom;
    }

    public void setBottom(Unit value) {
        bottom = value;
    }

    public Unit getRight() {
        return right;
    }

    public void setRight(Unit value) {
        right = value;
    }

    public Unit getLeft() {
        return left;
    }

    public void setLeft(Unit value) {
        left = value;
    }

    @Deprecated
    public int getStateHash() {
        return (((((1251186371 * -1521134295 + this.getTop().hashCode())
                * -1521134295 + this.getBottom().hashCode())
                * -1521134295 + this.getRight().hashCode())
                * -1521134295 + this.getLeft().hashCode()));
    }

    /**
     * Called from BaseGenerationParameters.updateResolution for both the caption above and the
     * caption below.
     */
    void updateResolution(float resolution)
    {
        this.getTop().updateResolution(resolution);
        this.getBottom().updateResolution(resolution);
        this.getRight().updateResolution(resolution);
        this.getLeft().updateResolution(resolution);
    }
}
