/*
 * Supplies a Cancelable whose check returns false and never throws, whatever flag is passed.
 */
package com.aspose.barcode.internal.cancellation;

public class NonCancellable implements Cancelable
{
    /// <summary>
    /// Never cancels.
    /// </summary>
    @Override
	public final boolean isCancelled(boolean throwException)
    {
        return false;
    }
}
