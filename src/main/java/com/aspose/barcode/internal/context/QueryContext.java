package com.aspose.barcode.internal.context;

import com.aspose.barcode.internal.navigation.Navigator;

/**
 * Context a query is bound to: resolves name test prefixes and decides which whitespace nodes count.
 */
public abstract class QueryContext {
    public abstract String lookupNamespace(String prefix);

    /**
     * True when whitespace nodes must be passed through accepts.
     */
    public abstract boolean filtersNodes();

    /**
     * Decides whether a whitespace node counts; whitespace nodes go through it only when
     * filtersNodes returns true.
     */
    public abstract boolean accepts(Navigator node);
}
