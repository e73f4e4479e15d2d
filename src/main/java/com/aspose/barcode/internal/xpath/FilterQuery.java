/*
 * For each node from the input query, opens an iterator over that node's descendants that match
 * the test, optionally including the node itself. It returns those nodes one by one before moving
 * to the next input node. position restarts at 0 for each input node, so it counts only within one
 * input's descendants.
 */
package com.aspose.barcode.internal.xpath;

public class FilterQuery extends DescendantBaseQuery {

    private com.aspose.barcode.internal.navigation.NodeIterator pending;

    public FilterQuery(Query qyInput, String name, String namespaceUri, int nt, boolean abbrAxis, boolean abbrStep) {
        super(qyInput, name, namespaceUri, nt, abbrAxis, abbrStep);
    }

    public FilterQuery(FilterQuery other) {
        super(other);
        this.pending = cloneIterator(other.pending);
    }

    @Override
    public void reset() {
        this.pending = null;
        super.reset();
    }

    @Override
    public com.aspose.barcode.internal.navigation.Navigator advance() {
        for (; ; ) {
            if (this.pending == null) {
                this.position = 0;
                com.aspose.barcode.internal.navigation.Navigator nav = this.input.advance();
                if (nav == null)
                    return null;
                if (this.hasNameTest()) {
                    // Test type 7 with a name selects nodes by type and then filters them by name
                    // without a namespace. Any other named test selects by name and namespace.
                    if (this.getTestType() == 7)
                        this.pending = new NameFilterIterator(nav.selectDescendantsOfType(this.getTestType(), this.matchSelf), this.getTestName());
                    else
                        this.pending = nav.selectDescendantsNamed(this.getTestName(), this.getTestNamespace(), this.matchSelf);
                } else
                    this.pending = nav.selectDescendantsOfType(this.getTestType(), this.matchSelf);
            }

            // An exhausted iterator is dropped so the loop pulls the next input node. A null from
            // the input ends the walk.
            if (this.pending.moveNext()) {
                this.position++;
                this.currentNode = this.pending.current();
                return this.currentNode;
            } else
                this.pending = null;
        }
    }


    @Override
    public com.aspose.barcode.internal.navigation.NodeIterator copy() {
        return new FilterQuery(this);
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
