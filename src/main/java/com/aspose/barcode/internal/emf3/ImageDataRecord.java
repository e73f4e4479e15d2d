/*
 * Adds pixel, mask and palette byte arrays after the info header. The size is the header's size
 * plus the lengths of all three arrays.
 */
package com.aspose.barcode.internal.emf3;

public class ImageDataRecord extends InfoHeaderRecord
{
	public byte[] pixels = new byte[0];
	public byte[] mask = new byte[0];
	public byte[] palette = new byte[0];

	@Override
	public int byteSize()
	{
		return super.byteSize() + this.pixels.length + this.mask.length + this.palette.length; 
	}

	public ImageDataRecord()
	{
	}

	public ImageDataRecord(com.aspose.barcode.internal.layout.TextSetting spec)
	{
		super(spec);
		// pixels gets 128 bytes because encodeText allocates twice the length it is given. mask
		// and palette get 64 zero bytes each, so the three arrays add 256 bytes.
		this.pixels = encodeText(spec.fontName, 64);
		this.mask = new byte[64];
		this.palette = new byte[64];
	}
}
