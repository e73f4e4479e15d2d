package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.AssemblyRef;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.exceptions3.PathNotOnDiskException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import com.aspose.barcode.internal.io.Toggles;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.memory.AllocatorFactory;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.Directories;
import com.aspose.barcode.internal.nnt.FileSystem;
import com.aspose.barcode.internal.io.PathUtil;

import java.util.Iterator;

/**
 * Static registry of segment streams kept in memory or on disk; all limits and settings are shared
 * across the process.
 */
public class TempStorage
{
	/**
	 * Every live segment appears here until it is disposed, and the memory and disk usage totals
	 * are summed over this list.
	 */
	private static final ObjectList<SwapStream> segments = new ObjectList<SwapStream>();

	/**
	 Indicates whether reallocation is enabled. If reallocation is enabled and an in-memory segment grows beyond
	 <see cref="MemoryLimit"/>, its buffer is moved to disk.
	*/
	private static boolean reallocationEnabled;


	/** 
	 Gets a value indicating whether reallocation is enabled. If reallocation is enabled and an in-memory segment grows
	 beyond <see cref="MemoryLimit"/>, its buffer is moved to disk.
	*/
	public static boolean getReallocationEnabled()
	{
		return reallocationEnabled;
	}

	public static void setReallocationEnabled(boolean value)
	{
		reallocationEnabled = value;
	}


	/** 
	 Gets path to directory to store temp files.
	*/
	private static String tempDirectory = PathUtil.getTempPath();

	/** 
	 Gets path to directory to store temp files.
	*/
	public static String getTempDirectory()
	{
		return tempDirectory;
	}

