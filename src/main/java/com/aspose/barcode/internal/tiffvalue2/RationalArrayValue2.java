/*
 * Holds a TIFF RATIONAL field value as an array of RationalLong and moves it between that array
 * and a RapStreamReader stream. Each rational takes 8 bytes, so it never fits the 4-byte value
 * field. For that reason readData always follows the offset stored in the field, readOffset always
 * writes the data, and writeValue refuses an inline write. createEmptyCopy, copyFields and
 * copyValues together build a copy whose new array holds the same element references.
 */
package com.aspose.barcode.internal.tiffvalue2;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.rowpattern.model.RapStreamReader;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.tiff7.RationalLong;
import com.aspose.barcode.internal.tiff7.TiffDataType;

public final class RationalArrayValue2 extends ArrayValue
{
	/**
	 * Stays null until setValues, setValue or readData assigns it.
	 */
	private RationalLong[]		values;		// Array of 'TiffRational' to store the rational values.

	 /** 
	 Initializes a new instance of the RationalArrayValue2 class.
	 
	 @param type The type of the tag value.
	*/
	public RationalArrayValue2 (int type) 
	{
		super (type);
	}

	 /** 
	 Gets the values.
	 
	 @return The values.
	*/
	public RationalLong[] getValues ()
	{
		return values;
	}
	 /** 
	 Sets the values.
	 
	 @param value The values.
	*/
	public void setValues (final RationalLong[]		value)
	{
		this.values = value;
	}

	@Override
	public SystemArray getPayload() 
	{ 
		return SystemArray.wrap((Object)values); 
	}
	@Override
	public long elementSize() 
	{ 
		// Eight bytes per rational, more than the 4-byte value field holds.
		return 8L; 
	}
	 /** 
	 Gets the type.
	 
	 @return The TIFF data type code (RATIONAL).
	*/
	@Override
	public int getType()
	{
		// Returns the constant 5 whatever type was passed to the constructor.
		return 5;
	}

	 /** 
	 Gets the value.
	 
	 @return The value.
	*/
	@Override
	public Object getValue()
	{
		return values;
	}
	 /** 
	 Sets the value.
	 
	 @param value The value.
	 <exception cref="T:System.ArgumentException">Only TiffRational array is supported.</exception>
	*/
	@Override
	public void setValue(final Object		value)
	{
		// A null value passes this check and clears the stored array.
		if ((value != null) && !BitUtil.isInstance(value, RationalLong[].class))
		{
			throw new ArgumentException("Only TiffRational array is supported.");
		}

		values = BitUtil.cast(value, RationalLong[].class);
	}

	 /** 
	 Writes the values to the data stream; an empty or missing array is written as a single default rational.
	 
	 @param dataStream The data stream.
	 @return The number of bytes written.
	 <exception cref="T:System.ArgumentNullException">dataStream</exception>
	*/
	@Override
	public long readOffset(final RapStreamReader		dataStream)
	{
		if (dataStream == null)
		{
			throw new ArgumentNullException("dataStream");
		}

		// Uses a local, so substituting the default entry below never changes the stored field.
		RationalLong[] rationals = this.values;
		// A null or empty array is written as one default RationalLong, so something is always
		// written.
		if ((values == null) || (values.length == 0))
		{
			rationals = new RationalLong[] { new RationalLong() };
		}

		dataStream.writeRationals(rationals);

		// Multiplies the number of rationals written by 8, so the default single entry gives 8 and
		// 3 rationals give 24.
		return (BitUtil.toUInt32((BitUtil.toUInt32(BitUtil.toUInt32(rationals.length, 9), 10) * 8L), 10));
	}
 
	/** 
	 <summary>
	 Reads the tag value from the dataStream with the specific length.
	 <para>Rational values never fit into the tag field, so it always skips to the offset specified in the 4 bytes of the tag.</para></summary>	
	 @param reader The reader.
	 @param length The expected data field length.
	 <remarks>The current position property of the reader must be set to the start of the 4-byte tag value field.</remarks>
	*/
	@Override
	protected void  readData(final RapStreamReader reader, long		length)
	{
		// No inline branch: the 4-byte field is always read as an offset and sought to before
		// length rationals are read.
		reader.seek(BitUtil.toInt64(reader.readUInt32(), 10), 0);
		values = reader.readRationalArray((int)length);			
	}

	 /** 
	 Creates an empty copy of this value. The created object type is the same as this type.
	 
	 @return The new <see cref="T:TiffDataType" />.
	*/
	@Override
	protected TiffDataType createEmptyCopy()
	{
		// getTag() is passed as the constructor argument, so the copy is built with this value's
		// tag.
		return new RationalArrayValue2(getTag());
	}
 
	/** 
	 Copies the fields.
	 
	 @param target The destination object.
	*/
	@Override
	protected void copyFields(final TiffDataType target)
	{
		((RationalArrayValue2)target).values = copyValues(values);
		// Runs after this class's array is set on the target, so the base class adds its own
		// fields to the same object.
		super.copyFields(target);
	}

	 /** 
	 Writes the value to the specified writer.
	 
	 @param writer The writer.
	*/
	@Override
	protected void writeValue(final RapStreamReader		writer)
	{
		// Every rational is written through readOffset, so an inline write is refused with
		// NotImplementedException.
		throw new NotImplementedException("The tag value cannot fit 4 bytes.");
	}


	/**
	 * Returns a new array of the same length holding the same element references, or null for a
	 * null input; the RationalLong objects themselves are shared with the source.
	 */
	private static RationalLong[] copyValues(final RationalLong[] values) 
	{
		RationalLong[] copy = null;
		if (values != null) 
		{
			copy = new RationalLong [values.length];
			// Walks every index once, so an empty input gives an empty copy.
			for (long i = 0; BitUtil.toUInt32(i, 10) < values.length; i++)
 
			{
				copy[(int)i] = values[(int)i];
			}
		}
		return copy;
	}
}
