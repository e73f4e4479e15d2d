package com.aspose.barcode.internal.xpath;

/**
 * Node iterator that can be moved back to before its first node.
 */
public abstract class QueryList extends com.aspose.barcode.internal.navigation.NodeIterator {
    /**
     * After this call the next move yields the first node again.
     */
    public abstract void reset();
}
