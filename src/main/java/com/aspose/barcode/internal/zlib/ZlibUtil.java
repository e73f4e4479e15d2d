package com.aspose.barcode.internal.zlib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

/// <summary>
/// This class provides methods to compress data into ZLIB compressed block, 
/// or uncompress data from ZLIB compressed block.
/// </summary>
class ZlibUtil {
    /// <summary>
    /// Compresses data into ZLIB compressed block.
    /// </summary>
    /// <param name="data">The data which is to be compressed.</param>
    /// <returns>The ZLIB compressed block data.</returns>
    public static byte[] deflate(byte[] data, int level) throws IOException {
        // Produces a complete zlib stream, header and checksum included.
        Deflater deflater = new Deflater(level);
        deflater.setInput(data);

        // Sized to the input as a first guess; the stream grows if compressed data turns out
        // larger.
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        deflater.finish();

        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            // Loops because one deflate call fills at most 1024 bytes; finished only turns true
            // after the trailer is written.
            int count = deflater.deflate(buffer);
            out.write(buffer, 0, count);
        }
        out.close();

        return out.toByteArray();
    }

    /**
     * Same zlib output as deflate, but fed through a DeflaterOutputStream in 1024-byte slices.
     */
    public static byte[] deflateChunked(byte[] data, int level) throws IOException {
        Deflater deflater = new Deflater(level);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        DeflaterOutputStream compressor = new DeflaterOutputStream(out, deflater);

        int bufferSize = 1024;
        for (int i = 0; i < data.length; i += 1024) {
            int maxBufferSize = 1024;
            // The last slice is shortened, for example 2500 bytes gives slices of 1024, 1024 and
            // 452.
            if (i + maxBufferSize > data.length) {
                maxBufferSize = data.length - i;
            }
            compressor.write(data, i, maxBufferSize);
        }

        compressor.finish();
        compressor.close();

        return out.toByteArray();
    }

    /// <summary>
    /// Compresses data and strips the two-byte ZLIB header and the four-byte trailing checksum.
    /// </summary>
    public static byte[] deflateRaw(byte[] data, int level) throws IOException {
        Deflater deflater = new Deflater(level);
         
        // provide the input to compress for this deflator
        deflater.setInput(data, 0, data.length);
        deflater.finish();
         
        // now, compress the input
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        byte[] chunk = new byte[1024];
        while (!deflater.finished()) {
            int count = deflater.deflate(chunk);
            bos.write(chunk, 0, count);
        }
        byte[] buffer = bos.toByteArray();
        int totalOut = buffer.length;
        // Drops the 2-byte zlib header and the 4-byte Adler-32 trailer, leaving raw deflate data.
        byte[] out = new byte[totalOut - 6];

        System.arraycopy(buffer, 2, out, 0, totalOut - 6);
         
        return out;
    }


    /// <summary>
    /// Uncompresses data from ZLIB compressed block.
    /// </summary>
    /// <param name="compressedData">The ZLIB compressed block data.</param>
    /// <returns>The uncompressed data.</returns>
    public static byte[] inflate(byte[] compressedData)
            throws IOException, DataFormatException {
        // create a decompressor
        Inflater decompressor = new Inflater();
         
        // give the decompressor the data to decompress
        decompressor.setInput(compressedData);
 
        // create an expandable byte array to hold the decompressed data
        ByteArrayOutputStream bao = new ByteArrayOutputStream(compressedData.length);
         
        // decompress the data

        byte[] buf = new byte[1024];
        // Input that ends before the stream is complete makes inflate return 0 without
        // finishing; that is reported as a format error.
        while (!decompressor.finished()) {
            int count = decompressor.inflate(buf);
            if (count == 0 && !decompressor.finished() && (decompressor.needsInput() || decompressor.needsDictionary())) {
                throw new DataFormatException("Incomplete or dictionary-dependent zlib data");
            }
            bao.write(buf, 0, count);
        }
        bao.close();
         
        // get the decompressed data
        return bao.toByteArray();
    }
}
