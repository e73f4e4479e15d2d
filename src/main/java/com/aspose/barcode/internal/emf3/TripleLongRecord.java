/*
 * Three long values in a fixed 12-byte record, all defaulting to 0.
 */
package com.aspose.barcode.internal.emf3;

public class TripleLongRecord extends BaseRecord
{
	public long first = 0;
	public long second = 0;
	public long third = 0;

	@Override
	public int byteSize()
	{
		return 12;
	}
}
