package com.aspose.barcode.internal.tiffvalue;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.binaryio3.EndianWriter;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.imaging.ArrayUtils;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * IFD field value which is a list of unsigned 16-bit numbers.
 */
public final class ShortArrayField extends ArrayField
{
	private int[] values;
	
	/**
	 * Initializes a new instance of the {@link ShortArrayField} class.
	 * @param tag Tag ID.
	 */
	public ShortArrayField(int tag)
	{
		// Only the low 16 bits of the tag are kept.
		super(tag & 0xffff);
	}
	
	/**
	 * Gets the value of this entry.
	 */
	public final int[] getValues() {
		return this.values;
	}

	/**
	 * Sets the value of this entry.
	 */
	public final void setValues(int[] values) {
		this.values = values;
	}
	
	@Override
	public long getElementSize() {
		return 2;
	}

	@Override
	public SystemArray getValueObject() {
		return SystemArray.wrap(values);
	}

	/**
	 * {@inheritDoc }
	 */
	@Override
	public int getType()
	{
		// Type 3 is the TIFF SHORT type.
		return 3;
	}
	
	/**
	 * Gets the value.
	 * @return The raw value of the type.
	 */
	@Override
	public Object getValue() {
		return values;
	}
	
	/**
	 * Sets the value.
	 * @param value The raw value of the type.
	 */
	@Override
	public void setValue(Object value) {
		if (value != null && !BitUtil.isInstance(value, int[].class)) {
			throw new ArgumentException("Only ushort array is supported.");
		}

		this.values = BitUtil.cast(value, int[].class);
	}
	
	@Override
	public long getEncodedLength(EndianWriter dataStream) {
		if (dataStream == null) {
			throw new ArgumentNullException("dataStream");
		}

		long length = 0;
		long count = SystemArray.wrap(values).getLongLength();

		// One or two shorts fit in the 4-byte value field, so only three or more are written out
		// here; otherwise 0 is returned.
		if (values != null && count > 2) // save data out of 'Offset To Value'
										// field
		{
			dataStream.writeUnsignedShorts(values);
			length = count * 2;
		}

		return length;
	}

	@Override
	protected void readValue(EndianReader reader, long offset, long count) {
		// Up to two shorts are read straight from the entry's value field.
		if( count <= 2 )
		{
			values = reader.readUnsignedShorts(offset, count);
		}
		else
		{
			long valueOffset = reader.readLong(offset) & 0xFFFFFFFFL;
			
			/* Values are read only when they lie within the stream. */
			if (valueOffset + (count * 2) <= reader.getLength()) {
				values = reader.readUnsignedShorts(valueOffset, count);
			}
		}
	}

	/**
	 * {@inheritDoc }
	 */
	@Override
	protected TiffDataType newInstance() {
		return new ShortArrayField(getTag());
	}
	
	/**
	 * {@inheritDoc }
	 */
	@Override
	protected void copyHeaderTo(TiffDataType target) {
		((ShortArrayField) target).values = ArrayUtils.copyArray(this.values);

		super.copyHeaderTo(target);
	}

	/**
	 * Writes all field data into specified {@link EndianWriter}.
	 * @param writer The {@link EndianWriter}
	 */
	@Override
	protected void writeData(EndianWriter writer) {
		writer.writeUnsignedShorts(values);
		// Pads to 4 bytes, for example one short is followed by 2 zero bytes.
		byte[] remaining = new byte[(int)(4 - 2 * SystemArray.wrap(values).getLongLength())];
		writer.writeBytes(remaining);
	}
}
