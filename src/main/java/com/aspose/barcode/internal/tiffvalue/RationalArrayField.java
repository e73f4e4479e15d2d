package com.aspose.barcode.internal.tiffvalue;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.binaryio3.EndianWriter;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.tiff6.Rational;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * IFD field value which is a list of TiffRational.
 */
public final class RationalArrayField extends ArrayField {
	private Rational[] values;

	/**
	 * Initializes a new instance of the {@link RationalArrayField} class.
	 * @param tag Tag ID.
	 */
	public RationalArrayField(int tag)
	{
		// Only the low 16 bits of the tag are kept.
		super(tag & 0xffff);
	}

	/**
	 * Gets the value of this entry.
	 */
	public final Rational[] getValues() {
		return this.values;
	}

	/**
	 * Sets the value of this entry.
	 */
	public final void setValues(Rational[] values) {
		this.values = values;
	}

	@Override
	public SystemArray getValueObject() {
		return SystemArray.wrap((Object) this.values);
	}
	
	@Override
	public long getElementSize() {
		return 8;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType()
	{
		// Type 5 is the TIFF RATIONAL type.
		return 5;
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
		// Null is accepted and clears the values.
		if (value != null && !BitUtil.isInstance(value, Rational[].class)) {
			throw new ArgumentException("Only TiffRational array is supported.");
		}

		this.values = BitUtil.cast(value, Rational[].class);
	}
	
	@Override
	public long getEncodedLength(EndianWriter dataStream) {
		if (dataStream == null) {
			throw new ArgumentNullException("dataStream");
		}

		Rational[] data = this.values;
		// An empty or null list is still encoded as one zero rational, so the returned length is
		// never less than 8.
		if (this.values == null || this.values.length == 0) {
			data = new Rational[] { new Rational() };
		}

		dataStream.writeLongPairs(data);
		// Each rational is two unsigned 32-bit integers, 8 bytes.
		return SystemArray.wrap((Object) data).getLongLength() * 8L;
	}

	@Override
	protected void readValue(EndianReader reader, long offset, long count) {
		// Eight bytes per element never fit the value field, so the entry always holds an offset,
		// read as unsigned 32-bit.
		long valueOffset = reader.readLong(offset) & 0xFFFFFFFFL;
		
		/* Values are read only when they lie within the stream. */
		if (valueOffset + 8 * count <= reader.getLength()) {
			values = reader.readLongPairs(valueOffset, count);
		}
	}

	/**
	 * {@inheritDoc }
	 */
	@Override
	protected TiffDataType newInstance() {
		return new RationalArrayField(getTag());
	}
	
	/**
	 * {@inheritDoc }
	 */
	@Override
	protected void copyHeaderTo(TiffDataType target) {
		((RationalArrayField) target).values = cloneArray(this.values);

		// Elements are copied by reference, so the new array shares the Rational objects.
		super.copyHeaderTo(target);
	}

	/**
	 * Writes all field data into specified {@link EndianWriter}.
	 * @param writer The {@link EndianWriter}
	 */
	@Override
	protected void writeData(EndianWriter writer) {
		// Only reached for data that fits inline, which cannot happen for 8-byte elements.
		throw new NotImplementedException("The tag value cannot fit 4 bytes.");
	}
	
	private static Rational[] cloneArray(final Rational[] rationals) {
		Rational[] result = null;

		if (rationals != null) {
			result = new Rational[rationals.length];

			for (long i = 0; (i & 0xFFFFFFFFL) < rationals.length; i++) {
				result[(int) i] = rationals[(int) i];
			}
		}

		return result;
	}
}
