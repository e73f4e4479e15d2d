package com.aspose.barcode.internal.tiffvalue;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.binaryio3.EndianWriter;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.tiff6.Rational2;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * IFD field value which is a list of TiffSRational.
 */
public final class SRationalArrayField extends ArrayField {
	private Rational2[] values;

	/**
	 * Initializes a new instance of the {@link SRationalArrayField} class.
	 * @param tag Tag ID.
	 */
	public SRationalArrayField(int tag)
	{
		// Only the low 16 bits of the tag are kept.
		super(tag & 0xffff);
	}

	/**
	 * Gets the value of this entry.
	 */
	public final Rational2[] getValues() {
		return this.values;
	}

	/**
	 * Sets the value of this entry.
	 */
	public final void setValues(Rational2[] values) {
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
	 * {@inheritDoc }
	 */
	@Override
	public int getType()
	{
		// Type 10 is the TIFF SRATIONAL type.
		return 10;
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
		if (value != null && !BitUtil.isInstance(value, Rational2[].class)) {
			throw new ArgumentException("Only TiffSRational array is supported.");
		}

		this.values = BitUtil.cast(value, Rational2[].class);
	}
	
	@Override
	public long getEncodedLength(EndianWriter dataStream) {
		if (dataStream == null) {
			throw new ArgumentNullException("dataStream");
		}

		Rational2[] data = this.values;
		// An empty or null list is still encoded as one zero rational, so the returned length is
		// never less than 8.
		if (this.values == null || this.values.length == 0) {
			data = new Rational2[] { new Rational2() };
		}

		dataStream.writeIntPairs(data);
		// Each signed rational is two 32-bit integers, 8 bytes.
		return 8L * SystemArray.wrap((Object) data).getLongLength();
	}

	@Override
	protected void readValue(EndianReader reader, long offset, long count) {
		// Eight bytes per element never fit the 4-byte value field, so the entry always holds an
		// offset, read as unsigned 32-bit.
		long valueOffset = reader.readLong(offset) & 0xFFFFFFFFL;
		
		/* Values are read only when they lie within the stream. */
		if (valueOffset + 8 * count <= reader.getLength()) {
			values = reader.readIntPairs(valueOffset, count);
		}
	}

	/**
	 * {@inheritDoc }
	 */
	@Override
	protected TiffDataType newInstance() {
		return new SRationalArrayField(getTag());
	}
	
	/**
	 * {@inheritDoc }
	 */
	@Override
	protected void copyHeaderTo(TiffDataType target) {
		((SRationalArrayField) target).values = cloneArray(this.values);

		// Elements are copied by reference, so the new array shares the Rational2 objects.
		super.copyHeaderTo(target);
	}

	/**
	 * Writes all field data into specified {@link EndianWriter}.
	 * @param writer The {@link EndianWriter}
	 */
	@Override
	protected void writeData(EndianWriter writer) {
		// Only reached for data small enough to sit in the entry, which cannot happen for 8-byte
		// elements.
		throw new NotImplementedException("The tag value cannot fit 4 bytes.");
	}
	
	private static Rational2[] cloneArray(final Rational2[] rationals) {
		Rational2[] result = null;

		if (rationals != null) {
			result = new Rational2[rationals.length];

			for (long i = 0; (i & 0xFFFFFFFFL) < rationals.length; i++) {
				result[(int) i] = rationals[(int) i];
			}
		}

		return result;
	}
}
