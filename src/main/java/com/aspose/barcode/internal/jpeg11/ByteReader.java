/*
 * Buffered byte reader over an OffsetStream for JPEG data, reading up to 4096 bytes at a time.
 * fillBuffer seeks the stream to the buffer's start offset before each read, and getPosition adds
 * the in-buffer cursor to that offset. All stream access synchronizes on the object returned by
 * source.copy(). pendingByte lets a caller push a marker back so that the next readMarkerCode
 * returns it without touching the stream.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.jpeg7.JpegMarker;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.util.BitUtil;

public class ByteReader implements com.aspose.barcode.internal.rendering3.Copyable
{
	private static final int BUFFER_SIZE = 0x1000;
	public final OffsetStream source;
	protected byte[] buffer;
	protected int bufferRemaining;
	protected int bufferPos;
	/**
	 * Stream offset of the first byte in the buffer; it catches up by lastRead only when the next
	 * fill starts.
	 */
	private int totalRead;
	private int lastRead;
	private boolean endReached;
	/**
	 * Zero means no marker is pushed back; any other value is returned once by readMarkerCode.
	 */
	private int pendingByte;
	private final Object lock = new Object();
	
	public ByteReader(OffsetStream stream)
	{
		// Locks the same object that fillBuffer and reset lock, so the start offset is taken
		// consistently with other users of the stream.
		synchronized (stream.copy())
		{
			source = stream;
			totalRead = (int)stream.getPosition();
			lastRead = 0;
		}
		buffer = new byte[BUFFER_SIZE];
	}
	
	@Override
	public final Object copy()
	{
		// Hands out the stream's lock object, letting callers synchronize with this reader's seeks
		// and reads.
		return source != null ? source.copy() : lock;
	}
	
	public final int getPosition()
	{
		return totalRead + bufferPos;
	}
	
	public final boolean isEndReached()
	{
		return endReached;
	}
	
	public final void setEndReached(boolean value)
	{
		endReached = value;
	}
	
	public final int getPendingByte()
	{
		return pendingByte;
	}
	
	public final void setPendingByte(int value)
	{
		pendingByte = value;
	}
	
	public final void skip(int count)
	{
		int remaining = count;
		if (remaining > 0)
		{
			// Each pass uses up the rest of the buffer and refills; e.g. 10 bytes left and
			// skip(25) leaves 15 to skip in the new buffer, whose bufferPos is 0. If the stream
			// ends, the skip stops there.
			while (remaining > bufferRemaining)
			{
				remaining -= bufferRemaining;
				if (!fillBuffer())
				{
					return;
				}
			}
		}
		bufferPos += remaining;
		bufferRemaining -= remaining;
	}
	
	public final boolean hasAvailable()
	{
		return bufferRemaining != 0 || fillBuffer();
	}
	
	public boolean fillBuffer()
	{
		synchronized (source.copy())
		{
			totalRead += lastRead;
			source.seekTo(totalRead);
			// Seeking first is needed because other users of the shared stream may have moved its
			// position since the last fill.
			lastRead = source.read(buffer, 0, BUFFER_SIZE);
		}
		if (lastRead <= 0)
		{
			// On end of stream bufferPos is left unchanged, so getPosition still reports the
			// offset of the last byte consumed.
			bufferRemaining = 0;
			return false;
		}
		bufferRemaining = lastRead;
		bufferPos = 0;
		return true;
	}
	
	public final boolean readUInt16(int[] value)
	{
		if (!hasAvailable())
		{
			value[0] = 0;
			return false;
		}
		--bufferRemaining;
		// Big-endian: the first byte becomes the high 8 bits.
		value[0] = (buffer[bufferPos++] & 0xFF) << 8;
		if (!hasAvailable())
		{
			// If the stream ends after one byte, value keeps the high byte alone and the call
			// returns false.
			return false;
		}
		--bufferRemaining;
		value[0] += buffer[bufferPos++] & 0xFF;
		return true;
	}
	
	public final boolean readUInt8(int[] value)
	{
		if (!hasAvailable())
		{
			value[0] = 0;
			return false;
		}
		--bufferRemaining;
		value[0] = buffer[bufferPos++] & 0xFF;
		return true;
	}
	
	public final boolean readWord(int[] value)
	{
		return readUInt16(value);
	}
	
	public final boolean readByte(int[] value)
	{
		return readUInt8(value);
	}
	
	public final int readBytes(byte[] destination, int offset, int requested)
	{
		if (bufferRemaining == 0 && !fillBuffer())
		{
			return 0;
		}
		int remaining = requested;
		int writeOffset = offset;
		while (remaining > bufferRemaining)
		{
			System.arraycopy(buffer, bufferPos, destination, writeOffset, bufferRemaining);
			writeOffset += bufferRemaining;
			remaining -= bufferRemaining;
			if (!fillBuffer())
			{
				// Returns the number of bytes actually copied before the stream ran out.
				return requested - remaining;
			}
		}
		System.arraycopy(buffer, bufferPos, destination, writeOffset, remaining);
		bufferPos += remaining;
		bufferRemaining -= remaining;
		return requested;
	}
	
	public final byte readMarkerCode()
	{
		if (pendingByte != 0)
		{
			byte marker = (byte) pendingByte;
			pendingByte = 0;
			return marker;
		}
		if (!hasAvailable())
		{
			// Returned when no byte is left at all; 1 marks a read failure or an unknown code.
			return -39;
		}
		int[] readBuffer = {0};
		boolean failed = !readUInt8(readBuffer);
		int scanned = readBuffer[0];
		if (failed)
		{
			return 1;
		}
		boolean abort = false;
		// Skip everything up to the 0xFF prefix.
		while (scanned != 255)
		{
			readBuffer[0] = scanned;
			abort = !readUInt8(readBuffer);
			scanned = readBuffer[0];
			if (abort)
			{
				return 1;
			}
		}
		boolean skipped = false;
		// Skip any fill bytes.
		do
		{
			readBuffer[0] = scanned;
			skipped = !readUInt8(readBuffer);
			scanned = readBuffer[0];
			if (skipped)
			{
				return 1;
			}
		}
		while (scanned == 255);
		// The byte after the 0xFF run counts as a marker only if JpegMarker defines it; otherwise
		// the result is 1.
		if (EnumBase.isDefined(BitUtil.typeOf(JpegMarker.class), (byte) scanned))
		{
			return (byte) scanned;
		}
		return 1;
	}
	
	public final void reset()
	{
		synchronized (source.copy())
		{
			// Rewinds to offset 0, not to the offset the reader was built with.
			source.rewind();
			totalRead = 0;
			lastRead = 0;
		}
		bufferRemaining = 0;
		bufferPos = 0;
	}
}
