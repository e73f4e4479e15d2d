/*
 * Stores padded sizes, the MCU grid and size, the restart interval, the frame header, metadata,
 * the output writer and the Huffman and quantization tables in byte-keyed maps. Every setter
 * stores the given reference or value without checks, and getCurrentScan ties scanIndex to scans.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.model.JpegMetadataWrapper;

/**
 * Frame-level encoder settings plus the list of the frame's scans. Fields start at zero or null,
 * and only scans starts non-null.
 */
public class EncoderState
{
/**
 * Selects the entry getCurrentScan returns. It must index an existing element of scans, which
 * starts empty.
 */
public int scanIndex = 0;
private int paddedWidth;

public final int getPaddedWidth()
{
	return paddedWidth;
}

public final void setPaddedWidth(int value)
{
	paddedWidth = value;
}

public final ScanHeader getCurrentScan()
{
	// Reads the scans field at call time, so a list given to setScans takes effect at once;
	// setScans leaves scanIndex as it was.
	return scans.get(scanIndex);
}

private int paddedHeight;

public final int getPaddedHeight()
{
	return paddedHeight;
}

public final void setPaddedHeight(int value)
{
	paddedHeight = value;
}

/**
 * Null until setHuffmanTables is called, as are quantTables, header, metadata and output, so
 * readers must expect null before setup.
 */
private ByteKeyMap<Byte, HuffmanTable> huffmanTables;

public final ByteKeyMap<Byte, HuffmanTable> getHuffmanTables()
{
	return huffmanTables;
}

public final void setHuffmanTables(ByteKeyMap<Byte, HuffmanTable> value)
{
	huffmanTables = value;
}

private int mcuColumns;

public final int getMcuColumns()
{
	return mcuColumns;
}

public final void setMcuColumns(int value)
{
	mcuColumns = value;
}

private FrameHeader header;

public final FrameHeader getHeader()
{
	return header;
}

public final void setHeader(FrameHeader value)
{
	header = value;
}

private JpegMetadataWrapper metadata;

public final JpegMetadataWrapper getMetadata()
{
	return metadata;
}

public final void setMetadata(JpegMetadataWrapper value)
{
	metadata = value;
}

private int mcuSize;

public final int getMcuSize()
{
	return mcuSize;
}

public final void setMcuSize(int value)
{
	mcuSize = value;
}

private int restartInterval;

public final int getRestartInterval()
{
	return restartInterval;
}

public final void setRestartInterval(int value)
{
	restartInterval = value;
}

private ByteKeyMap<Byte, QuantizationTable> quantTables;

public final ByteKeyMap<Byte, QuantizationTable> getQuantTables()
{
	return quantTables;
}

public final void setQuantTables(ByteKeyMap<Byte, QuantizationTable> value)
{
	quantTables = value;
}

private RawDataWriter output;

public final RawDataWriter getOutput()
{
	return output;
}

public final void setOutput(RawDataWriter value)
{
	output = value;
}

private int mcuRows;

public final int getMcuRows()
{
	return mcuRows;
}

public final void setMcuRows(int value)
{
	mcuRows = value;
}

/**
 * Made per instance so scans can be added through getScans before any setter call; getScans
 * returns the live list, not a copy, and setScans swaps in the caller's own list.
 */
private ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>();

public final ObjectList<ScanHeader> getScans()
{
	return scans;
}

public final void setScans(ObjectList<ScanHeader> value)
{
	scans = value;
}

private int scanRows;

public final int getScanRows()
{
	return scanRows;
}

public final void setScanRows(int value)
{
	scanRows = value;
}

}
