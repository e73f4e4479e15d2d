/*
 * Contract for copying a row of samples into or out of a store.
 */
package com.aspose.barcode.internal.jpeg11;

public interface Block
{
	void copyOut(byte[] data, int offset, int scanlineIndex, int sampleCount);

	void copyIn(byte[] data, int offset, int scanlineIndex, int sampleCount);
}
