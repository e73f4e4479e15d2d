/*
 * Placeholder resolver that, on expansion, looks up the positions registered for its source set in
 * an AttributeContext. It then replaces itself in its parent with one LeafNode per position,
 * joined into a left-deep ChainedNode chain. Until replaced it cannot be copied, asked for
 * positions or tested for emptiness, since those calls throw InvalidOperationException.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

public class IndexedSelector extends ValueResolver {
    protected NamespaceSet source;
    protected Object key;

    public IndexedSelector(NamespaceSet source, Object key) {
        this.source = source;
        this.key = key;
    }

    @Override
    public ValueResolver copy(Particle particle) {
        throw new InvalidOperationException();
    }

    public ObjectList getSymbols(AttributeContext context) {
        return context.lookup(this.source);
    }

    @Override
    public void expand(ElementContext node, AttributeContext context, Particle particle) {
        ValueResolver resolver = null;
        Iterator it = getSymbols(context).getEnumerator();
        try {
            while (it.hasNext()) {
                int index = BitUtil.unbox(it.next(), Integer.TYPE).intValue();
                // Reference comparison: any position holding a different object clears the
                // context's exact-match flag.
                if (context.getAt(index) != this.key) {
                    context.setExactMatch(false);
                }
                LeafNode leaf = new LeafNode(particle.add(index, this.key));
                // For positions 3, 5 and 8 the loop builds Chained(Chained(Leaf3, Leaf5), Leaf8).
                if (resolver == null) {
                    resolver = leaf;
                    continue;
                }
                ElementContext sequence = new ChainedNode();
                sequence.setLeft(resolver);
                sequence.setRight(leaf);
                resolver = sequence;
            }
        } finally {
            if (BitUtil.is(it, CloseableIterator.class)) {
                ((CloseableIterator) it).dispose();
            }
        }
        // Swaps itself out of whichever side of the parent holds it; when there are no positions,
        // the resolver stored is null.
        if (node.getLeft() == this) {
            node.setLeft(resolver);
        } else {
            node.setRight(resolver);
        }
    }

    @Override
    public void constructPositions(Sequence x, Sequence y, Sequence[] xValues) {
        throw new InvalidOperationException();
    }

    @Override
    public boolean getIsEmpty() {
        throw new InvalidOperationException();
    }
}
