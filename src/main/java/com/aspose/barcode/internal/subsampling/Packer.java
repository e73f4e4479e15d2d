/*
 * Contract for turning interleaved pixel bytes into a block-packed layout.
 */
package com.aspose.barcode.internal.subsampling;

public interface Packer
{
	byte[] pack(byte[] data);

	int getBlockSize();

	long getDataLength();
}
