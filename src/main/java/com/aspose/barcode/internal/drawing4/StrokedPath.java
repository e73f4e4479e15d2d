package com.aspose.barcode.internal.drawing4;

import com.aspose.barcode.internal.arrays.IGraphicsObject;

/**
 * A custom line cap: a fill path and/or a stroke path drawn at a line end, with the base cap,
 * the base inset, the caps and join used to stroke it, and the width scale.
 */
public class StrokedPath implements IGraphicsObject {

    private GraphicsPath fillPath;
    private GraphicsPath strokePath;
    private int baseCap;
    private float baseInset;
    private int startCap;
    private int endCap;
    private int strokeJoin;
    /**
     * The width scale starts at 1; the caps, join and inset start at 0.
     */
    private float widthScale = 1f;

    public StrokedPath(GraphicsPath fillPath, GraphicsPath strokePath) {
        this.fillPath = fillPath;
        this.strokePath = strokePath;
    }

    public GraphicsPath getFillPath() {
        return fillPath;
    }

    public GraphicsPath getStrokePath() {
        return strokePath;
    }

    public boolean hasStroke() {
        return strokePath != null;
    }

    public boolean hasFillPath() {
        return fillPath != null;
    }

    /**
     * True when neither the fill path nor the stroke path has any segment.
     */
    public boolean isEmpty() {
        // A null path counts as empty, so this is also true when both paths are null.
        return (fillPath == null || fillPath.getPath().isEmpty()) && (strokePath == null || strokePath.getPath().isEmpty());
    }

    /**
     * setMode stores the base cap, setWidth the base inset, setOffset the start and end caps, and
     * setCount the stroke join.
     */
    public void setMode(int baseCap) {
        this.baseCap = baseCap;
    }

    public void setWidth(float baseInset) {
        this.baseInset = baseInset;
    }

    public float getWidth4() {
        return baseInset;
    }

    public void setOffset(int startCap, int endCap) {
        this.startCap = startCap;
        this.endCap = endCap;
    }

    /**
     * Hands out the start and end caps through one-element arrays.
     */
    public void getOffset(int[] startCap, int[] endCap) {
        startCap[0] = this.startCap;
        endCap[0] = this.endCap;
    }

    public void setCount(int strokeJoin) {
        this.strokeJoin = strokeJoin;
    }

    public int getCount() {
        return strokeJoin;
    }

    public void setScale(float widthScale) {
        this.widthScale = widthScale;
    }

    public float getScale() {
        return widthScale;
    }

    public Object deepClone() {
        // Both paths are deep-cloned, so the copy shares no path with this one; a null path stays
        // null.
        StrokedPath copy = new StrokedPath(fillPath == null ? null : (GraphicsPath) fillPath.deepClone(),
                strokePath == null ? null : (GraphicsPath) strokePath.deepClone());
        copy.baseCap = baseCap;
        copy.baseInset = baseInset;
        copy.startCap = startCap;
        copy.endCap = endCap;
        copy.strokeJoin = strokeJoin;
        copy.widthScale = widthScale;
        return copy;
    }
}
