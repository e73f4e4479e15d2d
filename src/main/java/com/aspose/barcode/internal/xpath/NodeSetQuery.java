/*
 * Serves a list of navigators as a query with a 1-based cursor. moveNext advances until the list
 * size is reached, and current() returns the entry just before the cursor. The list is taken as
 * given, built from another iterator, or shared with the source of a copy.
 */
package com.aspose.barcode.internal.xpath;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;

import java.util.Iterator;

public class NodeSetQuery extends QueryList {

    protected com.aspose.barcode.internal.collections.ObjectList nodes;
    protected int position;

    public NodeSetQuery(com.aspose.barcode.internal.collections.ObjectList nodes) {
        this.nodes = nodes;
    }

    public NodeSetQuery(NodeSetQuery other) {
        // The list is shared, not duplicated, so both queries see any change made through
        // getNodes. Only the cursor is independent.
        this.nodes = other.nodes;
        this.position = other.position;
    }

    public NodeSetQuery(com.aspose.barcode.internal.navigation.NodeIterator qy) {
        this.nodes = new com.aspose.barcode.internal.collections.ObjectList();
        while (qy.moveNext()) {
            // Each entry is the cloneNavigator() result for the current node, not the iterator's
            // own navigator. An iterator such as AxisIterator keeps moving that navigator in
            // place.
            this.nodes.addItem(qy.current().cloneNavigator());
        }
    }

    public final com.aspose.barcode.internal.collections.ObjectList getNodes() {
        return this.nodes;
    }

    @Override
    public com.aspose.barcode.internal.navigation.NodeIterator copy() {
        return new NodeSetQuery(this);
    }

    @Override
    public com.aspose.barcode.internal.navigation.Navigator current() {
        // Position 0 means moveNext has not run yet. After moveNext reaches position 3, list item
        // 2 is returned.
        if (this.position < 1) {
            throw new InvalidOperationException(com.aspose.barcode.internal.xml.XmlMessages.format("Enumeration has not started. Call MoveNext.", new String[]{StringUtil.empty}));
        }
        return (com.aspose.barcode.internal.navigation.Navigator) this.nodes.getItem(this.position - 1);
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    @Override
    public int count() {
        return this.nodes.size();
    }

    @Override
    public boolean moveNext() {
        if (this.position == this.nodes.size()) {
            return false;
        }
        this.position++;
        return true;
    }

    @Override
    public void reset() {
        this.position = 0;
    }

    @Override
    public com.aspose.barcode.internal.collections4.Enumerator nodeIterator() {
        return this.nodes.getEnumerator();
    }

    @Override
    public Object deepClone() {
        return copy();
    }

    @Override
    public Iterator iterator() {
        return nodeIterator();
    }
}
