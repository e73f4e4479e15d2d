/*
 * Holds a tag entry whose value is not decoded: the constructor stores the stream, the raw type
 * code, the count and a raw long. Only the getters, toString and createEmptyCopy use these fields.
 * Size, value access, offset reading, and data reading and writing all throw
 * NotImplementedException, so callers can inspect such an entry but cannot serialize or change it
 * through these methods.
 */
package com.aspose.barcode.internal.tiffvalue2;

import com.aspose.barcode.internal.tiff7.TiffDataType;

public final class UndefinedValue extends com.aspose.barcode.internal.tiff7.TiffDataType
{
	private final long undefinedValue;
	private final com.aspose.barcode.internal.rowpattern.model.RapStreamReader stream;
	private final long count;
	private final int valueType;

	public UndefinedValue(com.aspose.barcode.internal.rowpattern.model.RapStreamReader stream, int valueType, int tagCode, long count, long readData)
	{
		super(tagCode);

		this.stream = stream;
		this.count = count;
		this.valueType = valueType;
		// The raw long arrives as readData and is kept unchanged for getUndefinedValue and
		// toString.
		this.undefinedValue = readData;
	}

	@Override
	public final long getCount()
	{
		return this.count;
	}

	public final long getUndefinedValue()
	{
		return this.undefinedValue;
	}

	public final com.aspose.barcode.internal.rowpattern.model.RapStreamReader getStream()
	{
		return this.stream;
	}

	@Override
	public final int getType()
	{
		// The stored type code is passed through castToInt32 rather than a fixed type constant, so
		// the entry reports whatever type it was read with.
		return com.aspose.barcode.internal.util.BitUtil.castToInt32(this.valueType, 8);
	}

	@Override
	public final long getSize()
	{
		throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
	}

	@Override
	public final Object getValue()
	{
		throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
	}

	@Override
	public final void setValue(Object value)
	{
		throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
	}

	@Override
	public final long readOffset(com.aspose.barcode.internal.rowpattern.model.RapStreamReader dataStream)
	{
		throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
	}

	/**
	 * Returns a String that represents the current Object.
	 * @return A String that represents the current Object.
	 */
	@Override
	public String toString()
	{
		// The tag and type are shown by their enum names, and the count and raw value as unsigned
		// numbers.
		return com.aspose.barcode.internal.arrays.StringUtil.concat(new String[] { "Tag: ", com.aspose.barcode.internal.arrays.EnumBase.getName(com.aspose.barcode.internal.tiffenums.TiffTag.class, this.getTagUnsigned()), " Type: ", com.aspose.barcode.internal.arrays.EnumBase.getName(com.aspose.barcode.internal.tiffenums.TiffType.class, this.getType()), " Count: ", com.aspose.barcode.internal.arrays.UInt32.toString(this.getCount()), " Undefined value: ", com.aspose.barcode.internal.arrays.UInt32.toString(this.undefinedValue) });
	}

	@Override
	protected final void readData(com.aspose.barcode.internal.rowpattern.model.RapStreamReader dataStream, long valueLength)
	{
		throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
	}

	@Override
	protected final void writeData(com.aspose.barcode.internal.rowpattern.model.RapStreamReader dataStream, long offset)
	{
		throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
	}

	@Override
	protected final TiffDataType createEmptyCopy()
	{
		// Despite the method's name, the copy carries over the stream, type, tag, count and raw
		// value rather than an empty state.
		return new UndefinedValue(this.stream, this.valueType, this.getTagUnsigned(), this.count, this.undefinedValue);
	}
}
