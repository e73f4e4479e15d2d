/*
 * Holds the handlers for a decoder's rows-ready event and wires itself to that decoder when built,
 * so building a second list for the same decoder replaces the first list's dispatcher.
 */
package com.aspose.barcode.internal.jpeg2;

import com.aspose.barcode.internal.arrays.AsyncConsumer;
import com.aspose.barcode.internal.runtime.EventList;

class RowsReadyEventList extends EventList<AsyncConsumer<JpegDecoder.RowsReadyEvent>> {
    final JpegDecoder owner;
    RowsReadyEventList(final JpegDecoder owner) {
        super();
        this.owner = owner;
        // Installs the dispatcher on the decoder, so the decoder's single handler slot reaches
        // every handler in this list.
        owner.rowsReadyHandler = new ListenerDispatcher(this);
    }
}
