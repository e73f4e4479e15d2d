/*
 * Holds an entry's value as text, encoded with Latin1 and followed by a zero terminator byte.
 * getCount adds that terminator to the encoded length. The same 4-byte test on the count decides,
 * in getSize, readOffset and writeData, whether the text is stored inline or written elsewhere
 * with an offset. writeText does the encoding and padding for both paths, and readData reverses it
 * by decoding all but the last byte.
 */
package com.aspose.barcode.internal.tiffvalue2;

import com.aspose.barcode.internal.tiff7.TiffDataType;

public final class StringValue extends com.aspose.barcode.internal.tiff7.TiffDataType
{

	private String text;
	/**  * Gets the string value.  */ 
	public final String getText()
	{
		return this.text;
	}

	/**  * Sets the string value.  */ 
	public final void setText(String value)
	{
		this.text = value;
	}

	public StringValue(int tagCode)
	{
		super(tagCode);
	}

	@Override
	public long getCount()
	{
		// The count starts at 1 for the terminator, so null text still reports 1.
		long value = 1;
		if (this.text != null)
		{
			// e.g. "ab" encodes to 2 bytes and gives a count of 3.
			value = com.aspose.barcode.internal.util.BitUtil.toUInt32(
				com.aspose.barcode.internal.util.BitUtil.toUInt32(value, 10) + com.aspose.barcode.internal.util.BitUtil.toUInt32(com.aspose.barcode.internal.util.BitUtil.toUInt32(com.aspose.barcode.internal.ms.System.Text.Encoding.getEncoding("Latin1").getByteCount(this.text), 9), 10), 10);
		}

		return value;
	}
	@Override
	public int getType()
	{
		return 2;
	}
	@Override
	public long getSize()
	{
		long size = getCount();
		// Counts up to 4, meaning text of at most 3 bytes, fit inline, so no separate data size is
		// reported.
		if (com.aspose.barcode.internal.util.BitUtil.toUInt32(size, 10) <= 4)
		{
			size = ((long)0);
		}

		return size;
	}

	@Override
	public Object getValue()
	{
		return this.text;
	}

	@Override
	public void setValue(Object value)
	{
		if (value == null || com.aspose.barcode.internal.util.BitUtil.isInstance(value, String.class))
		{
			this.text = com.aspose.barcode.internal.util.BitUtil.cast(value, String.class);
		}
		else
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Only string is supported.");
		}
	}

	@Override
	protected void readData(com.aspose.barcode.internal.rowpattern.model.RapStreamReader dataStream, long valueLength)
	{
		byte[] byteValue = null;
		if (com.aspose.barcode.internal.util.BitUtil.toUInt32(valueLength, 10) > 4)
		{
			// Long text: the stored 32-bit offset is read, the stream is repositioned to it, then
			// valueLength bytes are read.
			dataStream.seek(com.aspose.barcode.internal.util.BitUtil.toInt64(dataStream.readUInt32(), 10), 0);

			byteValue = dataStream.readBytes((int)valueLength);
		}
		else
		{
			// Inline text always occupies the full 4-byte slot, so all 4 bytes are read even when
			// valueLength is smaller.
			byteValue = new byte[4];
			dataStream.read(byteValue);
		}

		if (byteValue != null)
		{
			// The last byte is the terminator and is dropped, e.g. valueLength 3 decodes 2 bytes;
			// a valueLength of 0 gives -1 and leaves text unchanged.
			int i = com.aspose.barcode.internal.util.BitUtil.toInt32(valueLength, 10) - 1;
			if (i >= 0)
			{
				this.text = com.aspose.barcode.internal.ms.System.Text.Encoding.getEncoding("Latin1").getString(byteValue, 0, i);
			}
		}
	}

	@Override
	public long readOffset(com.aspose.barcode.internal.rowpattern.model.RapStreamReader dataStream)
	{
		if (dataStream == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("dataStream");
		}

		long dataSize = 0;
		// Only text whose count exceeds 4 is written here; shorter text returns 0 and goes inline
		// through writeData.
		if (com.aspose.barcode.internal.util.BitUtil.toUInt32(this.getCount(), 10) > 4)
		{
			dataSize = writeText(dataStream);
		}

		// Returns written data size.
		return dataSize;
	}

	@Override
	protected void writeData(com.aspose.barcode.internal.rowpattern.model.RapStreamReader dataStream, long offset)
	{
		if (com.aspose.barcode.internal.util.BitUtil.toUInt32(this.getCount(), 10) > 4)
		{
			dataStream.writeUInt32(offset);
		}
		else
		{
			// Short text fills the 4-byte slot directly, padded by writeText.
			writeText(dataStream);
		}
	}

	@Override
	protected TiffDataType createEmptyCopy()
	{
		return new StringValue(this.getTagUnsigned());
	}

	/**
	 * Fills fields in destination object.
	 * @param destination Destination object.
	 */

	@Override
	protected void copyFields(TiffDataType destination)
	{
		((StringValue)destination).text = this.text;
		// The text was shared by reference above, which needs no copy because Java strings are
		// immutable.
		super.copyFields(destination);
	}

	private long writeText(com.aspose.barcode.internal.rowpattern.model.RapStreamReader stream)
	{
		long result = 0;
		if (this.text != null)
		{
			byte[] bstr = com.aspose.barcode.internal.ms.System.Text.Encoding.getEncoding("Latin1").getBytes(this.text);
			stream.write(bstr);
			// At least one zero byte is always added as the terminator, and short text gets enough
			// to fill 4 bytes, e.g. "ab" gets 2 zeros and "hello" gets 1.
			int nExtraNullBytes = com.aspose.barcode.internal.arrays.MathUtil.max(1, 4 - bstr.length);
			stream.write((new byte[nExtraNullBytes]));

			// The result is the full number of bytes written, e.g. 6 for "hello".
			result = com.aspose.barcode.internal.util.BitUtil.toUInt32(com.aspose.barcode.internal.util.BitUtil.toUInt32(com.aspose.barcode.internal.util.BitUtil.toUInt32(bstr.length, 9), 10) + com.aspose.barcode.internal.util.BitUtil.toUInt32(com.aspose.barcode.internal.util.BitUtil.toUInt32(nExtraNullBytes, 9), 10), 10);
		}
		else
		{
			// NULL string
			stream.write((new byte[4]));
			// Null text still fills one 4-byte slot with zeros, and that size is reported.
			result = ((long)4);
		}

		return result;
	}


}
