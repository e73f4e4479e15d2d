/*
 * ValueResultHandler that passes each ValueResult synchronously to every handler in the owning
 * ValueResultRegistry, in list order.
 */
package com.aspose.barcode.internal.asyncops;

class ValueResultForwarder extends ValueResultHandler {
    final ValueResultRegistry owner;

    ValueResultForwarder(ValueResultRegistry owner) {
        this.owner = owner;
    }

    @Override
    public void handle(final Object o, final ValueResult v) {
        for (ValueResultHandler h : this.owner.items) {
            h.handle(o, v);
        }
    }
}
