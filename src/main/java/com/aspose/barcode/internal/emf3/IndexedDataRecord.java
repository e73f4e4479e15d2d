/*
 * A magic word and an offset followed by int indexes. The size is 8 bytes plus four per index.
 */
package com.aspose.barcode.internal.emf3;

public class IndexedDataRecord extends BaseRecord
{
	public long magic = 134248036;
	public long offset = 0;
	public int[] indexes = new int[0];
	private static final int HEADER_SIZE = 8;

	@Override
	public int byteSize()
	{
		return HEADER_SIZE + this.indexes.length * 4;
	}
}
