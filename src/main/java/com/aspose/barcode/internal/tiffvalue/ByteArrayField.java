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
 * IFD field value which is a list of bytes.
 */
public final class ByteArrayField extends TiffDataType {
	private byte[] values;

	/**
	 * Initializes a new instance of the {@link ByteArrayField} class.
	 * 
	 * @param tag
	 *            Tag ID.
	 */
	public ByteArrayField(int tag) {
		super(tag & 0xffff);
	}

	/**
	 * Gets the value of this entry.
	 */
	public final byte[] getValues() {
		return values;
	}

	/**
	 * Sets the value of this entry.
	 */
	public final void setValues(byte[] values) {
		this.values = values;
	}

	/**
	 * {@inheritDoc }
	 */
	@Override
	public long getCount() {
		long count = 0;
		if (values != null) {
			// Null values give a count of 0.
			count = values.length & 0xFFFFFFFFL;
		}
		return count;
	}

	/**
	 * {@inheritDoc }
	 */
	@Override
	public int getType() {
		// Type 7 is the TIFF UNDEFINED type.
		return 7;
	}

	/**
	 * {@inheritDoc }
	 */
	@Override
	public long getValueSizeRaw() {
		// One byte per element, so the count is the size in bytes.
		long size = getCount();

		// size of <Count> that is not exceeding 4 bytes is stored in the
		// pointer field itself
		// in this case, <Value Size> value turned to zero.
		if (size <= 4) {
			size = 0;
		}
		return size;
	}

	/**
	 * Gets the value.
	 * 
	 * @return The raw value of the type.
	 */
	@Override
	public Object getValue() {
		return values;
	}

	/**
	 * Sets the value.
	 * 
	 * @param value
	 *            The raw value of the type.
	 */
	@Override
	public void setValue(Object value) {
		if (value != null && !BitUtil.isInstance(value, byte[].class)) {
			throw new ArgumentException("Only byte array is supported.");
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

		// Up to four bytes fit in the value field, so only longer arrays are written out here;
		// otherwise 0 is returned.
		if (values != null && count > 4) // save data out of 'Offset To Value'
											// field
		{
			dataStream.writeBytes(values);
			length = count;
		}

		return length;
	}

	/**
	 * Reads a value from specified data stream.
	 * 
	 * @param reader
	 *            {@link EndianReader}, from that to read.
	 * @param offset
	 *            The data offset which may not correspond to the current
	 *            position of that stream.
	 * @param count
	 *            The count of values in array.
	 */
	@Override
	protected void readValue(EndianReader reader, long offset, long count) {
		// Up to four bytes are read straight from the entry.
		if (count <= 4) {
			values = reader.readBytes(offset, count);
		}

		else {
			long valueOffset = reader.readLong(offset) & 0xFFFFFFFFL;

			/*
			 * If need more than four byte to store the value, then the
			 * valueOffset must be the offset to the byte array otherwise the
			 * valueOffset will turned to large value. no need store value
			 * inside the data stream.
			 */
			if (valueOffset + count <= reader.getLength()) {
				values = reader.readBytes(valueOffset, count);
			}
		}
	}

	/**
	 * Writes previously set value as its according type into specified stream.
	 * 
	 * @param writer
	 *            The destination stream.
	 * @param offset
	 *            The data offset.
	 */
	@Override
	protected void writeValue(EndianWriter writer, long offset) {
		if ((getCount() & 0xFFFFFFFFL) > 4) // When the count is large than 4
											// bytes, then the data will store
											// at the 'Data Offset' field, and
											// the 'Value Offset' field will
											// keep the start offset to the
											// data.
		{
			writer.writeLong(offset & 0xFFFFFFFFL);
		} else if (values != null) // If count <= 4, then the 'Data Offset'
									// field need to store the data directly.
		{
			writer.writeBytes(values);

			// Pads the inline value to exactly 4 bytes, for example 3 bytes get one zero byte.
			byte[] remaining = new byte[4 - values.length];
			writer.writeBytes(remaining);
		} else {
			// Null values still occupy the full 4-byte value field.
			byte[] writeBytes = new byte[4];
			writer.writeBytes(writeBytes);
		}

	}

	/**
	 * {@inheritDoc }
	 */
	@Override
	protected TiffDataType newInstance() {
		return new ByteArrayField(getTag());
	}
	
	/**
	 * {@inheritDoc }
	 */
	@Override
	protected void copyHeaderTo(TiffDataType target) {
		((ByteArrayField) target).values = ArrayUtils.copyArray(this.values);

		super.copyHeaderTo(target);
	}
}
