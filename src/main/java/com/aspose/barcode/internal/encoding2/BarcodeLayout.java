/*
 * Groups four rectangular extents (left, right, main and extra) with the layout context they were
 * computed in. Every bounds setter stores a copy of its argument and every bounds getter returns a
 * copy, so callers can change what they pass in or get back without altering the stored layout.
 */
package com.aspose.barcode.internal.encoding2;

import com.aspose.barcode.internal.drawing3.Dimension2;

public class BarcodeLayout {
    /**
     * Unlike the bounds, the context is stored and returned by reference.
     */
    private LayoutContext context;

    /**
     * Each bounds argument must be non-null because its setter calls copy() on it; the context may
     * be null.
     */
    public BarcodeLayout(Dimension2 in_leftBounds, Dimension2 in_rightBounds, Dimension2 in_mainBounds,
                         Dimension2 in_extraBounds, LayoutContext in_context) {
        setLeftBounds(in_leftBounds);
        setRightBounds(in_rightBounds);
        setMainBounds(in_mainBounds);
        setExtraBounds(in_extraBounds);
        setContext(in_context);
    }

    public LayoutContext getContext() {
        return context;
    }

    public void setContext(LayoutContext value) {
        context = value;
    }

    private Dimension2 mainBounds = new Dimension2();

    public Dimension2 getMainBounds() {
        return mainBounds.copy();
    }

    public void setMainBounds(Dimension2 value) {
        mainBounds = value.copy();
    }

    private Dimension2 leftBounds = new Dimension2();

    public Dimension2 getLeftBounds() {
        return leftBounds.copy();
    }

    public void setLeftBounds(Dimension2 value) {
        leftBounds = value.copy();
    }

    private Dimension2 rightBounds = new Dimension2();

    public Dimension2 getRightBounds() {
        return rightBounds.copy();
    }

    public void setRightBounds(Dimension2 value) {
        rightBounds = value.copy();
    }

    private Dimension2 extraBounds = new Dimension2();

    public Dimension2 getExtraBounds() {
        return extraBounds.copy();
    }

    public void setExtraBounds(Dimension2 value) {
        extraBounds = value.copy();
    }
}
