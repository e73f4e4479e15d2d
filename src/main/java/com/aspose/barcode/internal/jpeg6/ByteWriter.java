package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.nnt.ByteStream;

public class ByteWriter extends OffsetStream
{
	public ByteWriter(ByteStream stream)
	{
		super(stream);
	}

	ByteWriter(ByteStream stream, boolean leaveOpen)
	{
		super(stream, leaveOpen);
	}

	/**
	 Writes a 16-bit value, high byte first.
	 
	 */
	public void writeUint16(int data)
	{
		ensureNotDisposed();
		// Big-endian order: 0x1234 is written as 0x12, then 0x34. Bits above 16 are dropped.
		writeByte((byte)(((data & 0xffff) >> 8) & 0xff));
		writeByte((byte)((data & 0xffff) & 0xff));
	}

	/**
	 * Alias kept so both spellings reach the same big-endian write.
	 */
	public void writeUInt16(int data)
	{
		writeUint16(data);
	}

	/**
	 Begins writing at the start of this writer's range.
	 
	 */
	public void start()
	{
		reset();
	}

	public ByteStream getOutput()
	{
		return getBaseStream();
	}

	/**
	 Flushes what was written and disposes the writer; the wrapped stream stays open unless owned.
	 
	 */
	public void release()
	{
		// Flush runs before dispose so buffered bytes reach the wrapped stream.
		flush();
		dispose();
	}
}
