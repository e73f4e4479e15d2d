package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.events.HandlerList;

/**
 * The ValueResultHandlers of an event; its forwarder calls each of them.
 */
class ValueResultRegistry extends HandlerList<ValueResultHandler> {
}
