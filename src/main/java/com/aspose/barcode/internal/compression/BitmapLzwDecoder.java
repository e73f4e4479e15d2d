package com.aspose.barcode.internal.compression;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ChunkData;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageOptions;
import com.aspose.barcode.internal.rendercallbacks.BitmapSource;

public class BitmapLzwDecoder extends LzwDecoderBase
{
	private final BitmapSource bufferReader;

	private byte[] block;
	private int blockSize;
	private int curByte;
	/**
	 * Starting at 8 forces a byte fetch on the first read.
	 */
	private int curBitsLeft = 8;
	private int blockPtr;
	private int curCodeMask;

	public BitmapLzwDecoder(BitmapSource source, int tableBitsSize)
	{
		super(tableBitsSize, 2);
		if (source == null)
			throw new ArgumentNullException("bufferReader");
		bufferReader = source;
		// The mask matches the starting width; onCodeBitsChanged keeps it current.
		curCodeMask = (1 << getCodeBits()) - 1;
	}

	@Override
	protected int adjustMaxCode(int maxCode)
	{
		//decrease maxCode so that early change is supported
		return maxCode - 1;
	}

	@Override
	protected ImageOptions readCode()
	{
		// Return next code from image data stream
		curBitsLeft += getCodeBits();
		ImageOptions item = new ImageOptions();
		item.enabled = true;
		// there is not enough bits in buffer 
		while (curBitsLeft > 8)
		{
			// check whether buffer still not completely read
			if (blockPtr < blockSize)
			{
				// get the byte to buffer & increase pointer
				curByte = (curByte << 8) | (block[blockPtr++] & 0xFF); //msb to lsb
				curBitsLeft -= 8;
			}
			else
			{
				ChunkData dataItem = bufferReader.getBitmap().copy();
				if (dataItem.count == 0)
				{
					block = dataItem.bytes;
					blockSize = dataItem.index;
					blockPtr = 0;
				}
				else
				{
					// On source failure the loop stops and the partly filled code is returned with
					// boolValue false; callers must check it.
					item.enabled = false;
					item.label = dataItem.label;
					break;
				}
			}
		}

		int code = ((curByte >> (8 - curBitsLeft)) & curCodeMask);

		item.level = code;

		return item;
	}

	@Override
	protected void onCodeBitsChanged()
	{
		//updates current mask depending on code size
		curCodeMask = (1 << getCodeBits()) - 1;
	}
}
