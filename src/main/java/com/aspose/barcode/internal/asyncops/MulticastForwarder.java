/*
 * MessageHandler that passes each MessageEvent synchronously to every handler in the owning
 * HandlerRegistry, in list order.
 */
package com.aspose.barcode.internal.asyncops;

class MulticastForwarder extends MessageHandler {
    final HandlerRegistry owner;
    MulticastForwarder(HandlerRegistry owner) {
        this.owner = owner;
    }

    @Override
    public void handle(final Object sender, final MessageEvent args) {
        for (final MessageHandler h : owner.items)
            h.handle(sender, args);
    }
}
