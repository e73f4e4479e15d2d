/*
 * Builds an ordered list of StreamEncoder tasks and writes them to the sink when flush is called.
 * Each addScan or addScanData call queues an optional LSE preset segment, a scan header numbered
 * by a running counter, and a task carrying the scan's data.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.collections.ObjectList;

/**
 * Collects the tasks that make up the scans and writes them to a sink.
 * 
 */
public class ScanCollection
{
	public ScanCollection(WordOutputStream sink)
	{
		this.sink = sink;
		tasks = new ObjectList<StreamEncoder>();
	}

	private final WordOutputStream sink;

	private final ObjectList<StreamEncoder> tasks;

	public final void flush()
	{
		// Writes in insertion order and keeps the list, so a second flush writes every task again.
		for (int i = 0; i < tasks.size(); i++)
		{
			tasks.get(i).writeTo(sink);
		}
	}
	
	/**
	 * Adds a task to the list written by {@link #flush()}.
	 * @param task The task to add.
	 */
	public final void addTask(StreamEncoder task)
	{
		tasks.add(task);
	}

	
	private int scanCount;

	public final void addScan(int scanIndex, byte[] data, int dataSize, ChannelLayout header)
	{
		if (header.getLseMarker() != null)
		{
			addTask(MarkerSegment.fromBounds(header.getLseMarker()));
		}
		
		// Scans are numbered from 1 in the order they are added; a spectral end of 0 gives a
		// single-channel scan header.
		scanCount++;
		int channelCount = header.getSpectralEnd() == 0 ? 1 : header.getComponentCount();
		addTask(MarkerSegment.scanHeader(scanCount, channelCount, header.getSpectralStart(), header.getSpectralEnd()));
		addTask(new ComponentTask(scanIndex, data, dataSize, header));
	}

	public final void addScanData(byte[][] rasterData, int[] components, ChannelLayout header)
	{
		if (header.getLseMarker() != null)
		{
			addTask(MarkerSegment.fromBounds(header.getLseMarker()));
		}

		scanCount++;
		int channelCount = header.getSpectralEnd() == 0 ? 1 : header.getComponentCount();
		addTask(MarkerSegment.scanHeader(scanCount, channelCount, header.getSpectralStart(), header.getSpectralEnd()));
		addTask(new ScanTask(rasterData, components, header));
	}

}
