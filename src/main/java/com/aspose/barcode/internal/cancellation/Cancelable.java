package com.aspose.barcode.internal.cancellation;

/**
 * Contract for cooperative cancellation: workers poll isCancelled and stop when it returns true.
 */
public interface Cancelable
{
	/**
	 * When throwException is true an implementation may throw instead of returning true.
	 */
	boolean isCancelled(boolean throwException);
}
