/*
 * Holds the handlers for a decoder's image-end event and wires itself to that decoder when built,
 * so building a second list for the same decoder replaces the first list's forwarder.
 */
package com.aspose.barcode.internal.jpeg2;

import com.aspose.barcode.internal.arrays.AsyncConsumer;
import com.aspose.barcode.internal.runtime.EventList;

class ImageEndEventList extends EventList<AsyncConsumer<JpegDecoder.ImageEndEvent>> {
    final JpegDecoder owner;
    ImageEndEventList(final JpegDecoder owner) {
        super();
        this.owner = owner;
        // Installs the forwarder on the decoder, so the decoder's single handler slot fans out to
        // every handler in this list.
        owner.imageEndHandler = new ImageEndForwarder(this);
    }
}
