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
 * IFD field value which is a list of signed bytes.
 */
public final class SByteArrayField extends ArrayField
{
	private byte[] values;

	/**
	 * Initializes a new instance of the {@link SByteArrayField} class.
	 * @param tag Tag ID.
	 */
	public SByteArrayField(int tag)
	{
		// Only the low 16 bits of the tag are kept.
		super(tag & 0xffff);
	}

	/**
	 * Gets the value of this entry.
	 */
	public final byte[] getValues() {
		return this.values;
	}

	/**
	 * Sets the value of this entry.
	 */
	public final void setValues(byte[] values) {
		this.values = values;
	}

	@Override
	public SystemArray getValueObject() {
		return SystemArray.wrap(values);
	}

	@Override
	public long getElementSize() {
		return 1;
	}

	/**
	 * {@inheritDoc }
	 */
	@Override
	public int getType()
	{
		// Type 6 is the TIFF SBYTE type.
		return 6;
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
		if (value != null && !BitUtil.isInstance(value, byte[].class)) {
			throw new ArgumentException("Only signed byte array is supported.");
		}

		this.values = BitUtil.cast(value, byte[].class);
	}

	@Override
	public long getEncodedLength(EndianWriter dataStream) {
		if (dataStream == null) {
			throw new ArgumentNullException("dataStream");
		}

		long length = 0;
		long count = SystemArray.wrap(values).getLongLength();

		// Up to four bytes sit inline in the value field, so only longer arrays are written here.
		if (values != null && count > 4) // save data out of 'Offset To Value'
										// field
		{
			dataStream.writeCopy(values);
			length = count;
		}

		return length;
	}

	@Override
	protected void readValue(EndianReader reader, long offset, long count) {
		// Up to four bytes are read straight from the entry.
		if (count <= 4) {
			values = reader.readByteArray(offset, count);
		}

		else {
			long valueOffset = reader.readLong(offset) & 0xffffffffL;
			
			/* Values are read only when they lie within the stream. */
			if (valueOffset + count <= reader.getLength()) {
				values = reader.readByteArray(valueOffset, count);
			}
		}
	}

	/**
	 * {@inheritDoc }
	 */
	@Override
	protected TiffDataType newInstance() {
		return new SByteArrayField(getTag());
	}
	
	/**
	 * {@inheritDoc }
	 */
	@Override
	protected void copyHeaderTo(TiffDataType target) {
		((SByteArrayField) target).values = ArrayUtils.copyArray2(this.values);

		super.copyHeaderTo(target);
	}

	/**
	 * Writes all field data into specified {@link EndianWriter}.
	 * @param writer The {@link EndianWriter}
	 */
	@Override
	protected void writeData(EndianWriter writer) {
		// Only called for non-null arrays of at most 4 bytes, which are padded to exactly 4 bytes.
		writer.writeCopy(values);

		byte[] remaining = new byte[4 - values.length];
		writer.writeBytes(remaining);
	}
}
