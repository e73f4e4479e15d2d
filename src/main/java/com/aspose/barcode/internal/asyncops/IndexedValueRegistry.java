package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.events.HandlerList;

/**
 * The IndexedValueHandlers of an event; its forwarder calls each of them.
 */
class IndexedValueRegistry extends HandlerList<IndexedValueHandler> {
}
