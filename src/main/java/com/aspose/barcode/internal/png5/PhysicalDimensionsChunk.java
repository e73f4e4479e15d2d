/*
 * Stores horizontal and vertical pixels per unit plus a unit specifier, and encodes them as 13
 * bytes: the type code, two 4-byte unsigned counts and one unit byte.
 */
package com.aspose.barcode.internal.png5;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ByteConverter;

public class PhysicalDimensionsChunk extends PngChunk
{
	private int pixelsPerUnitX;
	private int pixelsPerUnitY;
	private int unitSpecifier;

	public int getPixelsPerUnitX()
	{
		return pixelsPerUnitX;
	}

	public void setPixelsPerUnitX(int value)
	{
		pixelsPerUnitX = value;
	}

	public int getPixelsPerUnitY()
	{
		return pixelsPerUnitY;
	}

	public void setPixelsPerUnitY(int value)
	{
		pixelsPerUnitY = value;
	}

	public int getUnitSpecifier()
	{
		return unitSpecifier;
	}

	public void setUnitSpecifier(int value)
	{
		unitSpecifier = value;
	}

	@Override
	protected byte[] encodeData()
	{
		byte[] data = new byte[13];
		ByteConverter.writeUnsignedInt(ChunkType.PHYSICAL, data, 0);
		// X is written at offset 4 and Y at offset 8, each passed through BitUtil.toUInt32 first.
		ByteConverter.writeUnsignedInt(BitUtil.toUInt32(Integer.valueOf(pixelsPerUnitX),
				9), data, 4);
		ByteConverter.writeUnsignedInt(BitUtil.toUInt32(Integer.valueOf(pixelsPerUnitY),
				9), data, 8);
		// Only one byte holds the unit specifier, narrowed by BitUtil.toByte.
		data[12] = BitUtil.toByte(Integer.valueOf(unitSpecifier), 9);

		return data;
	}
}
