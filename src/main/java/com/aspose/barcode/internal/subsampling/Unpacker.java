/*
 * Contract for turning block-packed bytes back into interleaved pixel bytes.
 */
package com.aspose.barcode.internal.subsampling;

public interface Unpacker
{
	byte[] unpack(byte[] data);

	int getBlockSize();

	long getDataLength();
}
