package com.aspose.barcode.internal.jpeg2;

import com.aspose.barcode.internal.arrays.AsyncConsumer;
import com.aspose.barcode.internal.runtime.EventList;

class QqClosure3 extends EventList<AsyncConsumer<JpegDecoder.RowsReadyEvent>> {
    final JpegDecoder owner;
    QqClosure3(final JpegDecoder owner) {
        super();
        this.owner = owner;
        // Installs the dispatcher on the decoder, so the decoder's single handler slot reaches
        // every handler in this list.
        owner.rowsReadyHandler = new ListenerDispatcher(this);
    }
}
