/*
 * Lets a caller decide how an exit event is delivered with its arguments.
 */
package com.aspose.barcode.internal.support;

import com.aspose.barcode.internal.arrays.AsyncConsumer;

public interface ExitHandler
{
	void invoke(AsyncConsumer exitedEvent, Object[] arg);
	
}
