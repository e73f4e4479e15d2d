/*
 * Filters another iterator by local name: moveNext pulls from inner until a node's local name
 * equals name, and current reads straight from inner. position counts matches only, so it can lag
 * behind inner's own position.
 */
package com.aspose.barcode.internal.xpath;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.navigation.Navigator;
import com.aspose.barcode.internal.navigation.NodeIterator;

/**
 * Passes on only the nodes of the inner iterator whose local name equals name.
 */
public final class NameFilterIterator extends NodeIterator {
    private final NodeIterator inner;
    private final String name;
    private int position;

    public NameFilterIterator(NodeIterator inner, String name) {
        this.inner = inner;
        this.name = name;
    }

    private NameFilterIterator(NameFilterIterator other) {
        // Copying inner lets a copy advance without moving the original.
        this.inner = other.inner.copy();
        this.name = other.name;
        this.position = other.position;
    }

    @Override
    public boolean moveNext() {
        while (this.inner.moveNext()) {
            if (StringUtil.equalsValue(this.inner.current().getLocalName(), this.name)) {
                this.position++;
                return true;
            }
        }
        // On exhaustion, position keeps the number of matches found.
        return false;
    }

    @Override
    public Navigator current() {
        return this.inner.current();
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    @Override
    public NodeIterator copy() {
        return new NameFilterIterator(this);
    }

    @Override
    public Object deepClone() {
        // Same as copy, so the inner iterator is copied too.
        return copy();
    }
}
