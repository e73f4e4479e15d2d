package com.aspose.barcode.internal.tiffvalue;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.binaryio3.EndianWriter;
import com.aspose.barcode.internal.tiff6.TiffDataType;

/**
 * IFD field value which is a kind of list.
 */
public abstract class ArrayField extends TiffDataType
{
	/**
	 * Gets the size of an element.
	 * @return The element size.
	 */
	public abstract long getElementSize();

	/**
	 * Gets the values as an array object.
	 * @return The wrapped values.
	 */
	public abstract SystemArray getValueObject();

	/**
	 * {@inheritDoc }
	 */
	@Override
	public final long getCount() {
		long count = 0;
		
		if (getValueObject() != null) {
			// Length is treated as unsigned 32-bit; null values give 0.
			count = getValueObject().getLongLength() & 0xFFFFFFFFL;
		}
		return count;
	}
	
	/**
	 * {@inheritDoc }
	 */
	@Override
	public final long getValueSizeRaw() {
		// For example 3 shorts give 6 bytes, stored outside the entry; 2 shorts give 4, stored
		// inline, so 0 is returned.
		long size = ((this.getElementSize() & 0x0ffffffffL) * (this.getCount() & 0x0ffffffffL)) & 0x0ffffffffL;

		//size of <Count> * <Element Size> that is not exceeding 4 bytes is stored in the pointer field itself
		//in this case, <Value Size> value turned to zero.
		if ((size & 0x0ffffffffL) <= 4) {
			size = 0;
		}
		return size;
	}

	/**
	 * Initializes a new instance of the {@link ArrayField} class.
	 * @param tag Tag ID.
	 */
	protected ArrayField(int tag)
	{
		super(tag);
	}

	/**
	 * Writes previously set value as its according type into specified stream.
	 * @param writer The destination stream.
	 * @param offset The data offset.
	 */
	@Override
	protected final void writeValue( EndianWriter writer, long offset )
	{
		// Writes either the offset to the outside data, 4 zero bytes for null, or the inline value
		// padded by the subclass.
		if ((getValueSizeRaw() & 0x0ffffffffL) > 0L) {
			//if (value size != 0) then the data offset field will get the offset for next location.
			writer.writeLong(offset & 0x0ffffffffL);
		} else if (getValueObject() == null) {
			writer.writeInt(0);
		} else {
			writeData(writer);
		}
		
	}

	/**
	 * Writes all field data into specified {@link EndianWriter}.
	 * @param writer The {@link EndianWriter}
	 */
	protected abstract void writeData(EndianWriter writer);
}
