/*
 * Accumulates glyph outline points given as relative offsets, each scaled and converted to pixels.
 * It keeps a running cursor so every stored segment carries both its offset and its absolute
 * position. Segments are kept in insertion order, and every enumeration method returns the same
 * list enumerator.
 */
package com.aspose.barcode.internal.font;

import com.aspose.barcode.internal.collections.UnitConverter;
import com.aspose.barcode.internal.collections4.Enumerator;
import com.aspose.barcode.internal.collections.GenericEnumerator;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections.PointList;

import java.util.Iterator;

public class GlyphPath implements PointList<PathSegment> {
    private final float scale;
    private final ObjectList<PathSegment> points = new ObjectList<PathSegment>();
    private int cursorX;
    private int cursorY;

    public GlyphPath(float scale) {
        this.scale = scale;
    }

    public GlyphPath() {
        this(1);
    }

    public final PathSegment getPoint(int i) {
        if (i < 0 || i >= points.size())
            return null;

        return points.getItem(i);
    }

    /**
     * Each offset is multiplied by scale before conversion, so the default constructor's scale of
     * 1 converts raw values unchanged.
     */
    public final void addRelativePoint(int horX, int horY, boolean onCurve, boolean contourEnd) {
        int offsetX = UnitConverter.twentiethsToPixels(horX * scale);
        int offsetY = UnitConverter.twentiethsToPixels(horY * scale);

        // The cursor moves before the duplicate check, so a dropped contour end still shifts the
        // absolute positions of later points.
        cursorX += offsetX;
        cursorY += offsetY;

        PathSegment segm = new PathSegment(offsetX, offsetY, cursorX, cursorY, onCurve, contourEnd);

        // Two consecutive contour ends collapse into one
        if (lastPoint() != null)
            if (lastPoint().isContourEnd() && segm.isContourEnd())
                return;

        points.addItem(segm);
    }

    public final int size() {
        return points.size();
    }

    /**
     * Relies on getPoint returning null for index -1, so an empty path accepts its first segment.
     */
    private PathSegment lastPoint() {
        return getPoint(points.size() - 1);
    }

    /**
     * Moves the absolute position without adding a segment, and later relative points build on it.
     */
    public final void setCursor(int x, int y) {
        cursorX = x;
        cursorY = y;
    }

    @Override
    public final GenericEnumerator<PathSegment> getGenericEnumerator() {
        return points.getGenericEnumerator();
    }

    @Override
    public Enumerator getEnumerator() {
        return getGenericEnumerator();
    }

    @Override
    public Iterator<PathSegment> iterator() {
        return getGenericEnumerator();
    }
}
