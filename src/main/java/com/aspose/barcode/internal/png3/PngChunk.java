package com.aspose.barcode.internal.png3;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;
import com.aspose.barcode.internal.exceptions.FormatException;

/** 
 Base class for PNG chunk parsers.
*/
public abstract class PngChunk
{
	/** 
	 The chunk type read from the chunk header.
	*/
	protected int type;

	/** 
	 Gets the length of the chunk.
	 
	 @return The length.
	*/
	protected int length;
	/**
	 * Length of the chunk data only; the 4-byte length, 4-byte type and the trailing value are not
	 * counted.
	 */
	public int getLength()
	{
		return this.length;
	}

	public void setLength(int value)
	{
		this.length = value;
	}

	/** 
	 Gets the type (ASCII name) of the chunk.
	 
	 @return The chunk type.
	*/
	public abstract int getTypeId();

	/** 
	 Gets the end offset.
	 
	 @return The end offset.
	*/
	private int endOffset;
	protected int getEndOffset()
	{
		return this.endOffset;
	}

	protected void setEndOffset(int value)
	{
		this.endOffset = value;
	}

	/** 
	 Determines whether the associated <see cref="PngChunk"/> matches the type specified by the reader.
	 
	 @param bitmapStream The reader.
	 @return <c>true</c> if the chunk is matches the reader; otherwise, <c>false</c>.
	*/
	public boolean matchesType(BitmapStream bitmapStream)
	{
		// Skip length (origin 1: relative to the current position).
		bitmapStream.seek(4L, 1);
		return bitmapStream.readInt32() == this.getTypeId();
	}

	/** 
	 Reads the chunk and returns its data.
	 
	 @param bitmapStream The stream set at the chunk start.
	 @return The chunk data.
	*/
	public com.aspose.barcode.internal.png5.PngChunk readChunk(BitmapStream bitmapStream)
	{
		// Read the header, then save the offset where the chunk data starts.
		this.readHeader(bitmapStream);

		// Captured before parseBody so the stream can be placed past the data even if the parser
		// reads less than the full length.
		long chunkDataStartOffset = bitmapStream.getPosition();

		// Parse the chunk body.
		com.aspose.barcode.internal.png5.PngChunk values = this.parseBody(bitmapStream);

		// Set position to the end of the chunk data.
		bitmapStream.setPosition(chunkDataStartOffset + this.length);

		// Store the value that follows the chunk data.
		this.setEndOffset(bitmapStream.readInt32());

		return values;
	}

	/** 
	 Parses the chunk data.
	 
	 @param bitmapStream The bitmapStream.
	 @return The chunk as <see cref="com.aspose.barcode.internal.png5.PngChunk"/>.
	*/
	protected abstract com.aspose.barcode.internal.png5.PngChunk parseBody(BitmapStream bitmapStream);

	/** 
	 Read the chunk and set the chunk header values.
	 
	 @param bitmapStream The bitmapStream.
	*/
	private void readHeader(BitmapStream bitmapStream)
	{
		// Read the length of the chunk data.
		int chunkLength = bitmapStream.readInt32();
		// A negative length would move the data end before its start, so it is rejected before
		// anything is stored.
		if (chunkLength < 0)
		{
			throw new FormatException("Corrupt chunk.");
		}
		this.setLength(chunkLength);

		// Read the chunk id.
		this.type = bitmapStream.readInt32();
	}
}
