/*
 * Wraps a byte array of image data as a DATA chunk; encodeData prefixes the type code and appends
 * the array unchanged.
 */
package com.aspose.barcode.internal.png5;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ByteConverter;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;

public class DataChunk extends PngChunk
{
	/**
	 * Must be set before writeTo, because encodeData reads data.length and a null array throws
	 * NullPointerException.
	 */
	private byte[] data;
	private int size;
	private long offset;
	private ByteStream encoder;

	public void setData(byte[] value)
	{
		data = value;
	}

	public int getSize()
	{
		return size;
	}

	public void setSize(int value)
	{
		size = value;
	}

	public long getOffset()
	{
		return offset;
	}

	public void setOffset(long value)
	{
		offset = value;
	}

	public ByteStream getEncoder()
	{
		return encoder;
	}

	public void setEncoder(ByteStream value)
	{
		encoder = value;
	}

	@Override
	protected byte[] encodeData()
	{
		byte[] dataBlockHeader = new byte[4];
		ByteConverter.writeUnsignedInt(ChunkType.DATA, dataBlockHeader, 0);

		// The type bytes and payload are joined in a growable buffer; for example, 100 data bytes
		// give a 104-byte array, whose length field becomes 100 in PngChunk.writeTo.
		ByteBuffer2 encodedData = new ByteBuffer2();
		encodedData.write(dataBlockHeader, 0, dataBlockHeader.length);
		encodedData.write(data, 0, data.length);

		return encodedData.toArray();
	}
}