	public static void setTempDirectory(String value)
	{
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}
		if (!Directories.directoryExists(value))
		{
			throw new PathNotOnDiskException(StringUtil.format("The specified directory '{0}' does not exist.", value));
		}
		tempDirectory = value;
	}

	/** 
	 Gets memory used by storage.
	*/
	public static long getMemoryUsed()
	{
		// Sums the tracked lengths of in-memory segments only, so the cost grows with the number
		// of live segments.
		long result = 0;
		Iterator<SwapStream> enumerator = segments.getEnumerator();
		try
		{
			while (enumerator.hasNext())
			{
				SwapStream segment = enumerator.next();
				if (segment.getMode() == StorageMode.IN_MEMORY)
				{
					result += segment.getLength2();
				}
			}
		}
		finally
		{
			if (BitUtil.is(enumerator, CloseableIterator.class))
			{
				((CloseableIterator)enumerator).dispose();
			}
		}
		return result;
	}

	/** 
	 Gets disk space used by storage.
	*/
	public static long getDiskUsed()
	{
		long result = 0;
		Iterator<SwapStream> enumerator = segments.getEnumerator();
		try
		{
			while (enumerator.hasNext())
			{
				SwapStream segment = enumerator.next();
				if (segment.getMode() == StorageMode.ON_DISK)
				{
					result += segment.getLength2();
				}
			}
		}
		finally
		{
			if (BitUtil.is(enumerator, CloseableIterator.class))
			{
				((CloseableIterator)enumerator).dispose();
			}
		}
		return result;
	}

	/** 
	 Gets or sets max allowed memory used for segments.
	*/
	private static int memoryLimit;

	/** 
	 Gets max allowed memory used for segments.
	*/
	public static int getMemoryLimit()
	{
		return memoryLimit;
	}

	public static void setMemoryLimit(int value)
	{
		memoryLimit = value;
	}

	/** 
	 Gets or sets max allowed disk space used for segments.
	*/
	private static int diskLimit;

	/** 
	 Gets max allowed disk space used for segments.
	*/
	public static int getDiskLimit()
	{
		return diskLimit;
	}

	public static void setDiskLimit(int value)
	{
		diskLimit = value;
	}

	/** 
	 Gets a value that specifies a policy of allocating segments
	*/
	private static int policy;

	/** 
	 Gets a value that specifies a policy of allocating segments
	*/
	public static int getPolicy()
	{
		return policy;
	}

	public static void setPolicy(int value)
	{
		policy = value;
	}

	/** 
	 Reset storage limitations to default
	*/
	public static void reset()
	{
		memoryLimit = 0;
		diskLimit = 0;
		policy = 0;
		tempDirectory = PathUtil.getTempPath();
		reallocationEnabled = false;
	}

	/** 
	 Allocates segment for specified amount of data
	 
	 @param length Size of segment
	 @return Returns a stream which points to the allocated segment.
	*/
	public static OffsetStream allocate(long length)
	{
		return allocateWith(length, policy);
	}

	/** 
	 Allocates segment for specified amount of data if permitted to take in addition <paramref name="additionalMemory"/> bytes
	 
	 @param length Size of segment
	 @param additionalMemory Additional memory that should be reserved
	 @return Returns a stream which points to the allocated segment.
	*/
	static OffsetStream allocateChecked(long length, long additionalMemory)
	{
		// Asks the allocator whether length plus additionalMemory fits before choosing memory;
		// under policy 0 it goes to disk if not, under policy 2 it throws.
		if (policy == 0 || policy == 2)
		{
			long requestedSize = length + additionalMemory;
			boolean canHandleInMemory = AllocatorFactory.cached(0).canAllocate(BitUtil.convertTo(Long.valueOf(requestedSize), 11));
			if (canHandleInMemory)
			{
				return allocate(length);
			}
			else if (policy == 0)
			{
				return allocateWith(length, StorageMode.ON_DISK);
			}
			throw new InsufficientMemoryException(StringUtil.format("Cannot allocate {0} bytes in-memory as upper limit has reached.", length));
		}
		return allocate(length);
	}

	private static OffsetStream allocateWith(long length, int policy)
	{
		SwapStream result = null;
		if (policy == 2 || policy == 0)
		{
			// Example: limit 1000, used 800, request 300 exceeds the limit, so policy 0 goes to
			// disk and policy 2 throws.
			if (memoryLimit != 0 && getMemoryUsed() + length > memoryLimit)
			{
				// not enough memory for a memory segment; policy 0 falls back to a disk segment
				if (policy == 2)
				{
					throw new InsufficientMemoryException(
							StringUtil.format("Cannot allocate {0} bytes in-memory as upper limit has reached.", length));
				}
			}
			else
			{
				try
				{
					result = new SwapStream(new ByteBuffer2(), StorageMode.IN_MEMORY);
					result.setLength(length);
					segments.addItem(result);
				}
				catch (RuntimeException exception)
				{
					if (result != null)
					{
						result.close();
						result = null;
					}
					if (policy == 2)
					{
						throw exception;
					}
				}
			}
		}
		// With any other policy value neither branch runs, so the returned stream wraps null.
		if (result == null && (policy == 1 || policy == 0))
		{
			ByteStream tempFile = createTempFile(length);
			try
			{
				result = new SwapStream(tempFile, StorageMode.ON_DISK);
				segments.addItem(result);
			}
			catch (RuntimeException exception)
			{
				if (result != null)
				{
					result.close();
				}
				tempFile.close();
				throw exception;
			}
		}
		return new OffsetStream(result, true);
	}

	private static ByteStream createTempFile(long length)
	{
		ByteStream result = null;
		if (diskLimit != 0 && getDiskUsed() + length > diskLimit)
		{
			// we don't have enough disk space to allocate the segment
			throw new InsufficientMemoryException(
					StringUtil.format("Cannot allocate {0} bytes on disk as upper limit has reached.", length));
		}
		// create a unique temp file name from a GUID
		String tempFile = null;
		try
		{
			do
			{
				// Generates names until one does not already exist, so an existing file is never
				// overwritten.
				tempFile = PathUtil.combine(tempDirectory, StringUtil.concat(new String[]{AssemblyRef.newGuid().toString(), ".tmp"}));
			}
			while (FileSystem.exists(tempFile));
			result = FileSystem.create(tempFile);
			// The file is sized up front, so the disk space is taken at once.
			result.setLength(length);
			return result;
		}
		catch (RuntimeException exception)
		{
			if (result != null)
			{
				result.close();
			}
			throw exception;
		}
	}

	/** 
	 Called by allocated segment to inform storage that it was freed
	 
	 @param segment Segment to release
	*/
	private static void releaseSegment(SwapStream segment)
	{
		segments.removeItem(segment);
	}

	/** 
	 Called by allocated segment to inform that it was resized
	 
	 @param segment Segment that is being resized
	 @param newLength New length of the segment
	*/
	private static void resizeSegment(SwapStream segment, long newLength)
	{
		// Positive only when the segment grows; shrinking never triggers a move or a limit check.
		long additionalMemoryRequired = newLength - segment.getLength2();
		if (reallocationEnabled)
		{
			if (additionalMemoryRequired > 0)
			{
				if (segment.getMode() == StorageMode.IN_MEMORY)
				{
					if (getMemoryLimit() != 0 &&
						getMemoryUsed() + additionalMemoryRequired > getMemoryLimit())
					{
						// move buffer to disk
						{
							// The memory limit would be exceeded, so the whole current contents
							// are copied to a new temp file and the segment switches to it.
							ByteStream disk = createTempFile(segment.getLength());
							try
							{
								// The position is saved and restored so the caller's next write
								// lands at the same offset after the switch.
								long position = segment.getPosition();
								segment.seek(0, 0);
								copyStream(segment, disk);
								if (Toggles.getEnabled())
								{
									// Test toggle that forces the failure path, so that cleanup of
									// the temp file is exercised.
									throw new RuntimeSystemException("Simulating rellocation failed situation.");
								}
								disk.setPosition(0);
								segment.switchBacking(disk, StorageMode.ON_DISK);
								disk.setPosition(position);
							}
							catch (RuntimeException exception)
							{
								// On failure the temp file is closed and the segment stays in
								// memory.
								disk.close();
								throw exception;
							}
						}
					}
				}
				else if (diskLimit != 0 && getDiskUsed() + additionalMemoryRequired > diskLimit)
				{
					// we don't have enough disk space to grow the segment
					throw new InsufficientMemoryException(StringUtil.format(
							"Cannot perform reallocate for additional {0} bytes on disk as upper limit has reached.",
							additionalMemoryRequired));
				}
			}
		}
	}

	private static void copyStream(ByteStream source, ByteStream buffer)
	{
		copyBuffered(source, buffer, 4096, source.getLength());
	}

	private static void copyBuffered(ByteStream source, ByteStream buffer, int bufferSize, long length)
	{
		// The buffer is never larger than the data. Note that length 0 gives an empty buffer, and
		// the loop then does not run.
		byte[] swapBuffer = new byte[(int)MathUtil.min(bufferSize, length)];
		int count = 0;
		while (length > 0 && (count = source.read(swapBuffer, 0, (int)MathUtil.min(swapBuffer.length, length))) > 0)
		{
			buffer.write2(swapBuffer, 0, count);
			length -= count;
		}
	}

	/** 
	 Storage mode.
	*/
	private static final class StorageMode extends EnumBase
	{
		/** 
		 Data is held in memory (=0)
		*/
		public static final int IN_MEMORY = 0;

		/** 
		 Data is stored on disk
		*/
		public static final int ON_DISK = 1;

		static
		{
			register(new EnumRegistration(StorageMode.class, Integer.class)
					 {{addConstant("InMemory", 0L);
					 addConstant("OnDisk", 1L);}});
		}
	}

	private static final class SwapStream extends ByteStream
	{
		private ByteStream backing;
		/**
		 * Mode and length are what the usage totals read; length is updated only after the backing
		 * write succeeds.
		 */
		private int mode;
		private long length;

		public SwapStream(ByteStream backing, int mode)
		{
			this.backing = backing;
			this.mode = mode;
			this.length = this.backing.getLength();
		}

		public final int getMode()
		{
			return mode;
		}

		public final long getLength2()
		{
			return length;
		}

		/** 
		 Gets a value indicating the length of the stream
		*/
		@Override
		public long getLength()
		{
			return backing.getLength();
		}

		/** 
		 Gets a value indicating whether the stream is readable
		*/
		@Override
		public boolean canRead()
		{
			return backing.canRead();
		}

		/** 
		 Gets a value indicating whether the stream is seekable
		*/
		@Override
		public boolean canSeek()
		{
			return backing.canSeek();
		}

		/** 
		 Gets a value indicating whether the stream is writeable
		*/
		@Override
		public boolean canWrite()
		{
			return backing.canWrite();
		}

		/** 
		 Gets/sets a value indicating the position in the stream
		*/
		@Override
		public long getPosition()
		{
			return backing.getPosition();
		}

		@Override
		public void setPosition(long value)
		{
			backing.setPosition(value);
		}

		public final void switchBacking(ByteStream backing, int mode)
		{
			// Closes the old backing before replacing it; the caller has already copied its data.
			closeBacking();
			this.backing = backing;
			this.mode = mode;
		}

		/** 
		 Performs a blocking write to the stream
		 
		 @param buffer The buffer to write
		 @param offset The offset in the buffer to read from
		 @param count The number of bytes to write
		*/
		@Override
		public void write2(byte[] buffer, int offset, int count)
		{

			// A malformed range counts as zero bytes for the resize check, and the backing write
			// then decides how to fail.
			int bytesRequested = buffer == null ? 0 : offset >= 0 && count >= 0 && offset + count <= buffer.length
								 ? count
								 : 0;
			// The stream grows only when the write goes past the current end.
			long newLength = MathUtil.max(getPosition() + (long)bytesRequested, getLength());
			// resizeSegment runs before the write, so a move to disk or a limit error happens
			// before any bytes change.
			resizeSegment(this, newLength);
			backing.write2(buffer, offset, count);
			length = newLength;
		}

		@Override
		public void writeByte(byte inputValue)
		{
			long newLength = MathUtil.max(getPosition() + 1, getLength());
			resizeSegment(this, newLength);
			backing.writeByte(inputValue);
			length = newLength;
		}

		/** 
		 Flushes the underlying stream
		*/
		@Override
		public void flush()
		{
			backing.flush();
		}

		/** 
		 Performs a blocking read from the stream
		 
		 @param buffer The buffer to read into
		 @param offset The offset in the buffer to start reading into
		 @param count The number of bytes to read
		 @return The number of bytes read
		*/
		@Override
		public int read(byte[] buffer, int offset, int count)
		{
			return backing.read(buffer, offset, count);
		}

		/** 
		 Seeks on the stream
		 
		 @param offset The offset to seek to, relative origin
		 @param origin The seek origin
		 @return The position in the stream
		*/
		@Override
		public long seek(long offset, int origin)
		{
			return backing.seek(offset, origin);
		}

		/** 
		 Sets the length of the stream
		 
		 @param value The new length of the stream
		*/
		@Override
		public void setLength(long value)
		{
			if (value != backing.getLength())
			{
				resizeSegment(this, value);
				backing.setLength(value);
				length = value;
			}
		}

		/** 
		 Disposes the stream
		 
		 @param isDisposing Specified if the stream is being disposed of explicitly
		*/
		@Override
		protected void dispose(boolean isDisposing)
		{
			if (isDisposing)
			{
				try
				{
					// releaseSegment runs in finally so the segment leaves the registry even if
					// closing fails.
					closeBacking();
				}
				finally
				{
					releaseSegment(this);
				}
			}
			super.dispose(isDisposing);
		}

		private void closeBacking()
		{
			backing.close();
		}
	}
}
