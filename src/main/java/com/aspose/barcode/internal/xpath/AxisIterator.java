/*
 * Walks the child nodes of the starting navigator one match at a time. It moves that same
 * navigator in place, so current() always reflects the latest match.
 */
package com.aspose.barcode.internal.xpath;

public class AxisIterator extends AxisQuery {


    public AxisIterator(com.aspose.barcode.internal.navigation.Navigator nav, int nt) {
        super(nav, nt, false);
    }

    public AxisIterator(com.aspose.barcode.internal.navigation.Navigator nav, String name, String namespaceUri) {
        super(nav, name, namespaceUri, false);
    }

    public AxisIterator(AxisIterator other) {
        super(other);
    }


    @Override
    public com.aspose.barcode.internal.navigation.NodeIterator copy() {
        return new AxisIterator(this);
    }

    @Override
    public boolean moveNext() {
        // The first call moves to the first child and later calls move to the next sibling.
        // Non-matching nodes are skipped, and position counts only the matches.
        while (this.firstStep ? this.node.moveToFirstChild() : this.node.moveToNext()) {
            this.firstStep = false;
            if (this.matches()) {
                this.position++;
                return true;
            }
        }
        return false;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
