package com.aspose.barcode.internal.alignment;

import com.aspose.barcode.internal.outline.ArcOffset;
import com.aspose.barcode.internal.margins.Box;
import com.aspose.barcode.internal.outline.CurveOffset;

import java.util.List;

/**
 * An outline strategy can hold segments or be a leaf; it provides offsets and builds curve and arc
 * offsets for the segments it walks over.
 */
public interface OutlineNode {
    boolean isClosed();

    List<OutlineNode> getSegments();

    boolean isLeaf();

    Box normalAt(float x, float y);

    Box tangentAt(float x, float y);

    CurveOffset createCurve(float[] points, int offset);

    ArcOffset createArc(float[] points, int offset);

}
