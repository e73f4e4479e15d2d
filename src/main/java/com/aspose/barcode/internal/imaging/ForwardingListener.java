package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.nnt.ByteStream;

import java.util.Iterator;

/** Passes saved offsets on to every tracker of the owner. */
class ForwardingListener extends OffsetTracking.OffsetTracker {
    final OffsetTracking$1 owner;

    ForwardingListener(OffsetTracking$1 owner) {
        this.owner = owner;
    }

    /**
     * The same offsets and stream go to every tracker in the owner's list, in iteration order.
     */
    @Override
    public void saveOffset(long[] offsets, ByteStream stream) {
        Iterator it = this.owner.trackers.iterator();
        while (it.hasNext()) {
            ((OffsetTracking.OffsetTracker) it.next()).saveOffset(offsets, stream);
        }
    }
}
