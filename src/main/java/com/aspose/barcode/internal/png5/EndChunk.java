/*
 * Encodes the closing chunk, which has no payload: only the four END type bytes, so writeTo
 * records a length of 0.
 */
package com.aspose.barcode.internal.png5;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ByteConverter;

public class EndChunk extends PngChunk
{
	@Override
	protected byte[] encodeData()
	{
		byte[] data = new byte[4];
		ByteConverter.writeUnsignedInt(ChunkType.END, data, 0);

		return data;
	}
}
