/*
 * Chunk whose encodeData always throws NotImplementedException, so writeTo on it fails before
 * anything reaches the stream.
 */
package com.aspose.barcode.internal.png5;

public class UnsupportedChunk extends PngChunk
{
	@Override
	protected byte[] encodeData()
	{
		throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
	}
}
