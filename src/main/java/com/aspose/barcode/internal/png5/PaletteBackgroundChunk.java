/*
 * Background chunk for palette images, which encodes one palette index as a single byte after the
 * BACKGROUND type code, 5 bytes in total.
 */
package com.aspose.barcode.internal.png5;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ByteConverter;

public class PaletteBackgroundChunk extends BackgroundChunk
{
	private int paletteIndex;

	public int getPaletteIndex()
	{
		return paletteIndex;
	}

	public void setPaletteIndex(int value)
	{
		paletteIndex = value;
	}

	@Override
	protected byte[] encodeData()
	{
		byte[] data = new byte[5];
		ByteConverter.writeUnsignedInt(ChunkType.BACKGROUND, data, 0);
		// The index is narrowed to one byte through BitUtil.toByte, so it has to fit in a single
		// byte to survive unchanged.
		data[4] = BitUtil.toByte(Integer.valueOf(paletteIndex), 9);

		return data;
	}
}
