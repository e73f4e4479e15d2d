/*
 * Walks the outline of an ImageHeader region by chaining the path iterators of its rectangles one
 * after another under a shared transform. index identifies the rectangle being walked and current
 * is that rectangle's iterator; next moves on to the following rectangle once current is
 * exhausted.
 */
package com.aspose.barcode.internal.drawing8;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

public final class RegionPathIterator implements PathIterator {
    private ImageHeader region;
    private AffineTransform transform;
    private int index;
    private PathIterator current;

    public RegionPathIterator(ImageHeader region, AffineTransform transform) {
        this.region = region;
        this.transform = transform;
        // index is still 0 here; an empty region leaves current null, and isDone then reports true
        // at once, so current is not used.
        if (this.index < this.region.rects.length) {
            this.current = this.region.rects[this.index].getPathIterator(this.transform);
        }

    }

    @Override
    public int getWindingRule() {
        // 1 is PathIterator.WIND_NON_ZERO.
        return 1;
    }

    @Override
    public boolean isDone() {
        if (this.index >= this.region.rects.length) {
            return true;
        } else if (!this.current.isDone()) {
            return false;
        } else {
            // When the current rectangle's segments are used up, the walk is finished only if that
            // rectangle was the last one.
            return this.index + 1 >= this.region.rects.length;
        }
    }

    @Override
    public void next() {
        if (this.index >= this.region.rects.length) {
            return;
        } else {
            this.current.next();
            // Moving to the next rectangle right after the last segment keeps current pointing at
            // an iterator that still has segments until the region is used up.
            if (this.current.isDone()) {
                ++this.index;
                if (this.index < this.region.rects.length) {
                    this.current = this.region.rects[this.index].getPathIterator(this.transform);
                }
            }

        }
    }

    @Override
    public int currentSegment(float[] coords) {
        return this.current.currentSegment(coords);
    }

    @Override
    public int currentSegment(double[] coords) {
        return this.current.currentSegment(coords);
    }
}
