package com.aspose.barcode.internal.tiffvalue;

import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.UInt32;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.binaryio3.EndianWriter;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.tiffenums.TiffType;
import com.aspose.barcode.internal.tiffenums.TiffTag;

/**
 * IFD field value which holds the undefined type.
 */
public final class UndefinedField extends TiffDataType {
	/**
	 * Holds the raw 4-byte value field as read, neither decoded nor followed.
	 */
	private final long undefinedValue;
	private final EndianReader reader;
	private final long count;
	private final int type;

	/**
	 * Initializes a new instance of the {@link UndefinedField} class.
	 * @param reader {@link EndianReader} form which will be next data is readed.
	 * @param type Previously readed data type.
	 * @param tag Previously readed tag ID.
	 * @param count Previously readed count.
	 * @param undefinedValue Data field value.
	 */
	public UndefinedField(EndianReader reader, int type, int tag, long count, long undefinedValue)
	{
		// Unlike the other fields, the tag is passed through without masking.
		super(tag);
		
		this.reader = reader;
		this.count = count;
		this.type = type;

		this.undefinedValue = undefinedValue;
	}

	/**
	 * Gets the count that this type suppose.
	 * @return This type Count value.
	 */
	@Override
	public long getCount() {
		return count;
	}

	/**
	 * Gets the value which couldn't be readed without manual intervention.
	 * @return The {@link UndefinedField} value.
	 */
	public final long getUndefinedValue() {
		return undefinedValue;
	}
	
	/**
	 * Gets the {@link EndianReader} instance, from which the data was being reading.
	 * @return {@link EndianReader} instance.
	 */
	public final EndianReader getReader() {
		return reader;
	}

	/**
	 * Gets the actual type of the value, which was wasn't be readed, but we are aware about the type of it.
	 * @return The previously readed data type.
	 */
	@Override
	public int getType() {
		// Only the low 16 bits of the stored type are reported.
		return this.type & 0x0ffff;
	}
	
	@Override
	public long getValueSizeRaw()
	{
		// This field only describes what was read; every value, size and write operation throws.
		throw new NotImplementedException();
	}

	/**
	 * Not supported for this field.
	 */
	@Override
	public Object getValue() {
		throw new NotImplementedException();
	}
	
	@Override
	public void setValue(Object value) {
		throw new NotImplementedException();
	}

	@Override
	public long getEncodedLength(EndianWriter dataStream) {
		throw new NotImplementedException();
	}
	
	@Override
	public String toString()
	{
		// Builds a readable summary with tag and type names and unsigned count and raw value.
		return StringUtil.concat(new String[] { "Tag: ", EnumUtil.format(TiffTag.class, getTag()), " Type: ",
			EnumUtil.format(TiffType.class, getType()), " Count: ", UInt32.toString(getCount()),
			" Undefined value: ", UInt32.toString(undefinedValue) });
	}
	
	@Override
	protected void readValue(EndianReader reader, long offset, long count)
	{
		throw new NotImplementedException();
	}
	
	@Override
	protected void writeValue(EndianWriter writer, long offset)
	{
		throw new NotImplementedException();
	}

	@Override
	protected TiffDataType newInstance() {
		// The copy shares the same reader.
		return new UndefinedField(this.reader, this.type, getTag() & 0x0ffff, this.count, this.undefinedValue);
	}
}
