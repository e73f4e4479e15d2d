/*
 * Turns the multicast event into one PixelHandler: handle walks the event's handlers in iteration
 * order and passes each the same values array and stream, so later handlers see what earlier ones
 * wrote.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.nnt.ByteStream;

import java.util.Iterator;

class BroadcastHandler extends RasterImage.PixelHandler {
    final RasterImage$1 event;

    BroadcastHandler(RasterImage$1 event) {
        super();
        this.event = event;
    }

    // Forwards the call to every handler registered with the event.
    @Override
    public void handle(long[] values, ByteStream byteStream) {
        for (Iterator iterator = this.event.handlers.iterator(); iterator.hasNext();) {
            RasterImage.PixelHandler pixelHandler = (RasterImage.PixelHandler) iterator.next();
            pixelHandler.handle(values, byteStream);
        }
    }
}
