/*
 * Holds frame-level decoding settings as plain get/set properties: image size, sampling, precision
 * and bit depth, restart interval, component count, table maps keyed by byte, and an ordered list
 * of scan headers. scanIndex is a cursor into that list that getCurrentScan reads, and isValid
 * gives the one check on the stored values.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.model.JpegMetadataWrapper;

public class FrameHeader2
{
/**
 * Index read by getCurrentScan; nothing here keeps it within the scan list, and setScanList does
 * not reset it.
 */
public int scanIndex = 0;
private int width;

public final int getWidth()
{
	return width;
}

public final void setWidth(int value)
{
	width = value;
}

public final ScanHeader getCurrentScan()
{
	// Requires scanIndex to be a valid index into scanList, so at least one scan must have been
	// added before the first call.
	return scanList.get(scanIndex);
}

private int height;

public final int getHeight()
{
	return height;
}

public final void setHeight(int value)
{
	height = value;
}

private ByteKeyMap<Byte, HuffmanTable> dcTableMap;

public final ByteKeyMap<Byte, HuffmanTable> getDcTableMap()
{
	return dcTableMap;
}

public final void setDcTableMap(ByteKeyMap<Byte, HuffmanTable> value)
{
	dcTableMap = value;
}

private int hSampling;

public final int getHSampling()
{
	return hSampling;
}

public final void setHSampling(int value)
{
	hSampling = value;
}

private FrameHeader quantTable;

public final FrameHeader getQuantTable()
{
	return quantTable;
}

public final void setQuantTable(FrameHeader value)
{
	quantTable = value;
}

private JpegMetadataWrapper colorTransform;

public final JpegMetadataWrapper getColorTransform()
{
	return colorTransform;
}

public final void setColorTransform(JpegMetadataWrapper value)
{
	colorTransform = value;
}

private int componentCount;

public final int getComponentCount()
{
	return componentCount;
}

public final void setComponentCount(int value)
{
	componentCount = value;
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

private ByteKeyMap<Byte, QuantizationTable> acTableMap;

public final ByteKeyMap<Byte, QuantizationTable> getAcTableMap()
{
	return acTableMap;
}

public final void setAcTableMap(ByteKeyMap<Byte, QuantizationTable> value)
{
	acTableMap = value;
}

private RawDataWriter colorSpace;

public final RawDataWriter getColorSpace()
{
	return colorSpace;
}

public final void setColorSpace(RawDataWriter value)
{
	colorSpace = value;
}

private int bitDepth;

public final int getBitDepth()
{
	return bitDepth;
}

public final void setBitDepth(int value)
{
	bitDepth = value;
}

private ObjectList<ScanHeader> scanList = new ObjectList<ScanHeader>();

public final ObjectList<ScanHeader> getScanList()
{
	return scanList;
}

public final void setScanList(ObjectList<ScanHeader> value)
{
	scanList = value;
}

public final boolean isValid()
{
	// Only the quantization-table reference and a nonzero bit depth are required; size, precision
	// and component count are not checked.
	return getQuantTable() != null && getBitDepth() != 0;
}

private int precision;

public final int getPrecision()
{
	return precision;
}

public final void setPrecision(int value)
{
	precision = value;
}

}
