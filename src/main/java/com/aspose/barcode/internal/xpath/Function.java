/*
 * Base for queries that yield a value through evaluate instead of a node set. Every iteration
 * member, reset included, throws InvalidOperationException with the same message, so such a query
 * can't be stepped, counted or rewound.
 */
package com.aspose.barcode.internal.xpath;

import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.navigation.Navigator;

/**
 * Query that computes a value rather than a node set, so it cannot be iterated.
 */
public abstract class Function extends Query {
    public Function() {
    }

    public Function(Function other) {
    }

    /**
     * Query.moveNext calls advance, so moving a function query throws here too.
     */
    @Override
    public Navigator advance() {
        throw new InvalidOperationException("Expression must evaluate to a node-set.");
    }

    @Override
    public Navigator current() {
        throw new InvalidOperationException("Expression must evaluate to a node-set.");
    }

    @Override
    public int getPosition() {
        throw new InvalidOperationException("Expression must evaluate to a node-set.");
    }

    @Override
    public int count() {
        throw new InvalidOperationException("Expression must evaluate to a node-set.");
    }

    @Override
    public void reset() {
        throw new InvalidOperationException("Expression must evaluate to a node-set.");
    }
}
