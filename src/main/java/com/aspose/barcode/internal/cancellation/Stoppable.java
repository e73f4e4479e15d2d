/*
 * Declares one operation for asking ongoing work to end.
 */
package com.aspose.barcode.internal.cancellation;

public interface Stoppable
{
	void stop();
}
