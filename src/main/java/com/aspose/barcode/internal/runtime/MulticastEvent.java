/*
 * Same handler list and isEmpty as EventList, with no added members.
 */
package com.aspose.barcode.internal.runtime;

public class MulticastEvent<T> extends EventList<T>
{
}
