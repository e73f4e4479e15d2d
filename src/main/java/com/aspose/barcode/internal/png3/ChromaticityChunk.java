package com.aspose.barcode.internal.png3;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;
import com.aspose.barcode.internal.chunkdata.ChromaticityData;
import com.aspose.barcode.internal.chunkdata.ChunkData;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;

class ChromaticityChunk extends PngChunk
{
	@Override
	public int getTypeId()
	{
		return 1665684045;
	}

	@Override
	protected ChunkData parseBody(BitmapStream bitmapStream)
	{
		ChromaticityData chunkData = new ChromaticityData();
		// Reads eight 32-bit values in order: white point, red, green, blue, each as an x then y
		// pair. Values are stored raw, not scaled.
		chunkData.setWhitePoint(new Point2(bitmapStream.readInt32(), bitmapStream.readInt32()));
		chunkData.setRed(new Point2(bitmapStream.readInt32(), bitmapStream.readInt32()));
		chunkData.setGreen(new Point2(bitmapStream.readInt32(), bitmapStream.readInt32()));
		chunkData.setBlue(new Point2(bitmapStream.readInt32(), bitmapStream.readInt32()));

		return chunkData;
	}
}
