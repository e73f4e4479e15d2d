package com.aspose.barcode.internal.ms.System.Threading;

/**
 * A held lock or shared resource that its owner gives back once.
 */
public interface LockHandle
{
	/**
	 * Given back once, by the holder.
	 */
	void release();
}
