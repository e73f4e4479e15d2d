/*
 * An ordered list of child nodes of any kind, with add, remove, clear, copy and count operations.
 */
package com.aspose.barcode.internal.metadata3;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

class NodeList2 extends Node2 {
    private final ObjectList<Node2> items = new ObjectList();

    public NodeList2() {
        // Kind 2 marks this node as ContentKind.ARRAY.
        super(2);
    }

    public final void add(Node2 item) {
        // Null children are rejected, though the same node may be added more than once.
        if (item == null)
            throw new ArgumentNullException("element");
        this.items.addItem(item);
    }

    public final boolean remove(Node2 item) {
        // Returns false without calling removeItem when the node is not in the list.
        if (this.items.containsItem(item))
            return this.items.removeItem(item);
        return false;
    }

    public final void clear() {
        this.items.clear();
    }

    public final Node2[] toArray() {
        return this.items.toArray(new Node2[0]);
    }

    public final int size() {
        return this.items.size();
    }
}
