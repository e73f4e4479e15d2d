package com.aspose.barcode.internal.png3;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;
import com.aspose.barcode.internal.collections.ObjectList;

/** 
 Provides methods to read PNG chunks.
*/
public class ChunkReader
{
	/** 
	 The list of available parsers.
	*/
	private static final ObjectList<PngChunk> chunkParsers = new ObjectList<PngChunk>();

	/** 
	 Initializes the <see cref="ChunkReader"/> class.
	*/
	static
	{
		// Load parsers.
		chunkParsers.add(new BackgroundChunk());
		// Parsers are tried in this order and the first type match wins, so each type id must be
		// unique.
		chunkParsers.add(new CompressedTextChunk());
		chunkParsers.add(new ImageDataChunk());
		chunkParsers.add(new EndChunk());
		chunkParsers.add(new GammaChunk());
		chunkParsers.add(new HeaderChunk());
		chunkParsers.add(new ChromaticityChunk());
		chunkParsers.add(new HistogramChunk());
		chunkParsers.add(new PaletteChunk());
		chunkParsers.add(new PhysicalDimensionsChunk());
		chunkParsers.add(new SrgbChunk());
		chunkParsers.add(new TextChunk());
		chunkParsers.add(new TimeChunk());
		chunkParsers.add(new TransparencyChunk());

	}

	/** 
	 Finds the parser for the current chunk.
	 
	 @param bitmapStream Stream to be read.
	 @return The parser whose type matches the chunk, or <c>null</c> if none matches.
	*/
	public static PngChunk read(BitmapStream bitmapStream)
	{
		PngChunk chunk = null;

		BitmapStream memoryStream = null;

		try
		{
			// Probe the parsers with a separate reader over the same stream.
			memoryStream = new BitmapStream(bitmapStream.getBaseStream());

			for (int i = 0; i < chunkParsers.size(); i++)
			{
				// Rewinds before each probe because matchesType advances past the length and type
				// fields.
				memoryStream.reset();

				PngChunk curParser = newParser(chunkParsers.get(i));
				if (curParser.matchesType(memoryStream))
				{
					chunk = curParser;
					break;
				}
			}
			// Rewound once more so a found parser can read the chunk from its start.
			memoryStream.reset();
		}
		finally
		{
			if (memoryStream != null)
			{
				// Closing the probe reader may also affect the shared base stream, depending on
				// BitmapStream.
				memoryStream.close();
			}
		}

		// Null when no parser matches; a new instance is returned on every call, so its
		// fields belong to this read only.
		return chunk;
	}

	/** 
	 Creates a new parser of the same type as the given one.
	*/
	private static PngChunk newParser(PngChunk prototype)
	{
		try
		{
			return prototype.getClass().getDeclaredConstructor().newInstance();
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}
}
