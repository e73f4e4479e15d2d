/*
 * A query that never yields a node: advance and current give null, count and position give 0, and
 * reset has nothing to clear.
 */
package com.aspose.barcode.internal.xpath;

public final class EmptyQuery extends Query {

    @Override
    public com.aspose.barcode.internal.navigation.Navigator advance() {
        return null;
    }


    @Override
    public com.aspose.barcode.internal.navigation.NodeIterator copy() {
        // Returning the same instance is enough because no field ever changes. evaluate likewise
        // returns the instance itself as the empty result.
        return this;
    }

    @Override
    public Object evaluate(com.aspose.barcode.internal.navigation.NodeIterator nodeIterator) {
        return this;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public int count() {
        return 0;
    }

    @Override
    public int flags() {
        return 23;
    }

    @Override
    public int valueType() {
        // Code 3 is the node-set type, which NumberFunction handles by advancing the operand.
        return 3;
    }

    @Override
    public void reset() {
        // stateless, nothing to do
    }

    @Override
    public com.aspose.barcode.internal.navigation.Navigator current() {
        return null;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
