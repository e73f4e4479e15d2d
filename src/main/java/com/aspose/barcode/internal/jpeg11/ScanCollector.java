/*
 * Writes a stream as APP2 segments (0xFF 0xE2) tagged ICC_PROFILE, and reads such segments back
 * into an in-memory buffer. writeChunks splits the source into pieces of at most 65515 bytes, each
 * preceded by the 12-byte identifier, a 1-based sequence number and the chunk count.
 * readIccProfile consumes one segment and appends its data after those 14 bytes when the
 * identifier matches, so repeated calls concatenate chunks in read order.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.jpeg7.IntMath;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.xmp.XmpCharsetException;
import com.aspose.barcode.internal.xmp.XmpException;

public class ScanCollector
{
	/**
	 * 65515 data bytes plus 12 identifier bytes, 2 counter bytes and the 2-byte length make 65531,
	 * which fits a 16-bit length.
	 */
	private static final int MAX_CHUNK_LENGTH = 65515;

	private final ByteBuffer2 buffer = new ByteBuffer2();

	public final ByteBuffer2 getBuffer()
	{
		return buffer;
	}

	public static void writeChunks(ByteStream source, ByteStream stream)
	{
		source.seek(0, 0);
		// Example: 140000 bytes give 3 chunks of 65515, 65515 and 8970 bytes.
		long chunkCount = IntMath.ceilDiv((int)source.getLength(), MAX_CHUNK_LENGTH);

		for (int chunkIndex = 1; chunkIndex <= chunkCount; chunkIndex++)
		{
			stream.writeByte((byte)0xFF);
			stream.writeByte((byte)0xE2);

			ByteBuffer2 chunk = new ByteBuffer2();
			try
			{
				byte[] buffer = new byte[MAX_CHUNK_LENGTH];
				int count = source.read(buffer, 0, buffer.length);
				byte[] data = new byte[] 
				{ 
					(byte)'I', (byte)'C', (byte)'C', (byte)'_', (byte)'P', (byte)'R', (byte)'O', (byte)'F', (byte)'I', (byte)'L', (byte)'E', (byte)0 
				};

				chunk.write(data, 0, data.length);
				chunk.writeByte((byte)chunkIndex);
				chunk.writeByte((byte)chunkCount);
				chunk.write(buffer, 0, count);

				// The length counts its own two bytes but not the marker.
				int chunkSize = (int)chunk.getLength() + 2;
				stream.writeByte((byte)((chunkSize >> 8) & 0xFF));
				stream.writeByte((byte)(chunkSize & 0xFF));
				stream.write(chunk.toByteArray(), 0, (int)chunk.getLength());
			}
			finally
			{
				if (chunk != null)
				{
					chunk.close();
				}
			}
		}
	}

	public final void readIccProfile(ByteReader reader)
	{
		int[] tempRef_len = new int[] { 0 };
		reader.readUInt16(tempRef_len);
		int len = tempRef_len[0];
		// The length field includes its own two bytes.
		len -= 2;
		ByteBuffer2 chunk = new ByteBuffer2();
		int size = len;
		// Reads until the whole payload is in; throws if the reader runs dry first.
		while (size > 0)
		{
			byte[] buffer = new byte[len];
			if (!reader.hasAvailable())
			{
				throw new XmpException("Cannot parse file.", new XmpCharsetException("Not enough data in stream."));
			}
			int count = reader.readBytes(buffer, 0, size);
			chunk.write(buffer, 0, count);
			size -= count;
		}

		chunk.seek(0, 0);
		byte[] data = new byte[12];
		chunk.read(data, 0, data.length);
		// Only the first 11 bytes are compared; the twelfth is the terminator. Other segments are
		// read and dropped.
		if (StringUtil.equals(com.aspose.barcode.internal.ms.System.Text.Encoding.getASCII().getString(data, 0, data.length - 1), "ICC_PROFILE"))
		{
			chunk.readByte(); // Seq no
			chunk.readByte(); // Total chunks
			buffer.write(chunk.getBuffer(), (int)chunk.getPosition(), (int)(chunk.getLength() - chunk.getPosition()));
		}
	}
}
