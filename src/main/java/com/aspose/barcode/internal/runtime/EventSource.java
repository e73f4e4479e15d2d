/*
 * Adds nothing to EventList; the handler list and isEmpty are inherited unchanged.
 */
package com.aspose.barcode.internal.runtime;

public class EventSource<T> extends EventList<T>
{
}
