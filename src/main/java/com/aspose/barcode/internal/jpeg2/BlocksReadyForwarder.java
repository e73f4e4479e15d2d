/*
 * Forwards a decoded-blocks event from the JPEG decoder to the handler list of its
 * BlocksReadyEventList owner. The list is read again on every call.
 */
package com.aspose.barcode.internal.jpeg2;

import com.aspose.barcode.internal.arrays.AsyncConsumer;

import java.util.Iterator;

// Passes the event on to every handler registered with the owner.
class BlocksReadyForwarder extends AsyncConsumer<JpegDecoder.DecodedBlocksEvent> {
    final BlocksReadyEventList owner;
    BlocksReadyForwarder(final BlocksReadyEventList owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object sender, JpegDecoder.DecodedBlocksEvent event) {
        // Handlers run one at a time in iteration order, all with the same sender and event. An
        // exception thrown by one handler stops the ones after it.
        Iterator<AsyncConsumer<JpegDecoder.DecodedBlocksEvent>> it = this.owner.handlers.iterator();
        while (it.hasNext()) {
            it.next().accept(sender, event);
        }
    }
}
