package com.aspose.barcode.internal.drawing2d;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

/**
 * A saved state of a Graphics: its world transform and clip, restored by Graphics.restore.
 */
public final class GraphicsState {
    private final AffineTransform transform;
    private final Shape clip;

    /**
     * Keeps the given objects themselves, so a caller that changes them later changes this saved
     * state too.
     */
    public GraphicsState(AffineTransform transform, Shape clip) {
        this.transform = transform;
        this.clip = clip;
    }

    public AffineTransform getTransform() {
        return transform;
    }

    public Shape getClip() {
        return clip;
    }
}
