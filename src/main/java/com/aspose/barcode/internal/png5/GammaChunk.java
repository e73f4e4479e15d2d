/*
 * Stores a single gamma integer and encodes it as an 8-byte body: the GAMMA type code followed by
 * the value as a 4-byte unsigned int.
 */
package com.aspose.barcode.internal.png5;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ByteConverter;

public class GammaChunk extends PngChunk
{
	private int gamma;

	public int getGamma()
	{
		return gamma;
	}

	public void setGamma(int value)
	{
		gamma = value;
	}

	@Override
	protected byte[] encodeData()
	{
		byte[] data = new byte[8];
		ByteConverter.writeUnsignedInt(ChunkType.GAMMA, data, 0);
		// The value passes through BitUtil.toUInt32 before it is written at offset 4.
		ByteConverter.writeUnsignedInt(BitUtil.toUInt32(Integer.valueOf(gamma), 9), data, 4);

		return data;
	}
}
