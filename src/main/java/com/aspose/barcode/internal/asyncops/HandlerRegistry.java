/*
 * Handler list bound to a MulticastSource; constructing it points the source's handler at a
 * forwarder over this list.
 */
package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.events.HandlerList;

class HandlerRegistry extends HandlerList<MessageHandler> {
    final MulticastSource outer;
    HandlerRegistry(MulticastSource outer) {
        this.outer = outer;
        this.outer.handler = new MulticastForwarder(this);
    }
}
