/*
 * Forwards an image-end event from the JPEG decoder to the handler list of its ImageEndEventList
 * owner. The list is read again on every call.
 */
package com.aspose.barcode.internal.jpeg2;

import com.aspose.barcode.internal.arrays.AsyncConsumer;

import java.util.Iterator;

// Passes the event on to every handler registered with the owner.
class ImageEndForwarder extends AsyncConsumer<JpegDecoder.ImageEndEvent> {
    final ImageEndEventList owner;
    ImageEndForwarder(final ImageEndEventList owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object sender, JpegDecoder.ImageEndEvent event) {
        // Handlers run one at a time in iteration order with the same sender and event. An
        // exception from one handler skips the rest.
        Iterator<AsyncConsumer<JpegDecoder.ImageEndEvent>> it = this.owner.handlers.iterator();
        while (it.hasNext()) {
            it.next().accept(sender, event);
        }
    }
}
