package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.FileStream;
import com.aspose.barcode.internal.nnt.FileSystem;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;

/**
 * 
 *	Stream wrapper, which performs offsetting all streaming operations.
 *
 */
public class OffsetStream extends DisposableBase
{
	/// <summary>
    /// Size of default internal copying buffer.
    /// </summary>
    final static public int BUFFER_SIZE = 4096;
    
    /// <summary>
    /// A true data stream.
    /// </summary>
    final private ByteStream baseStream;
    
    /// <summary>
    /// Flag, which shows, whether to close or dispose base stream along with offset stream instance.
    /// </summary>
    final private boolean ownsStream;
    
    /// <summary>
    /// Position offset.
    /// </summary>
    final private long origin;
    
    public OffsetStream(ByteStream stream)
    {
        this(stream, false);
    }
    
	public OffsetStream(ByteStream stream, boolean ownsStream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }
        
        this.baseStream = stream;
        this.ownsStream = ownsStream;        
        // The origin is fixed once here. Every later position and length is relative to it, so the
        // wrapped stream must already be at the intended start.
        this.origin = (this.baseStream).getPosition();
    }
    
    public long getPosition()
    {
        ensureNotDisposed();
        return this.baseStream.getPosition() - this.origin;
    }

    public void setPosition(long value)
    {
        ensureNotDisposed();
        // A relative position of 0 maps to the origin. For example, with origin 100,
        // setPosition(5) moves the wrapped stream to 105.
        this.baseStream.setPosition(value + this.origin);
    }

    public ByteStream getBaseStream()
    {
        ensureNotDisposed();
        return this.baseStream;
    }

    public ByteStream getStream()
    {
        return getBaseStream();
    }
    
    public boolean isOwnsStream()
    {
        ensureNotDisposed();
        return ownsStream;
    }
            
    public long getLength()
    {
        ensureNotDisposed();
        // The result is the length minus the origin. For example, a 1000-byte stream wrapped at
        // 100 reports 900.
        return this.baseStream.getLength() - this.origin;
    }

    public void setLength(long value)
    {
        ensureNotDisposed();
        this.baseStream.setLength(value + this.origin);
    }
    
    public boolean canRead()
    {
        ensureNotDisposed();
        return this.baseStream.canRead();
    }
    
    public boolean canSeek()
    {
        ensureNotDisposed();
        return this.baseStream.canSeek();
    }

    public boolean canWrite()
    {
        ensureNotDisposed();
        return this.baseStream.canWrite();
    }
    
    /**
     * Returns the wrapped stream even after disposal, because this method skips the disposal
     * check. A null argument gives null.
     */
    public static ByteStream unwrap(OffsetStream stream)
    {
    	ByteStream result = null;
    	
    	if(stream != null)
    	{
    		result = stream.baseStream;
    	}
    	
    	return result;
    }
    
    public void flush()
    {
        ensureNotDisposed();
        this.baseStream.flush();
    }
    
    public void writeBytes(byte[] bytes)
    {
        ensureNotDisposed();
        
        if (bytes == null)
        {
            throw new ArgumentNullException("bytes");
        }
        
        this.baseStream.writeRange(bytes, 0, bytes.length);
    }
    
    public void writeByte(byte value)
    {
        ensureNotDisposed();
        this.baseStream.writeByte(value);
    }

    
    public int readBytes(byte[] bytes)
    {
        ensureNotDisposed();
        
        if (bytes == null)
        {
            throw new ArgumentNullException("bytes");
        }
        
        return this.baseStream.readInto(bytes, 0, bytes.length);
    }

    public byte[] toByteArray()
    {
        ensureNotDisposed();
        // Reads the whole range from relative 0, which moves the position to the end. This throws
        // when the length is 0, because readRange rejects offset 0 at or past the end.
        return this.readRange(0, this.getLength());
    }

    public byte[] toArray()
    {
        return toByteArray();
    }

    /**
     * Moves the bytes from the current position to the end by shift bytes, growing or shrinking
     * the length to match. The position must lie within [0, length).
     */
    public void shift(long shift)
    {
        if (this.getPosition() < this.getLength() && this.getPosition() >= 0)
        {
            if (shift != 0)
            {
                long dataLength = this.getLength();
                if (shift > 0)
                {
                    // The stream is grown before copying, so a forward shift has room to write
                    // past the old end.
                    this.setLength(dataLength + shift);
                }

                if (this.getPosition() + shift < 0)
                {
                    throw new ArgumentOutOfRangeException(
                        "shift",
                        "The backward shift causes data to pass stream beginning. Cannot proceed.");
                }

                byte[] buffer = new byte[BUFFER_SIZE];
                long position = this.getPosition();
                long offset = position;
                int count = (int)MathUtil.min(buffer.length, dataLength - offset);
                // A forward shift copies from the end back toward the position, and a backward
                // shift copies from the position toward the end. This order keeps overlapping
                // source bytes from being overwritten before they are read.
                if (shift > 0)
                {
                    // The first forward chunk is the last count bytes. For example, with length
                    // 10000 and position 0, the first chunk reads 5904..9999.
                    offset = dataLength - count;
                }

                while (count > 0)
                {
                    this.setPosition(offset);
                    if (this.baseStream.readInto(buffer, 0, count) != count)
                    {
                        throw new IllegalStateException(
                            "FrameworkException: Shift error occured. Cannot proceed. The data may be corrupted.");
                    }

                    this.setPosition(offset + shift);
                    this.baseStream.writeRange(buffer, 0, count);
                    if (shift < 0)
                    {
                        offset += count;
                        count = (int)MathUtil.min(buffer.length, dataLength - offset);
                    }
                    else
                    {
                        // The next chunk is limited to the bytes still left between the position
                        // and the current offset. The loop ends when count reaches 0.
                        count = (int)MathUtil.min(buffer.length, offset - position);
                        offset -= count;
                    }
                }

                if (shift < 0)
                {
                    // The stream is truncated only after all data has moved, so no source bytes
                    // are cut off before they are copied.
                    this.setLength(this.getLength() + shift);
                }
            }
        }
        else
        {
            throw new IllegalStateException(
                "FrameworkException: Cannot perform shift as position is out of stream bounds.");
        }
    }

    

    
    /**
     * The offset must be in [0, length) and bytesCount no larger than length. A negative
     * bytesCount is not rejected here and fails when the array is created.
     */
    public byte[] readRange(long offset, long bytesCount)
    {
        this.ensureNotDisposed();
        
        if (offset >= this.getLength() || offset < 0)
        {
            throw new ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
        }
        
        if (bytesCount > this.getLength())
        {
            throw new ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
        }
        else if (bytesCount + offset > this.getLength() && bytesCount > 0)
        {
            throw new ArgumentException("Reading so many bytes will cause passing the stream end.");
        }

        // A stream that cannot seek is accepted only if it already stands at the requested offset.
        if (this.baseStream.canSeek())
        {
            this.setPosition(offset);
        }
        else if (this.getPosition() != offset)
        {
            throw new IllegalStateException("Cannot seek to the desired position. The stream does not support seeking.");
        }
        
        byte[] data = new byte[(int)bytesCount];
        long index = 0;
        while (bytesCount > 0)
        {
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesToRead = (int)MathUtil.min(buffer.length, bytesCount);
            // A short read is treated as an error rather than retried, so the result never holds
            // unread gaps.
            if (this.baseStream.readInto(buffer, 0, bytesToRead) != bytesToRead)
            {
                throw new IllegalStateException(StringUtil.concat(new String[] {
                    "Copy operation cannot complete. Cannot read ",
                    Int32Utils.toString(bytesToRead),
                    " bytes."}));
            }
            
            System.arraycopy(buffer, 0, data, (int)index, bytesToRead);
            
            index += bytesToRead;
            bytesCount -= bytesToRead;
        }
        
        return data;
    }

	
	public int readInto(byte[] bytes, int index, int count)
	{
		this.ensureNotDisposed();
		return this.baseStream.readInto(bytes, index, count);
	}

	public int read(byte[] bytes, int index, int count)
	{
		return readInto(bytes, index, count);
	}

	
	/**
	 * This reads and consumes one byte from the wrapped stream, so the stream position moves
	 * forward by one.
	 */
	public int available()
	{
		this.ensureNotDisposed();
		return this.baseStream.readByte();
	}

	
	/**
	 * Only origin 0, which seeks from the beginning, needs the offset moved by this stream's
	 * origin. The other seek origins are already relative.
	 */
	public long seek(long offset, int origin)
	{
		this.ensureNotDisposed();
		
		// origin 0 seeks from the beginning, so the offset is shifted by this stream's origin
		if (origin == 0)
		{
			this.baseStream.seek(offset + this.origin, origin);
		}
		else
		{
			this.baseStream.seek(offset, origin);
		}
		
		return this.getPosition();
	}

	
	public void reset()
	{
		this.ensureNotDisposed();
		// Rewinds to the relative start, not to the start of the wrapped stream.
		this.baseStream.seek(this.origin, 0);
	}

	
	public void writeRange(byte[] buffer, int index, int count)
	{
		this.ensureNotDisposed();
		this.baseStream.writeRange(buffer, index, count);
	}

	public void write(byte[] buffer, int index, int count)
	{
		writeRange(buffer, index, count);
	}
	
    /// <summary>
    /// Copies the content of this stream to the other stream with the default buffer size.
    /// </summary>
    /// <param name="destinationStream">Destination stream.</param>
    public void copyTo(ByteStream destinationStream)
    {
    	// The full length is passed, but reading starts at the current position, so the copy stops
    	// early once the data runs out.
    	this.copyToLimited(destinationStream, BUFFER_SIZE, this.getLength());
    }
    
    /// <summary>
    /// Copies the content of this stream to the other stream with buffer of specified size.
    /// </summary>
    /// <param name="destinationStream">Destination stream.</param>
    /// <param name="bufferSize">Buffer size.</param>
    void copyToBuffered(ByteStream destinationStream, int bufferSize)
    {
    	this.copyToLimited(destinationStream, bufferSize, this.getLength());
    }
    
    
    /**
     * Copies the content of this stream to the other stream with buffer of specified size.
     * 
     * @param destinationStream
     * 
     * Destination stream.
     * 
     * @param bufferSize
     * 
     * Buffer size.
     * 
     * @param length
     * 
     * Length of the data to copy.
     */
	public void copyToLimited(ByteStream destinationStream, int bufferSize, long length)
    {
		this.ensureNotDisposed();
        
        if (destinationStream == null)
        {
            throw new ArgumentNullException("destinationStream");
        }

        // Copying into the wrapped stream itself is rejected, because the reads and writes would
        // share one position.
        if (destinationStream == this.baseStream)
        {
            throw new IllegalStateException("Saving to the same stream is not allowed.");
        }
        
        if (bufferSize <= 0)
        {
            throw new ArgumentOutOfRangeException("bufferSize", "The buffer must be positive.");
        }
        
        this.prepareCopy(destinationStream);
        
        // The buffer is capped by the length, so small copies do not allocate a full-size buffer.
        // A length of 0 gives an empty buffer and no loop passes.
        byte[] buffer = new byte[(int)MathUtil.min(bufferSize, length)];
        int bytes = 0;
        // The loop stops at the requested length or at the first read that returns 0, whichever
        // comes first. An early end is not reported.
        while (length > 0 && (bytes = this.baseStream.readInto(buffer, 0, (int)MathUtil.min(buffer.length, length))) > 0)
        {
            destinationStream.writeRange(buffer, 0, bytes);
            
            length -= bytes;
        }
    }
    
    
    /**
     * Saves the data to a file with the default buffer size.
     * 
     * @param filePath
     * Path to a file.
     */    
    public void saveToFile(String filePath)
    {
    	this.saveToFileLimited(filePath, BUFFER_SIZE, this.getLength());
    }
    
    
    /**
     * Saves the data to a file with a buffer of specified size.
     * 
     * @param filePath
     * Path to a file.
     * @param bufferSize
     * Size of a buffer.
     */
    public void saveToFileBuffered(String filePath, int bufferSize)
    {
    	this.saveToFileLimited(filePath, bufferSize, this.getLength());
    }
    
    
    /**
     * 
     * Saves the data to filesystem.
     * 
     * @param filePath
     * Path to a file.
     * 
     * @param bufferSize
     * 
     * Size of a buffer.
     * 
     * @param length
     * 
     * Length of a data to save.
     */
	public void saveToFileLimited(String filePath, int bufferSize, long length)
	{
		this.ensureNotDisposed();
		
		if (filePath == null)
        {
            throw new ArgumentNullException("filePath");
        }
        
        // rewind the base stream to the origin of this view
        this.baseStream.setPosition(this.origin);
        // The file is created before the copy starts, so a failed copy can leave a partial file
        // behind. The file is closed in every case.
        FileStream fileStream = FileSystem.create(filePath);
	
        try
        {
			this.copyToLimited(fileStream, bufferSize, length);
        }
        finally
        {
			if(fileStream != null)
			{
				fileStream.close();
			}
        }
	}
    
    
    /**
     * Copies as many bytes as remain after the current position to another stream,
     * reading them from the beginning of the data.
     *
     */
    public void copyRemainingTo(OffsetStream stream)
    {
    	// The count is measured from the current position, but the bytes are taken from relative
    	// offset 0, as the comment above says.
    	this.copyBytesTo(stream, this.getLength() - this.getPosition());
    }
    
	
	/**
	 * 
	 * Copies the defined count of bytes, taken from the beginning of the data, to another stream.
	 * 
	 * @param stream
	 * 
	 * Another stream.
	 * 
	 * @param count
	 * 
	 * Count of bytes to write.
	 */
	public void copyBytesTo(OffsetStream stream, long count)
	{
		// The whole data is loaded into memory first, so memory use grows with the stream length.
		ByteBuffer2 thisStream = new ByteBuffer2(this.toByteArray());
		
		try
		{
			long length = count;
			byte[] buffer = new byte[BUFFER_SIZE];
	    	int bytesToRead;
	    	
	    	while (length > 0)
	    	{
	    		bytesToRead = (int)MathUtil.min(buffer.length, length);
	    		if (thisStream.readInto(buffer, 0, bytesToRead) != bytesToRead)
	    		{
	    			throw new NotSupportedException(StringUtil.concat(new String[] {
	    				"Copy operation cannot complete. Cannot read ",
	    				Int32Utils.toString(bytesToRead),
	    				" bytes."}));
	    		}
	    		
	    		length -= bytesToRead;
	    		stream.writeRange(buffer, 0, bytesToRead);
	    	}
		}
		finally
		{
			if(thisStream != null)
			{
				thisStream.close();
			}
		}
	}
    
    /// <summary>
    /// Occurs before the closing of the stream.
    /// </summary>
    protected void onClosing()
    {
    }
    
    /// <summary>
    /// Occurs after stream has been closed.
    /// </summary>
    protected void onClosed()
    {
    }
    
    /// <summary>
    /// Occurs before data from current stream is copied to the destination stream.
    /// </summary>
    /// <param name="destinationStream">Destination stream.</param>
    public void prepareCopy(ByteStream destinationStream)
    {
    }
    
    /// <summary>
    /// Releases all managed objects.
    /// </summary>
    @Override
    protected void releaseManaged()
    {
        try
        {
            // Runs the base cleanup even if closing the stream throws.
            this.closeStream();
        }
        finally
        {
            super.releaseManaged();
        }
    }
    
    /// <summary>
    /// Closes the base stream if specified in <see cref="ownsStream" />.
    /// </summary>
    private void closeStream()
    {
        // The wrapped stream is closed only when this wrapper owns it. onClosed runs even if
        // closing fails.
        if (this.ownsStream)
        {
        	this.onClosing();
            try
            {
                this.baseStream.close();
            }
            finally
            {
            	this.onClosed();
            }
        }
    }
}
