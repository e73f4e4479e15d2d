/*
 * Holds the handlers for a decoder's blocks-ready event and wires itself to that decoder when
 * built, so building a second list for the same decoder replaces the first list's forwarder.
 */
package com.aspose.barcode.internal.jpeg2;

import com.aspose.barcode.internal.arrays.AsyncConsumer;
import com.aspose.barcode.internal.runtime.EventList;

class BlocksReadyEventList extends EventList<AsyncConsumer<JpegDecoder.DecodedBlocksEvent>> {
    final JpegDecoder owner;
    BlocksReadyEventList(final JpegDecoder owner) {
        super();
        this.owner = owner;
        // Installs the forwarder on the decoder, so the decoder's single handler slot fans out to
        // every handler in this list.
        owner.blocksReadyHandler = new BlocksReadyForwarder(this);
    }
}
