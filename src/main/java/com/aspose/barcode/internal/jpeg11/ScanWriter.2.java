package com.aspose.barcode.internal.jpeg11;

/**
 * Row transfer between a buffer and the block selected by index. finish checks the end of the
 * stream.
 */
public interface ScanWriter
{
	void setTables(Block[] value);

	void writeRows(int table, byte[] data, int offset, int scanlineIndex, int sampleCount);

	void readRows(int table, byte[] data, int offset, int scanlineIndex, int sampleCount);

	void finish();
}
