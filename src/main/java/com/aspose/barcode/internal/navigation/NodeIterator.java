package com.aspose.barcode.internal.navigation;

import com.aspose.barcode.internal.collections4.Enumerator;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Moves over a set of nodes; current is the navigator at the position reached by moveNext.
 */
public abstract class NodeIterator implements Iterable {
    public abstract NodeIterator copy();

    public abstract Navigator current();

    public abstract int getPosition();

    public abstract boolean moveNext();

    public abstract Object deepClone();

    public int count() {
        NodeIterator it = copy();
        while (it.moveNext()) {
        }
        return it.getPosition();
    }

    /**
     * Enumerates the nodes of a copy, so this iterator's own position does not move.
     */
    public Enumerator nodeIterator() {
        final NodeIterator start = copy();
        return new Enumerator<Navigator>() {
            private NodeIterator it = start.copy();
            private Boolean more;

            public boolean hasNext() {
                if (more == null)
                    more = it.moveNext();
                return more;
            }

            public Navigator next() {
                if (!hasNext())
                    throw new NoSuchElementException();
                more = null;
                return it.current();
            }

            public void reset() {
                it = start.copy();
                more = null;
            }
        };
    }

    @Override
    public Iterator iterator() {
        return nodeIterator();
    }
}
