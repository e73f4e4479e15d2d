/*
 * Holds an entry's value as an array of RationalInt pairs, each 8 bytes, so like doubles the data
 * is always stored out of line. readOffset always writes the pairs, substituting one default
 * RationalInt when the array is null or empty, and returns the byte size. readData always follows
 * a stored 32-bit offset, and writeValue rejects the inline path. copyArray builds the duplicate
 * array that copyFields hands to the destination.
 */
package com.aspose.barcode.internal.tiffvalue2;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.tiff7.TiffDataType;

public final class RationalArrayValue extends ArrayValue
{
	private com.aspose.barcode.internal.tiff7.RationalInt[] values;
	/**  * Gets the array of two 32-bit signed integers, numerator and denominator.  */ 
	public final com.aspose.barcode.internal.tiff7.RationalInt[] getValues()
	{
		return this.values;
	}

	/**  * Sets the array of two 32-bit signed integers, numerator and denominator.  */ 
	public final void setValues(com.aspose.barcode.internal.tiff7.RationalInt[] value)
	{
		this.values = value;
	}

	public RationalArrayValue(int tagCode)
	{
		super(tagCode);
	}

	@Override
	public com.aspose.barcode.internal.arrays.SystemArray getPayload()
	{
		return SystemArray.wrap((Object)this.values);
	}

	@Override
	public long elementSize()
	{
		// Each element is two 32-bit integers, 8 bytes in all.
		return ((long)8);
	}
	@Override
	public int getType()
	{
		return 10;
	}

	@Override
	public Object getValue()
	{
		return this.values;
	}

	@Override
	public void setValue(Object value)
	{
		// Null is accepted; any object other than a RationalInt array throws ArgumentException.
		if (value == null || com.aspose.barcode.internal.util.BitUtil.isInstance(value, com.aspose.barcode.internal.tiff7.RationalInt[].class))
		{
			this.values = com.aspose.barcode.internal.util.BitUtil.cast(value, com.aspose.barcode.internal.tiff7.RationalInt[].class);
		}
		else
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Only TiffSRational array is supported.");
		}
	}

	@Override
	public long readOffset(com.aspose.barcode.internal.rowpattern.model.RapStreamReader dataStream)
	{
		if (dataStream == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("dataStream");
		}

		com.aspose.barcode.internal.tiff7.RationalInt[] values = this.values;
		// Use a default value if none is set.
		if (this.values == null || this.values.length == 0)
		{
			// The default is one RationalInt from its no-argument constructor; the field itself
			// stays null or empty.
			values = new com.aspose.barcode.internal.tiff7.RationalInt[] { new com.aspose.barcode.internal.tiff7.RationalInt() };
		}

		// The byte count returned is elements times 8, e.g. 2 rationals give 16.
		dataStream.write(values);

		// Returns written data size.
		return com.aspose.barcode.internal.util.BitUtil.toUInt32(com.aspose.barcode.internal.util.BitUtil.toUInt32(com.aspose.barcode.internal.util.BitUtil.toUInt32(values.length, 9), 10) * 8L, 10);
	}

	@Override
	protected void readData(com.aspose.barcode.internal.rowpattern.model.RapStreamReader dataStream, long valueLength)
	{
		// Jump to value offset.
		dataStream.seek(com.aspose.barcode.internal.util.BitUtil.toInt64(dataStream.readUInt32(), 10), 0);

		// After seeking to the offset read just before, valueLength RationalInt elements are read.
		this.values = dataStream.readRationals((int)valueLength);
	}

	@Override
	protected TiffDataType createEmptyCopy()
	{
		return new RationalArrayValue(this.getTagUnsigned());
	}

	@Override
	protected void copyFields(TiffDataType destination)
	{
		((RationalArrayValue)destination).values = RationalArrayValue.copyArray(this.values);
		super.copyFields(destination);
	}

	@Override
	protected void writeValue(com.aspose.barcode.internal.rowpattern.model.RapStreamReader dataStream)
	{
		// Each element needs 8 bytes, more than the 4-byte inline slot, so the inline write is
		// never valid here.
		throw new com.aspose.barcode.internal.exceptions3.NotImplementedException("The tag value cannot fit 4 bytes.");
	}

	private static com.aspose.barcode.internal.tiff7.RationalInt[] copyArray(com.aspose.barcode.internal.tiff7.RationalInt[] items)
	{
		// Null input gives a null copy, so an unset value stays unset in the duplicate.
		com.aspose.barcode.internal.tiff7.RationalInt[] copy = null;
		if (items != null)
		{
			copy = new com.aspose.barcode.internal.tiff7.RationalInt[items.length];
			// The long index is checked through BitUtil.toUInt32 and narrowed to int for each
			// array access.
			for (long i = 0; com.aspose.barcode.internal.util.BitUtil.toUInt32(i, 10) < items.length; i++)
			{
				// Copies element references only: the new array is separate, but the RationalInt
				// objects in it are the same ones as in the source.
				copy[(int)i] = items[(int)i];
			}
		}
		return copy;
	}
}
