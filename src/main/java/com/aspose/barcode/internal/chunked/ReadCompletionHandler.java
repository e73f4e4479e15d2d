package com.aspose.barcode.internal.chunked;

/**
 * Called once when a read finishes, with its result or its error.
 */
abstract class ReadCompletionHandler
{
	/**
	 * value.hasError() tells whether it carries a result or an error.
	 */
	public abstract void onComplete(ReadResult value);
}
