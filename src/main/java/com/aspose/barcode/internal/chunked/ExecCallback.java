package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.asyncops.OperationResult;

/**
 * Handles the event raised when a request has been executed.
 */
public abstract class ExecCallback extends NamedItem2 {
	/**
	 * Called on the raising thread; throwing here skips the handlers listed after this one.
	 */
	public abstract void invoke(Object sender, OperationResult e);
}
