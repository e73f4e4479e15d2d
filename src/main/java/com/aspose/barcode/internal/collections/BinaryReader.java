package com.aspose.barcode.internal.collections;

import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.arrays.ByteConverter;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.arrays.UnmanagedAttribute;

/// <summary>
/// Reads primitive data types as binary values.
/// </summary>
public class BinaryReader {
    private ContextReader stream;

    private BinaryReader() {
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="T:System.IO.BinaryReader"/> class that 
    /// is based on the specified stream.
    /// </summary>
    /// 
    /// <param name="input">The input stream.</param>
    public BinaryReader(ByteStream input) {
        // All reads go through this reader; getBaseStream exposes the same stream, so reads made
        // there move this reader's position too.
        stream = new ContextReader(input);
    }

    /// <summary>
    /// Gets the underlying stream.
    /// </summary>
    public final ByteStream getBaseStream() {
        return stream.getBaseStream();
    }

    /// <summary>
    /// Reads a 4-byte signed integer from the current stream and advances the current 
    /// position of the stream by four bytes.
    /// </summary>
    /// 
    /// <returns>
    /// A 4-byte signed integer read from the current stream.
    /// </returns>
    public final int readInt() {
        // Each value is passed through ByteOrder2.swap, reversing the byte order the underlying
        // reader gives.
        return ByteOrder2.swap(stream.readInt32());
    }

    /// <summary>
    /// Reads an 8-byte signed integer from the current stream and advances the current 
    /// position of the stream by eight bytes.
    /// </summary>
    /// 
    /// <returns>
    /// An 8-byte signed integer read from the current stream.
    /// </returns>
    @UnmanagedAttribute(enabled = false)
    public final long readInt64() {
        return ByteOrder2.swap(stream.readInt64());
    }

    /// <summary>
    /// Reads a 2-byte signed integer from the current stream and advances the current 
    /// position of the stream by two bytes.
    /// </summary>
    /// 
    /// <returns>
    /// A 2-byte signed integer read from the current stream.
    /// </returns>
    public final short readInt16() {
        return ByteOrder2.swap(stream.readInt16());
    }

    public final int readUInt16() {
        return readInt16() & 0xFFFF;
    }

    /// <summary>
    /// Reads a 4-byte unsigned integer from the current stream and advances the position 
    /// of the stream by four bytes.
    /// </summary>
    /// 
    /// <returns>
    /// A 4-byte unsigned integer read from this stream.
    /// </returns>
    @UnmanagedAttribute(enabled = false)
    public final int readUInt32() {
        return ByteOrder2.swapUnsigned(stream.readUInt32());
    }

    /// <summary>
    /// Reads a 4-byte floating point value from the current stream and advances the 
    /// current position of the stream by four bytes.
    /// </summary>
    /// 
    /// <returns>
    /// A 4-byte floating point value read from the current stream.
    /// </returns>
    public final float readSingle() {
        byte[] bytes = readBytes(4);
        // Reverses the four bytes before decoding, matching the swap used by the integer reads.
        SystemArray.reverse(SystemArray.wrap(bytes));
        return ByteConverter.readFloat(bytes, 0);
    }

    /// <summary>
    /// Reads a Boolean value from the current stream and advances the current position 
    /// of the stream by one byte.
    /// </summary>
    /// 
    /// <returns>
    /// true if the byte is nonzero; otherwise, false.
    /// </returns>
    public final boolean readBoolean() {
        return stream.readBoolean();
    }

    /// <summary>
    /// Reads a 2-byte character from the current stream, reversing its byte order, 
    /// and advances the current position of the stream by two bytes.
    /// </summary>
    /// 
    /// <returns>
    /// A character read from the current stream.
    /// </returns>
    public final char readChar() {
        byte[] bytes = readBytes(2);
        // Same byte reversal as readSingle, for two bytes.
        SystemArray.reverse(SystemArray.wrap(bytes));
        return ByteConverter.readChar(bytes, 0);
    }

    /// <summary>
    /// Reads the specified number of characters from the current stream and returns the 
    /// data in a character array.
    /// </summary>
    /// 
    /// <param name="count">
    /// The number of characters to read.
    /// </param>
    /// 
    /// <returns>
    /// A character array containing the data read from the underlying stream.
    /// </returns>
    public final char[] readCharsRaw(int count) {
        // Unlike readChars, this leaves character decoding to the underlying reader with no byte
        // swap.
        return stream.readCharArray(count);
    }

    /// <summary>
    /// Reads the next byte from the current stream and advances the current position 
    /// of the stream by one byte.
    /// </summary>
    /// 
    /// <returns>
    /// The next byte read from the current stream.
    /// </returns>
    public final byte readByte() {
        return stream.readByte();
    }

    /// <summary>
    /// Reads the specified number of bytes from the current stream into a byte array 
    /// and advances the current position by that number of bytes.
    /// </summary>
    /// 
    /// <param name="count">
    /// The number of bytes to read.
    /// </param>
    /// 
    /// <returns>
    /// A byte array containing data read from the underlying stream.
    /// </returns>
    public final byte[] readBytes(int count) {
        return stream.readBytes(count);
    }

    /// <summary>
    /// Reads a signed byte from this stream and advances the current position of the 
    /// stream by one byte.
    /// </summary>
    /// 
    /// <returns>
    /// A signed byte read from the current stream.
    /// </returns>
    @UnmanagedAttribute(enabled = false)
    public final byte readSByte() {
        return stream.readSignedByte();
    }

    /// <summary>
    /// Reads from the current stream the specified number of bytes, starting at the 
    /// specified index in the specified byte array.
    /// </summary>
    /// 
    /// <param name="buffer">
    /// An array of type <see cref="T:System.Byte"/>.
    /// </param>
    /// <param name="index">
    /// The index in the buffer at which to begin writing.
    /// </param>
    /// <param name="count">
    /// The number of bytes to read.
    /// </param>
    /// 
    /// <returns>
    /// The number of bytes read.
    /// </returns>
    public final int read(byte[] buffer, int index, int count) {
        return stream.readBytes(buffer, index, count);
    }

    /// <summary>
    /// Reads the specified number of characters from the current stream, one byte 
    /// per character.
    /// </summary>
    /// 
    /// <param name="count">
    /// The number of characters to read.
    /// </param>
    /// 
    /// <returns>
    /// A character array containing the characters read.
    /// </returns>
    public final char[] readChars(int count) {
        char[] chars = new char[count];

        for (int i = 0; i < chars.length; i++) {
            // Masking with 255 gives values 0 to 255 with no sign extension; a negative count
            // throws when the array is created.
            chars[i] = (char) (stream.readByte() & 255);
        }

        return chars;
    }
}
