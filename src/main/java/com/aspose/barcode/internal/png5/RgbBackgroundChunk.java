/*
 * Background chunk for truecolor images, which splits a packed int color into red, green and blue
 * and encodes each as a 2-byte sample after the type code, 10 bytes in all.
 */
package com.aspose.barcode.internal.png5;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ByteConverter;

public class RgbBackgroundChunk extends BackgroundChunk
{
	private int color;

	public int getColor()
	{
		return color;
	}

	public void setColor(int value)
	{
		color = value;
	}

	@Override
	protected byte[] encodeData()
	{
		byte[] data = new byte[10];
		ByteConverter.writeUnsignedInt(ChunkType.BACKGROUND, data, 0);

		int value = getColor();

		// Each channel is one byte of the packed value; for example, 0x336699 gives r=0x33, g=0x66
		// and b=0x99.
		int r = BitUtil.toUInt16(Integer.valueOf((value >> 16) & 0xff), 9);
		int g = BitUtil.toUInt16(Integer.valueOf((value >> 8) & 0xff), 9);
		int b = BitUtil.toUInt16(Integer.valueOf(value & 0xff), 9);

		// Only the second byte of each 2-byte sample is set, so bytes 4, 6 and 8 keep the zero
		// they got when the array was created.
		data[5] = BitUtil.toByte(Integer.valueOf(r), 8);
		data[7] = BitUtil.toByte(Integer.valueOf(g), 8);
		data[9] = BitUtil.toByte(Integer.valueOf(b), 8);

		return data;
	}
}
