/*
 * Node of a left-deep chain of resolvers: each node's left link is another ChainedNode or the
 * chain's first element, and its right link is one element. Position building and the emptiness
 * test walk the left links in a loop instead of recursing, so a long chain does not deepen the
 * call stack. Expansion is handed to expandChildren.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.util.BitUtil;

public final class ChainedNode extends ElementContext {
    /**
     * Builds the child into fresh sets sized like x and y, then ORs them in, so bits already in x
     * and y are kept.
     */
    private static void constructChild(ValueResolver valueResolver, Sequence x, Sequence y, Sequence[] sequenceArr) {
        Sequence iSet = new Sequence(x.getBitCount());
        Sequence iSet2 = new Sequence(y.getBitCount());
        valueResolver.constructPositions(iSet, iSet2, sequenceArr);
        x.or(iSet);
        y.or(iSet2);
    }

    @Override
    public void constructPositions(Sequence x, Sequence y, Sequence[] xValues) {
        Sequence iSet = new Sequence(x.getBitCount());
        Sequence iSet2 = new Sequence(y.getBitCount());
        ChainedNode self = this;
        ValueResolver next;
        do {
            constructChild(self.getRight(), iSet, iSet2, xValues);
            next = self.getLeft();
            self = BitUtil.as(next, ChainedNode.class);
        } while (self != null);
        next.constructPositions(x, y, xValues);
        x.or(iSet);
        y.or(iSet2);
    }

    @Override
    public boolean getIsEmpty() {
        ChainedNode self = this;
        ValueResolver next;
        do {
            if (self.getRight().getIsEmpty()) {
                return true;
            }
            next = self.getLeft();
            self = BitUtil.as(next, ChainedNode.class);
        } while (self != null);
        return next.getIsEmpty();
    }

    @Override
    public void expand(ElementContext node, AttributeContext context, Particle particle) {
        expandChildren(node, context, particle);
    }
}
