/*
 * Base of compiled XPath query nodes, stepped through advance; moveNext only reports whether
 * advance gave a node. count works on a reset copy, so this query's own position is untouched at
 * the cost of a full pass. insert keeps a buffer of navigators in document order without
 * duplicates. typeCode maps a Java value to the value-type codes in the class comment.
 */
package com.aspose.barcode.internal.xpath;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.navigation.Navigator;
import com.aspose.barcode.internal.navigation.NodeIterator;
import com.aspose.barcode.internal.xml.XmlWriter;

/**
 * Node of a compiled XPath expression. Value types: 0 number, 1 string, 2 boolean, 3 node set,
 * 4 navigator, 5 any. Flags: 1 position, 2 count, 4 cached, 8 reverse, 16 merge.
 */
public abstract class Query extends QueryList {
    public abstract Navigator advance();

    public abstract Object evaluate(NodeIterator nodeIterator);

    public void setContext(com.aspose.barcode.internal.context.QueryContext context) {
    }

    public Navigator filterNode(Navigator node) {
        throw new NotSupportedException("The expression cannot be used as a pattern.");
    }

    @Override
    public boolean moveNext() {
        return advance() != null;
    }

    @Override
    public int count() {
        Query clone = (Query) copy();
        clone.reset();
        int n = 0;
        while (clone.advance() != null)
            n++;
        return n;
    }

    public int valueType() {
        return 3;
    }

    public int flags() {
        return 16;
    }

    public void writeXml(XmlWriter w) {
        w.writeStartElement(TypeUtils.getTypeOf(this).getName());
        w.writeEndElement();
    }

    /**
     * Adds a clone of nav to buffer, which is kept in document order; false when nav is already
     * there.
     */
    protected boolean insert(ObjectList buffer, Navigator nav) {
        int l = 0;
        int r = buffer.size();
        if (r != 0) {
            // comparePosition results as this method treats them: 2 means the same node, and 0
            // means the buffered node comes first. When nav follows the last entry, as with nodes
            // arriving in order, it is appended without a search.
            int last = ((Navigator) buffer.get(r - 1)).comparePosition(nav);
            if (last == 2)
                return false;
            if (last == 0) {
                buffer.add(nav.cloneNavigator());
                return true;
            }
            // The last entry is already known to come after nav, so the search covers only the
            // rest. Example: buffer [a, b, d] and nav c gives r = 2, then m = 1 where b precedes
            // c, so l = 2 and c is inserted at index 2.
            r--;
        }
        while (l < r) {
            int m = (l + r) >>> 1;
            int order = ((Navigator) buffer.get(m)).comparePosition(nav);
            if (order == 2)
                return false;
            if (order == 0)
                l = m + 1;
            else
                r = m;
        }
        buffer.add(l, nav.cloneNavigator());
        return true;
    }

    protected static Query cloneQuery(Query query) {
        return query == null ? null : (Query) query.copy();
    }

    protected static NodeIterator cloneIterator(NodeIterator it) {
        return it == null ? null : it.copy();
    }

    protected static int typeCode(Object value) {
        if (value instanceof NodeIterator)
            return 3;
        if (value instanceof String)
            return 1;
        if (value instanceof Double)
            return 0;
        if (value instanceof Boolean)
            return 2;
        if (value instanceof Navigator)
            return 4;
        // null and any other type, such as Integer, give 5.
        return 5;
    }
}
