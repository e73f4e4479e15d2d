/*
 * Computes the axis-aligned bounding box of a path from every point a PathIterator reports,
 * control points included, so a curve can give a box larger than its drawn outline. The first
 * point seeds all four extremes, and a path with no points yields an empty rectangle at the
 * origin.
 */
package com.aspose.barcode.internal.pathmapping;

import com.aspose.barcode.internal.drawing3.RectF;

import java.awt.geom.PathIterator;

public class PathBounds {
    public static RectF computeBounds(PathIterator it) {
        float minX = 0.0f;
        float minY = 0.0f;
        float maxX = 0.0f;
        float maxY = 0.0f;
        boolean first = true;
        float[] coords = new float[6];
        while (!it.isDone()) {
            int pointCount = 0;
            // Segment types follow PathIterator: move and line carry one point, quad two and cubic
            // three; close carries none and is skipped.
            switch (it.currentSegment(coords)) {
                case 0:
                case 1:
                    pointCount = 1;
                    break;
                case 2:
                    pointCount = 2;
                    break;
                case 3:
                    pointCount = 3;
                    break;
            }
            if (pointCount > 0) {
                if (first) {
                    minX = coords[0];
                    minY = coords[1];
                    maxY = coords[1];
                    maxX = coords[0];
                }
                for (int i = 0; i < pointCount; i++) {
                    float x = coords[i * 2];
                    float y = coords[(i * 2) + 1];
                    if (x < minX) {
                        minX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
                first = false;
            }
            it.next();
        }
        return new RectF(minX, minY, maxX - minX, maxY - minY);
    }
}
