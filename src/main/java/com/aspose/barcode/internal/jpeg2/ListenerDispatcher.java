/*
 * Passes each rows-ready event from the decoder on to every handler held in the owner's list, in
 * list order.
 */
package com.aspose.barcode.internal.jpeg2;

import com.aspose.barcode.internal.arrays.AsyncConsumer;

class ListenerDispatcher extends AsyncConsumer<JpegDecoder.RowsReadyEvent> {

    final RowsReadyEventList owner;

    ListenerDispatcher(RowsReadyEventList owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object sender, JpegDecoder.RowsReadyEvent args) {
        // Reads the owner's list at dispatch time, so the handlers present at that moment are the
        // ones called.
        for (AsyncConsumer<JpegDecoder.RowsReadyEvent> eventProxy : this.owner.handlers) {
            eventProxy.accept(sender, args);
        }
    }
}
