/*
 * A fixed 80-byte file header holding two rectangles, a signature, a version, a resolution pair,
 * two sizes and a pair of bound points. Every field is left at its default for callers to fill.
 */
package com.aspose.barcode.internal.emf3;

public class FileHeaderRecord extends BaseRecord
{
	public RectRecord clipBounds = new RectRecord();
	public RectRecord viewport = new RectRecord();
	public long signature = 1179469088;
	public long version = 0x10000;
	public long reserved1 = 0;
	public long reserved2 = 0;
	public int dpiX = 0;
	public int dpiY = 0;
	public long sizeA = 0;
	public long sizeB = 0;
	public long reserved3 = 0;
	public PointRecord boundsMin = new PointRecord();
	public PointRecord boundsMax = new PointRecord();

	@Override
	public int byteSize()
	{
		return 80;
	}
}
