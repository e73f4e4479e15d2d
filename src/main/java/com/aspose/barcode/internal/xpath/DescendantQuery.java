package com.aspose.barcode.internal.xpath;

/**
 * Walks the descendants of each input node depth first and yields matches in document order,
 * moving one cloned navigator.
 */
public final class DescendantQuery extends DescendantBaseQuery {

    // number of levels descended below the input node, or -1 right after the input node itself was returned
    private int state = 0;


    public DescendantQuery(Query qyInput, boolean orSelf, String name, String namespaceUri, int nt, boolean abbrStep) {
        super(qyInput, name, namespaceUri, nt, orSelf, abbrStep);
    }

    private DescendantQuery(DescendantQuery other) {
        super(other);
        this.state = other.state;
    }

    @Override
    public void reset() {
        // The depth must return to 0 so the next advance starts from a fresh input node.
        this.state = 0;
        super.reset();
    }

    @Override
    public com.aspose.barcode.internal.navigation.Navigator advance() {
        for (; ; ) {
            // Depth 0 means the walk below the previous input node is finished, so the next input
            // node is fetched and position restarts.
            if (this.state < 0) {
                this.state = 0;
                if (!this.descend())
                    continue;
            } else if (this.state == 0) {
                this.currentNode = this.input.advance();
                this.position = 0;
                if (this.currentNode == null)
                    return null;

                // When matchSelf is set and the input node matches, it is returned with position 1
                // and the depth set to -1 so the next advance walks its descendants from a clone.
                if (this.matchSelf && this.matchesNode(this.currentNode)) {
                    this.position = 1;
                    this.state = -1;
                    com.aspose.barcode.internal.navigation.Navigator self = this.currentNode;
                    this.currentNode = self.cloneNavigator();
                    return self;
                }
                // Cloned so that moving down the tree does not move the navigator returned by the
                // input query.
                this.currentNode = this.currentNode.cloneNavigator();
                if (!this.descend())
                    continue;
            } else if (!this.backtrack())
                continue;

            // Keeps taking the first child until a node matches. At a leaf the outer loop
            // backtracks to siblings and ancestors, stopping at the input node.
            do {
                if (this.matchesNode(this.currentNode)) {
                    this.position++;
                    return this.currentNode;
                }
            } while (this.descend());
        }
    }

    // Moves to the first child and counts the level; returns false if there is none.
    private boolean descend() {
        if (this.currentNode.moveToFirstChild()) {
            this.state++;
            return true;
        }
        return false;
    }

    // Moves to the next sibling, climbing up while there is none; returns false once back at the input node.
    private boolean backtrack() {
        while (!this.currentNode.moveToNext()) {
            this.state--;
            if (this.state == 0) {
                return false;
            }
            this.currentNode.moveToParent();
        }
        return true;
    }

    @Override
    public com.aspose.barcode.internal.navigation.NodeIterator copy() {
        return new DescendantQuery(this);
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
