/*
 * Groups child outline nodes under one closed, non-leaf node. getSegments exposes the child list.
 * Each geometric request (normals, tangents and offset curves) goes straight to the inner node, so
 * the children play no part in those results.
 */
package com.aspose.barcode.internal.alignment;

import com.aspose.barcode.internal.margins.Box;
import com.aspose.barcode.internal.outline.CubicOutline;
import com.aspose.barcode.internal.outline.QuadOutline;
import java.util.List;

public class CompoundAlignment implements OutlineNode {
    private final OutlineNode inner;
    private final List<OutlineNode> alignments;

    public CompoundAlignment(OutlineNode inner, List<OutlineNode> alignments) {
        this.inner = inner;
        this.alignments = alignments;
    }

    @Override
    public boolean isClosed() {
        return true;
    }

    @Override
    public List<OutlineNode> getSegments() {
        // Returns the list given to the constructor itself, not a copy, so changes made through
        // either reference are shared.
        return alignments;
    }

    @Override
    public boolean isLeaf() {
        return false;
    }

    @Override
    public Box normalAt(float x, float y) {
        return inner.normalAt(x, y);
    }

    @Override
    public Box tangentAt(float x, float y) {
        return inner.tangentAt(x, y);
    }

    @Override
    public QuadOutline createCurve(float[] points, int offset) {
        return inner.createCurve(points, offset);
    }

    @Override
    public CubicOutline createArc(float[] points, int offset) {
        return inner.createArc(points, offset);
    }
}
