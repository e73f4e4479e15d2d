/*
 * Record gathering drawing parameters: a TransformMatrix, integer left, top, width and height, a
 * float spacing and ratio, a line count, an index, and references to a Path, a Sampled format, a
 * Route border and a Pointer fill. Every field has a getter and setter that store and return
 * values unchanged, with no validation or derived state between them.
 */
package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.TransformMatrix;

public class Pen extends Record {
    private TransformMatrix font;
    private int left;
    private int top;
    private int width;
    private float spacing;
    private int height;
    /**
     * lineCount is independent of the Path's own count; changing one does not update the other.
     */
    private int lineCount;
    private float ratio;
    /**
     * Object fields start null and setters keep the caller's reference, so a shared Path or
     * TransformMatrix edited elsewhere changes what this pen returns.
     */
    private Path path;
    /**
     * index is stored as given, with no check against any collection.
     */
    private int index;
    private Sampled format;
    private Route border;
    private Pointer fill;

    public final TransformMatrix getFont() {
        return this.font;
    }

    public final void setFont(TransformMatrix value) {
        this.font = value;
    }

    public final int getLeft() {
        return this.left;
    }

    public final void setLeft(int value) {
        this.left = value;
    }

    public final int getTop() {
        return this.top;
    }

    public final void setTop(int value) {
        this.top = value;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int value) {
        this.width = value;
    }

    public final float getSpacing() {
        return this.spacing;
    }

    public final void setSpacing(float value) {
        this.spacing = value;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int value) {
        this.height = value;
    }

    public final int getLineCount() {
        return this.lineCount;
    }

    public final void setLineCount(int value) {
        this.lineCount = value;
    }

    public final float getRatio() {
        return this.ratio;
    }

    public final void setRatio(float value) {
        this.ratio = value;
    }

    public final Path getPath() {
        return this.path;
    }

    public final void setPath(Path value) {
        this.path = value;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int value) {
        this.index = value;
    }

    public final Sampled getFormat() {
        return this.format;
    }

    public final void setFormat(Sampled value) {
        this.format = value;
    }

    public final Route getBorder() {
        return this.border;
    }

    public final void setBorder(Route value) {
        this.border = value;
    }

    public final Pointer getFill() {
        return this.fill;
    }

    public final void setFill(Pointer value) {
        this.fill = value;
    }
}
