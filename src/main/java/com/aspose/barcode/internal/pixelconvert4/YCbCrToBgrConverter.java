/*
 * Converts YCbCr to 3-byte BGR pixels by table lookups: per-channel tables turn Cb and Cr into
 * offsets added to Y, and the sum indexes a byte row from scratchBuffer that gives the output
 * value. convertPixels reads interleaved Y, Cb, Cr triples, while gatherPlanes reads three
 * separate planes inside a bounds rectangle. Both use the same tables and row, and both write
 * blue, green, red.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.drawing3.Bounds;

public class YCbCrToBgrConverter extends YCbCrConverter
{
	@Override
	protected void convertPixels(byte[] sourceData, int scan0, int i, int width, int count, byte[] destinationData, int destStart, int destinationScanSize)
	{
		// scanData is the base position in clampData; each channel reads scanData plus Y plus its
		// chroma offset, so the row's content, not arithmetic, yields the byte.
		int scanData = scratchBuffer.getRowIndex();
		byte[] clampData = scratchBuffer.getRowBytes();
		int[] crToRedLocal = crToRed;
		int[] cbToGreenLocal = YCbCrToBgrConverter.cbToGreen;
		int[] crToGreenLocal = crToGreen;
		int[] cbToBlueLocal = YCbCrToBgrConverter.cbToBlue;

		// count is the number of rows: each row walks width pixels of the source from scan0 plus
		// row times sourceLineSize, and writes from destStart plus row times destinationScanSize.
		for (int row = 0; row < count; row++)
		{
			int dstIndex = destStart + row * destinationScanSize;
			for (int index = scan0 + row * sourceLineSize, end = index + width * 3; index < end; index += 3)
			{
				byte yValue = sourceData[index];
				byte cbValue = sourceData[index + 1];
				byte crValue = sourceData[index + 2];
				// Masking with 0xFF keeps every byte in 0..255 so none indexes a table negatively.
				int clampIndex = scanData + (yValue & 0xFF);
				byte redValue = clampData[clampIndex + crToRedLocal[crValue & 0xFF]];
				// The + binds tighter than >>, so the Cb and Cr entries are summed first and then
				// scaled down by 2^16.
				byte greenValue = clampData[clampIndex + (cbToGreenLocal[cbValue & 0xFF] + crToGreenLocal[crValue & 0xFF] >> 16)];
				byte blueValue = clampData[clampIndex + cbToBlueLocal[cbValue & 0xFF]];
				// Output order is blue, green, red, the reverse of the channel computation order.
				destinationData[dstIndex++] = blueValue;
				destinationData[dstIndex++] = greenValue;
				destinationData[dstIndex++] = redValue;
			}
		}
	}

	@Override
	protected void gatherPlanes(Bounds bounds, byte[][] sourcePlanes, int referenceOffset, int i, int width, int count, byte[] destinationPlane, int destOffset, int destinationStride, int totalWidth)
	{
		// stride is what remains of each row past the bounds: totalWidth 100 and bounds width 40
		// skip 60, moving yIndex from one row's right edge to the next row's left.
		int stride = totalWidth - bounds.getWidth();
		int yIndex = referenceOffset + bounds.getLeft();
		int scanData = scratchBuffer.getRowIndex();
		byte[] clampData = scratchBuffer.getRowBytes();
		// One index, yIndex, reads all three planes, so they must share the same layout and
		// totalWidth.
		byte[] yDatas = sourcePlanes[0];
		byte[] cbDatas = sourcePlanes[1];
		byte[] crDatas = sourcePlanes[2];
		int[] crToRedLocal = crToRed;
		int[] cbToGreenLocal = YCbCrToBgrConverter.cbToGreen;
		int[] crToGreenLocal = crToGreen;
		int[] cbToBlueLocal = YCbCrToBgrConverter.cbToBlue;

		for (int rowIndex = 0; rowIndex < count; rowIndex++)
		{
			int dstIndex = destOffset + rowIndex * destinationStride;
			for (int colIndex = bounds.getLeft(); colIndex < bounds.getRight(); colIndex++)
			{
				byte yValue = yDatas[yIndex];
				byte cbValue = cbDatas[yIndex];
				byte crValue = crDatas[yIndex];
				int clampIndex = scanData + (yValue & 0xFF);
				byte redValue = clampData[clampIndex + crToRedLocal[crValue & 0xFF]];
				byte greenValue = clampData[clampIndex + (cbToGreenLocal[cbValue & 0xFF] + crToGreenLocal[crValue & 0xFF] >> 16)];
				byte blueValue = clampData[clampIndex + cbToBlueLocal[cbValue & 0xFF]];
				destinationPlane[dstIndex++] = blueValue;
				destinationPlane[dstIndex++] = greenValue;
				destinationPlane[dstIndex++] = redValue;
				yIndex++;
			}

			// Jumps past the columns outside bounds to the next row's left edge.
			yIndex += stride;
		}
	}
}
