/*
 * Leaves data as it is: unpack returns the very array it receives, and the length is width times
 * height times that same block size.
 */
package com.aspose.barcode.internal.subsampling;

import com.aspose.barcode.internal.tiff8.DataOptions;

class PassthroughUnpacker extends SubsampledLayout implements Unpacker
{
	public PassthroughUnpacker(DataOptions options)
	{
		super(options);
	}

	@Override
	public final byte[] unpack(byte[] data)
	{
		return data;
	}

	@Override
	public final int getBlockSize()
	{
		return 1 + extraChannelCount + SubsampledLayout.headerSize;
	}

	@Override
	public final long getDataLength()
	{
		return width * height * getBlockSize();
	}

}
