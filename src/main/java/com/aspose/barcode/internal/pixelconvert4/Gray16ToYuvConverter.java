package com.aspose.barcode.internal.pixelconvert4;

public class Gray16ToYuvConverter extends ColorConverter
{
	@Override
	protected void convertPixels(byte[] sourceData, int scan0, int i, int width, int count, byte[] destinationData, int destStart, int preferredStride)
	{
		int dstIndex = 0;

		// Takes the first byte of each 2-byte sample as luma; -128 is 0x80, neutral chroma.
		for (int index = 0; index < sourceData.length; index += 2)
		{
			destinationData[dstIndex] = sourceData[index];
			destinationData[dstIndex + 1] = -128;
			destinationData[dstIndex + 2] = -128;
			dstIndex += 3;
		}
	}
}
