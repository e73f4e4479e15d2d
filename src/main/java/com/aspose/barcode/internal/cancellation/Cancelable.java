/*
 * Defines a single cancellation check: implementers supply only isCancelled, and each of the six
 * default methods forwards its throwException flag to it unchanged, so all of them return the same
 * result.
 */
package com.aspose.barcode.internal.cancellation;

public interface Cancelable
{
	boolean isCancelled(boolean throwException);

	default boolean check(boolean throwException) { return isCancelled(throwException); }

	default boolean checkAborted(boolean throwException) { return isCancelled(throwException); }

	default boolean throwIfCancelled(boolean throwException) { return isCancelled(throwException); }

	default boolean checkCancelled(boolean throwException) { return isCancelled(throwException); }

	default boolean report(boolean throwException) { return isCancelled(throwException); }

	default boolean checkCancellation(boolean throwException) { return isCancelled(throwException); }
}
