package com.aspose.barcode.internal.runtime;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A C# event: the handlers subscribed to it, called in order by whoever raises it.
 */
public class EventList<T>
{
    /**
     * Copy-on-write, so handlers may be added or removed while the list is being iterated.
     */
    public final List<T> handlers = new CopyOnWriteArrayList<T>();

    public boolean isEmpty() { return handlers.isEmpty(); }
}
