/*
 * Adds the descendant-or-self switch to NamedQuery's name and type test; current and getPosition
 * read NamedQuery's currentNode and position fields rather than its results cursor.
 */
package com.aspose.barcode.internal.xpath;

import com.aspose.barcode.internal.navigation.Navigator;

/**
 * Descendant axis step: subclasses walk below each input node; matchSelf includes the input node
 * itself (descendant-or-self).
 */
public abstract class DescendantBaseQuery extends NamedQuery {
    protected boolean matchSelf;

    public DescendantBaseQuery(Query input, String name, String prefix, int nodeType, boolean matchSelf, boolean abbrAxis) {
        super(input, name, prefix, nodeType);
        this.matchSelf = matchSelf;
    }

    protected DescendantBaseQuery(DescendantBaseQuery other) {
        super(other);
        this.matchSelf = other.matchSelf;
    }

    @Override
    public Navigator current() {
        return this.currentNode;
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    @Override
    public int flags() {
        // 17 is position plus merge (1 + 16); without the cached flag, NamedQuery.count falls back
        // to counting a copy.
        return 17;
    }
}
