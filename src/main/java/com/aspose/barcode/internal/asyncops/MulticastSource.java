/*
 * Base for event sources. Creating handlers installs a forwarder into handler that calls each
 * registered MessageHandler.
 */
package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.events.HandlerList;

public abstract class MulticastSource {
    protected MessageHandler handler;
    public final HandlerList<MessageHandler> handlers = new HandlerRegistry(this);
}
