/*
 * Contract for stroke alignment nodes: closure, child segments or leaf status, normal and tangent
 * offset boxes for a direction, and curve or arc outlines read from points at an offset.
 */
package com.aspose.barcode.internal.alignment;

import com.aspose.barcode.internal.outline.CubicOutline;
import com.aspose.barcode.internal.margins.Box;
import com.aspose.barcode.internal.outline.QuadOutline;

import java.util.List;

public interface OutlineNode {
    boolean isClosed();

    List<OutlineNode> getSegments();

    boolean isLeaf();

    Box normalAt(float x, float y);

    Box tangentAt(float x, float y);

    QuadOutline createCurve(float[] points, int offset);

    CubicOutline createArc(float[] points, int offset);

}
