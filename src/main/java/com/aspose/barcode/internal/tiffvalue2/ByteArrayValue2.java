/*
 * Holds a TIFF BYTE field value as a byte array and moves it between that array and a
 * RapStreamReader stream. readData fills the array either straight from the 4-byte value field or,
 * for longer data, from the offset stored in that field. On output, readOffset writes data longer
 * than 4 bytes out of line, and writeValue writes shorter data inline with padding.
 * createEmptyCopy and copyFields together build a copy of the value.
 */
package com.aspose.barcode.internal.tiffvalue2;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ArrayUtils;
import com.aspose.barcode.internal.rowpattern.model.RapStreamReader;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.tiff7.TiffDataType;

public final class ByteArrayValue2 extends ArrayValue
{
	/**
	 * Stays null until setValues, setValue or readData assigns it; readOffset treats null as
	 * nothing to write.
	 */
	private byte[] values;	// Array of 'byte' to store the byte values.

	/** 
	 Initializes a new instance of the ByteArrayValue2 class.
	 
	 @param type The type.
	*/
	public ByteArrayValue2 (int type)
	{
		super (type);
	}

	/** 
	 Gets the values.
	 
	 @return The values.
	*/
	public byte[] getValues ()
	{
		return values;
	}
	 /** 
	 Sets the values.
	 
	 @param value The values.
	*/
	public void setValues (final byte[]		value)
	{
		this.values = value;
	}

	@Override
	public SystemArray getPayload() 
	{ 
		return SystemArray.wrap(values); 
	}
	@Override
	public long elementSize() 
	{ 
		// One byte per element, so up to 4 values fit in the 4-byte value field.
		return 1L; 
	}
	 /** 
	 Gets the type.
	 
	 @return The TIFF data type code (BYTE).
	*/
	@Override
	public int getType()
	{
		// Returns the constant 1 whatever type was passed to the constructor.
		return 1;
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
	 <exception cref="T:System.ArgumentException">Only byte array is supported.</exception>
	*/
	@Override
	public void setValue(final Object		value)
	{
		// A null value passes this check and clears the stored array.
		if ((value != null) && !BitUtil.isInstance(value, byte[].class))
		{
			throw new ArgumentException("Only byte array is supported.");
		}

		values = BitUtil.cast(value, byte[].class);
	}

	 /** 
	 Writes the values to the data stream when they do not fit into the 4-byte tag field.
	 
	 @param dataStream The data stream.
	 @return The number of bytes written, or 0 if nothing was written.
	 <exception cref="T:System.ArgumentNullException">dataStream</exception>
	*/
	@Override
	public long readOffset(final RapStreamReader		dataStream)
	{
		if (dataStream == null)
		{
			throw new ArgumentNullException("dataStream");
		}

		long offset = 0;
		// Only data longer than 4 bytes is written here, because it cannot sit in the 4-byte value
		// field; for example, 10 bytes are written out, while 3 bytes are left for writeValue and
		// 0 is returned.
		if ((values != null) && (values.length > 4))
		{			
			dataStream.writeBytes(values);
			offset = BitUtil.toUInt32(values.length, 9);
		}

		return offset;
	}
 
	/** 
	 <summary>
	 Reads the tag value from the dataStream with the specific length.
	 <para>If the specific length is greater than 4, it will skip to the offset specified in the 4 bytes of the tag.</para></summary>
	 
	 @param reader The reader.
	 @param length The expected data field length.
	 <remarks>The current position property of the reader must be set to the start of the 4-byte tag value field.</remarks>
	*/
	@Override
	protected void  readData(final RapStreamReader reader, long		length)
	{
		// A count of up to 4 is read directly from the value field, so length 3 reads 3 bytes and
		// length 0 gives an empty array.
		if (BitUtil.toUInt32(length, 10) <= 4)
		{
			values = new byte[(int)BitUtil.toUInt32(length, 10)];
			
			reader.read(values);
		}
		else
		{
			// For longer data the field holds a 4-byte offset, which is read first and then sought
			// to before length bytes are read.
			reader.seek(BitUtil.toInt64(reader.readUInt32(), 10), 0);
			values = reader.readBytes((int)length);
		}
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
		return new ByteArrayValue2(getTag());
	}
 
	/** 
	 Copies the fields.
	 
	 @param target The destination object.
	*/
	@Override
	protected void copyFields(final TiffDataType target)
	{
		((ByteArrayValue2)target).values = ArrayUtils.cloneBytes(values);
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
		// Writes the bytes inline, then zero bytes to fill the 4-byte field, so 3 values add 1
		// padding byte; values must be non-null with at most 4 entries, which is the case
		// readOffset leaves unwritten.
		writer.writeBytes(values);		
		writer.writeBytes(new byte[4 - values.length]);
	}

}
