/*
 * An offset tracker that relays each saveOffset call, with the same offsets array and stream, to
 * the handlers held in a TypeHolder, one after another in the order its handler collection
 * iterates.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.runtime.TypeHolder;

import java.util.Iterator;

/** Passes saved offsets on to every tracker of the owner. */
class ForwardingListener extends StreamBackedImage.OffsetTracker {
    final TypeHolder<StreamBackedImage.OffsetTracker> owner;

    ForwardingListener(TypeHolder<StreamBackedImage.OffsetTracker> owner) {
        this.owner = owner;
    }

    @Override
    public void saveOffset(long[] offsets, ByteStream stream) {
        // The handler collection is read on every call, so trackers added to the owner after this
        // listener was built still receive later offsets.
        Iterator it = this.owner.handlers.iterator();
        while (it.hasNext()) {
            ((StreamBackedImage.OffsetTracker) it.next()).saveOffset(offsets, stream);
        }
    }
}
