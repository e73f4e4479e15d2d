/*
 * Holds a static ThreadLocal slot, giving each thread its own current context value.
 */
package com.aspose.barcode.internal.ms.System.Threading;

public class SynchronizationContext
{
    static ThreadLocal<SynchronizationContext> current = new ThreadLocal<SynchronizationContext>();
}
