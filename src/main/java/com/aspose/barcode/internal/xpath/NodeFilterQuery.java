/*
 * When evaluated, drains its input query into the inherited output buffer through insert, then
 * returns itself so the buffered nodes are read from it. filterNode is passed straight to the
 * input query, so node matching follows the input's rules.
 */
package com.aspose.barcode.internal.xpath;

public final class NodeFilterQuery extends ChildQuery {

    public NodeFilterQuery(Query qyInput) {
        super(qyInput);
    }

    private NodeFilterQuery(NodeFilterQuery other) {
        super(other);
    }

    @Override
    public Object evaluate(com.aspose.barcode.internal.navigation.NodeIterator nodeIterator) {
        super.evaluate(nodeIterator);
        com.aspose.barcode.internal.navigation.Navigator currentNode;
        while ((currentNode = this.input.advance()) != null) {
            this.insert(this.outputBuffer, currentNode);
        }
        return (Object) this;
    }

    @Override
    public com.aspose.barcode.internal.navigation.Navigator filterNode(com.aspose.barcode.internal.navigation.Navigator node) {
        return this.input.filterNode(node);
    }


    @Override
    public com.aspose.barcode.internal.navigation.NodeIterator copy() {
        return new NodeFilterQuery(this);
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
