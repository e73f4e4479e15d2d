/*
 * Delivers one IndexedValueEvent synchronously to every handler in the owner's items, in list
 * order.
 */
package com.aspose.barcode.internal.asyncops;

class IndexedValueForwarder extends IndexedValueHandler {
    final IndexedValueRegistry owner;
    IndexedValueForwarder(IndexedValueRegistry owner) { this.owner = owner; }
    @Override
    public void handle(final Object sender, final IndexedValueEvent args) {
        // If one handler throws, the handlers after it are not called.
        for (IndexedValueHandler handler : owner.items)
            handler.handle(sender, args);
    }
}
