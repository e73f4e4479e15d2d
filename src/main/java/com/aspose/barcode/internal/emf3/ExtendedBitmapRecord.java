/*
 * Adds an indexed-data trailer to the image data record; the trailer's size is added on top of the
 * parent's.
 */
package com.aspose.barcode.internal.emf3;

public class ExtendedBitmapRecord extends ImageDataRecord
{
	public IndexedDataRecord extension = new IndexedDataRecord();

	public ExtendedBitmapRecord()
	{
	}

	public ExtendedBitmapRecord(com.aspose.barcode.internal.layout.TextSetting spec)
	{
		super(spec);
	}

	@Override
	public int byteSize()
	{
		return super.byteSize() + extension.byteSize();
	}
}
