package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.events.HandlerList;

/**
 * The SurfaceHandlers of an event; its forwarder calls each of them.
 */
class SurfaceRegistry extends HandlerList<SurfaceHandler> {
}
