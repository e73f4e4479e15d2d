/*
 * Writes image data as a JPEG-style stream: writeBlocks queues a frame header built from the
 * layout and then the scans, and flushes the ScanCollection to the output. When scan mode is 0
 * each component gets its own scan from its tile; otherwise a single addScanData call takes every
 * tile. The painter path cuts the painted buffer into per-component tiles first and then calls
 * writeBlocks.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.imaging.RenderState;

public class ChannelWriter implements com.aspose.barcode.internal.rendering3.RasterPainter
{
	private final WordOutputStream sink;
	private final ChannelLayout params;
	
	public ChannelWriter(WordOutputStream output, ChannelLayout layout)
	{
		sink = output;
		params = layout;
	}
	
	public static void writeBlocks(byte[][] tiles, int[] planeOffsets, WordOutputStream output, ChannelLayout layout)
	{
		ScanCollection collection = new ScanCollection(output);
		collection.addTask(MarkerSegment.frameHeader(layout.getWidth(), layout.getHeight(), layout.getBitDepth(), layout.getComponentCount(), layout.getSamplingX(), layout.getSamplingY()));
		if (layout.getScanMode() == 0)
		{
			for (int plane = 0; plane < layout.getComponentCount(); ++plane)
			{
				collection.addScan(plane, tiles[plane], planeOffsets[plane], layout);
			}
		}
		else
		{
			collection.addScanData(tiles, planeOffsets, layout);
		}
		// Nothing queued reaches the output until flush is called.
		collection.flush();
	}
	
	@Override
	public final void paint(com.aspose.barcode.internal.drawing3.Bounds area, byte[] buffer, com.aspose.barcode.internal.drawing3.IntPoint sourcePos, com.aspose.barcode.internal.drawing3.IntPoint dataOffset, RenderState options)
	{
		throw new NotImplementedException();
	}
	
	@Override
	public final void paint(com.aspose.barcode.internal.drawing3.Bounds area, byte[] buffer, com.aspose.barcode.internal.drawing3.IntPoint sourcePos, com.aspose.barcode.internal.drawing3.IntPoint dataOffset)
	{
		// A new plane-offset array holds zeros, so each component's data is read from the start of
		// its tile.
		byte[][] tiles = ImageTiler.extractTiles(buffer, 0, params, area.copy());
		int[] planeOffsets = new int[params.getComponentCount()];
		writeBlocks(tiles, planeOffsets, sink, params);
	}
}
