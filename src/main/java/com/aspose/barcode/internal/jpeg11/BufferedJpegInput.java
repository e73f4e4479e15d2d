/*
 * Reads a JPEG byte stream through a 4096-byte window taken from a shared OffsetStream, serving
 * single bytes, big-endian shorts, raw copies and marker codes. fillBuffer moves streamOffset past
 * the previous window, reads the next one and then seeks the source back, so the source's own
 * position is left as it was. position indexes the current window and available counts its unread
 * bytes. Every single-byte and short read calls hasData first, which refills only once the window
 * is used up. reset rewinds the source and empties the window, so the next read starts again from
 * the rewound position.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.jpeg7.JpegMarker;
import com.aspose.barcode.internal.rendering3.Copyable;
import com.aspose.barcode.internal.types.TypeResolver;

class BufferedJpegInput implements Copyable
{
public final OffsetStream source;
private byte lastMarker;
private byte nextByte;
private boolean eof;
private int position;
/**
 * Unread bytes left in the current window; position plus available always equals the length set by
 * the last setBuffer call.
 */
protected int available;
private byte[] buffer;
private byte[] currentBuffer;
/**
 * A nonzero value is handed back once, as its low byte, by readMarkerByte before any stream data
 * is read; zero means nothing is pushed back.
 */
private int pushedBack;
private static final int BUFFER_SIZE = 4096;
/**
 * Stream offset of the first byte of the current window; getStreamPosition adds position to it.
 */
private int streamOffset = 0;
private int streamLength = 0;
private int bytesRead = 0;

@Override
public final Object copy()
{
	return this.source != null ? this.source.copy() : lock;
}

private final Object lock;

public BufferedJpegInput(OffsetStream source)
{
	lock = new Object();

	synchronized (source.copy())
	{
		this.source = source;
		streamOffset = (int) source.getPosition();
		streamLength = streamOffset;
	}

	lastMarker = 0;
	nextByte = 0;
	buffer = new byte[BUFFER_SIZE];
}

public final int getPosition()
{
	return position;
}

public final void setPosition(int value)
{
	position = value;
}

public final int getStreamPosition()
{
	return position + streamOffset;
}

public final boolean isEof()
{
	return eof;
}

public final void setEof(boolean value)
{
	eof = value;
}

public final int getPushedBack()
{
	return pushedBack;
}

public final void setPushedBack(int value)
{
	pushedBack = value;
}

/**
 * Refills window by window while the count exceeds what is left, subtracting each consumed
 * remainder; if a refill fails the method returns with the window empty. A zero or negative count
 * skips the refill loop.
 */
public final void skip(int count)
{
	if (count > 0)
	{
		while (count > available)
		{
			count -= available;
			if (!fillBuffer())
				return;
		}
	}

	position += count;
	available -= count;
}

public final boolean hasData()
{
	return available != 0 || fillBuffer();
}

public boolean fillBuffer()
{
	synchronized (this.source.copy())
	{
		// bytesRead is the size of the previous window (zero at first), so the new window begins
		// right after it.
		streamOffset += this.bytesRead;
		this.source.seekTo(streamOffset);
		long currentPosition = this.source.getPosition();
		bytesRead = this.source.read(this.buffer, 0, BUFFER_SIZE);
		// Restores the position the source had before the refill.
		this.source.seekTo(currentPosition);
	}
	// A zero or negative read count marks the end of data, and available is zeroed so hasData
	// reports false.
	if (this.bytesRead <= 0)
	{
		this.available = 0;
		return false;
	}

	setBuffer(this.buffer, this.bytesRead);
	return true;
}

protected final void setBuffer(byte[] value, int availableCount)
{
	this.currentBuffer = value;
	this.available = availableCount;
	position = 0;
}

public final boolean readShort(int[] result)
{
	if (!hasData())
	{
		result[0] = 0;
		return false;
	}

	available--;
	result[0] = ((this.currentBuffer[position] & 0xFF) << 8);
	position++;

	// When the second byte is missing the method fails with only the high byte stored: a lone 0x12
	// leaves 0x1200 in result.
	if (!hasData())
		return false;

	available--;
	result[0] += (this.currentBuffer[position] & 0xFF);
	position++;
	return true;
}

public final boolean readByte(int[] result)
{
	if (!hasData())
	{
		result[0] = 0;
		return false;
	}

	available--;
	result[0] = ((this.currentBuffer[position] & 0xFF));
	position++;
	return true;
}

/**
 * Copies only from the current window and never refills, so it can return fewer than count bytes,
 * or zero when the window is empty.
 */
public final int readBytes(byte[] buffer, int offset, int count)
{
	int countRead = count;
	if (countRead > available)
		countRead = available;
	if (countRead != 0)
		System.arraycopy(this.currentBuffer, position, buffer, offset, countRead);
	position += countRead;
	available -= countRead;
	return countRead;
}

/**
 * Reads the next marker. Returns -39 when no data is left and 1 on a read failure
 * or a marker not defined in {@link JpegMarker}.
 */
public final byte readMarkerByte()
{
	if (pushedBack != 0)
	{
		byte pushedByte = (byte) (pushedBack);
		pushedBack = 0;
		return pushedByte;
	}

	if (!hasData())
		return -39;

	int x = 0;
	int[] xhelper = {0};
	
	boolean _result = readByte(xhelper);
	x = xhelper[0];
	
	if (!_result)
		return 1;
	
	// Skips any bytes before the next 0xFF, then the do-while reads past repeated 0xFF fill bytes;
	// the input 0x00 0xFF 0xFF 0xDA yields the code 0xDA, returned as the signed byte -38 if
	// JpegMarker defines it.
	while (x != 0xFF)
	{
		xhelper[0] = x;
		_result = readByte(xhelper);
		x = xhelper[0];
		if (!_result)
			return 1;
	}
	do
	{
		xhelper[0] = x;
		_result = readByte(xhelper);
		x = xhelper[0];
		if (!_result)
			return 1;
	} while (x == 0xFF);

	if (EnumBase.isDefined(TypeResolver.fromClass(JpegMarker.class), (byte) x))
		return (byte) x;

	return 1;
}

public final void reset()
{
	synchronized (this.source.copy())
	{
		this.source.rewind();
		// streamOffset and bytesRead are reset so the next fillBuffer reads from the rewound
		// position.
		streamLength = (int) this.source.getPosition();
		streamOffset = streamLength;
		bytesRead = 0;
	}
	available = 0;
	position = 0;
	setBuffer(null, 0);
}

}
