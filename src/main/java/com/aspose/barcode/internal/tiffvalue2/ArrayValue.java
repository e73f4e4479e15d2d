/*
 * Base for array-backed tag values: the count follows the payload length, the size is element size
 * times count, and writeData chooses between writing an offset, a zero, or the inline value from
 * the subclass's writeValue.
 */
package com.aspose.barcode.internal.tiffvalue2;

public abstract class ArrayValue extends com.aspose.barcode.internal.tiff7.TiffDataType
{

	public abstract com.aspose.barcode.internal.arrays.SystemArray getPayload();

	public abstract long elementSize();

	@Override
	public final long getCount()
	{
		long count = 0;
		if (this.getPayload() != null)
		{
			count = com.aspose.barcode.internal.util.BitUtil.toUInt32(this.getPayload().getLength(), 9);
		}
		return count;
	}

	@Override
	public final long getSize()
	{
		long size = com.aspose.barcode.internal.util.BitUtil.toUInt32(com.aspose.barcode.internal.util.BitUtil.toUInt32(this.elementSize(), 10) * com.aspose.barcode.internal.util.BitUtil.toUInt32(this.getCount(), 10), 10);
		// Products of four bytes or less report size 0: elementSize 2 with count 2 gives 0, while
		// count 3 gives 6.
		if (com.aspose.barcode.internal.util.BitUtil.toUInt32(size, 10) <= 4)
		{
			size = 0;
		}
		return size;
	}

	protected ArrayValue(int tagCode)
	{
		super(tagCode);
	}

	@Override
	protected final void writeData(com.aspose.barcode.internal.rowpattern.model.RapStreamReader dataStream, long offset)
	{
		if (com.aspose.barcode.internal.util.BitUtil.toUInt32(this.getSize(), 10) > 0)
		{
			dataStream.writeUInt32(offset);
		}
		else if (this.getPayload() == null)
		{
			dataStream.writeInt32(0);
		}
		// Value is stored in 4 byte data.
		else
		{
			writeValue(dataStream);
		}
	}

	protected abstract void writeValue(com.aspose.barcode.internal.rowpattern.model.RapStreamReader dataStream);
}
