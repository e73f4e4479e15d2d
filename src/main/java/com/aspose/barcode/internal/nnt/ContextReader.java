package com.aspose.barcode.internal.nnt;

import com.aspose.barcode.internal.arrays.ArrayCopy;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.Decimal;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.EndOfStreamException;
import com.aspose.barcode.internal.exceptions3.InvalidItemFormatException;
import com.aspose.barcode.internal.exceptions3.IOException2;
import com.aspose.barcode.internal.exceptions3.ObjectDisposedException;
import com.aspose.barcode.internal.ms.System.Text.Decoder;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

/**
 * Reads primitive values and text from a ByteStream. Multi-byte numbers are little-endian,
 * characters are decoded with the reader's encoding, and strings carry a 7-bit encoded byte-length
 * prefix.
 */
public class ContextReader implements CloseableIterator {
    private ByteStream stream;
    private Encoding encoding;
    private byte[] buffer;
    private final Decoder decoder;
    private char[] charBuffer;
    private byte[] byteBuffer;
    private static final int CHAR_BUFFER_SIZE = 128;

    private boolean closed;
    private static final boolean DEBUG = false;

    public ContextReader(ByteStream stream) {
        this(stream, Encoding.getUTF8());
    }

    public ContextReader(ByteStream stream, Encoding encoding) {
        if (stream == null || encoding == null) {
            throw new ArgumentNullException("Input or Encoding is a null reference.");
        }
        if (!stream.canRead()) {
            throw new ArgumentException("The stream doesn't support reading.");
        }
        this.stream = stream;
        this.encoding = encoding;
        this.decoder = encoding.getDecoder();

        // Must hold at least 16 bytes because readDecimal fills 16 at once, and at least one
        // encoded character so decodeChars can start without growing it.
        this.buffer = new byte[Math.max(16, encoding.getMaxByteCount(1))];
    }

    /** Returns underlying stream.
    *
    */
    public ByteStream getStream() {
        return stream;
    }

    public ByteStream getBaseStream() {
        return getStream();
    }

    /** Closes the ContextReader and the underlying stream.
    * Further reads will throw an ObjectDisposedException.
    *
    */
    public void close() {
        // dispose nulls the stream, so every later read finds stream == null with closed set and
        // throws ObjectDisposedException.
        dispose(true);
        closed = true;
    }

    protected void dispose(boolean disposing) {
        // Dispose managed resources
        if (disposing) {
            if (stream != null) {
                stream.release();
            }
        }

        // The read methods rely on this flag to tell a disposed reader from one whose stream is
        // missing for another reason.
        closed = true;

        // Set large fields to null.
        buffer = null;
        encoding = null;
        stream = null;
        charBuffer = null;
    }

    @Override
    public void dispose() {
        dispose(true);
    }

    /**
     * Reads exactly count bytes into buffer starting at 0, looping because one read may return
     * fewer. A zero-length read throws EndOfStreamException, so a partial fill never returns.
     * count may not exceed buffer.length.
     */
    protected void fillBuffer(int count) {
        if (count > buffer.length)
            throw new ArgumentOutOfRangeException("numBytes");

        if (closed)
            throw new ObjectDisposedException("BinaryReader", "Cannot read from a closed BinaryReader.");

        if (stream == null)
            throw new IOException2("Stream is invalid");

        int numBytes = 0;
        int bytesRead = 0;
        while (bytesRead < count) {
            numBytes = stream.read(buffer, bytesRead, count - bytesRead);
            if (numBytes == 0)
                throw new EndOfStreamException();

            bytesRead += numBytes;
        }
    }

    /** Returns the next available character and does not advance the
    * stream position. Returns -1 if the stream cannot seek.
    *
    */
    public int peekChar() {
        // A null stream after close means disposal; otherwise it is reported as an invalid stream.
        if (stream == null) {
            if (closed)
                throw new ObjectDisposedException("BinaryReader", "Cannot read from a closed BinaryReader.");
            else
                throw new IOException2("Stream is invalid");
        }

        // Without seeking the consumed bytes cannot be pushed back, so -1 is returned.
        if (!stream.canSeek())
            return -1;

        char[] ch = new char[1];
        int numBytes = 0;
        int[] charBytes = new int[] { 0 };
        numBytes = decodeChars(ch, 0, 1, charBytes);
        // Rewinds by every byte decodeChars took, including bytes of an incomplete sequence cut
        // off by the end of the stream.
        stream.setPosition(stream.getPosition() - charBytes[0]);
        if (numBytes == 0)
            return -1;
        else
            return ch[0];
    }

    /** Reads the next character from the current stream and advances the
    * current position of the stream in accordance with the Encoding used
    * and perhaps the specific characters being read from the stream.
    * 
    *
    */
    public int read() {
        // charBuffer is shared with readString, which may have already replaced it with a larger
        // array.
        if (charBuffer == null) // Lazily allocate the char buffer
            charBuffer = new char[CHAR_BUFFER_SIZE];

        if (readChars(charBuffer, 0, 1) == 0)
            return -1;
        return charBuffer[0];
    }

    public int readBytes(byte[] buffer, int index, int count) {
        if (stream == null) {
            if (closed)
                throw new ObjectDisposedException("BinaryReader", "Cannot read from a closed BinaryReader.");
            else
                throw new IOException2("Stream is invalid");
        }

        if (buffer == null)
            throw new ArgumentNullException("buffer is null");
        if (index < 0)
            throw new ArgumentOutOfRangeException("index is less than 0");
        if (count < 0)
            throw new ArgumentOutOfRangeException("count is less than 0");
        if (buffer.length - index < count)
            throw new ArgumentException("buffer is too small");

        return stream.read(buffer, index, count);
    }

    /** Reads up to count characters from the current stream into buffer,
    * starting at index, and returns the number of characters read.
    * 
    *
    */
    public int readChars(char[] buffer, int index, int count) {
        if (stream == null) {
            if (closed)
                throw new ObjectDisposedException("BinaryReader", "Cannot read from a closed BinaryReader.");
            else
                throw new IOException2("Stream is invalid");
        }

        if (buffer == null)
            throw new ArgumentNullException("buffer is null");
        if (index < 0)
            throw new ArgumentOutOfRangeException("index is less than 0");
        if (count < 0)
            throw new ArgumentOutOfRangeException("count is less than 0");
        if (buffer.length - index < count)
            throw new ArgumentException("buffer is too small");

        // May return fewer than count characters at end of stream, and 0 when nothing is left.
        return decodeChars(buffer, index, count, new int[] { 0 });
    }

    /**
     * Decodes up to count characters byte by byte; charsConsumed[0] receives
     * the number of bytes taken from the stream.
     */
    private int decodeChars(char[] buffer, int index, int count, int[] charsConsumed) {
        int nRead = 0;
        charsConsumed[0] = 0;

        while (nRead < count) {
            int read1 = 0;
            do {
                // Grows the scratch area when a sequence is longer than its current size.
                ensureCapacity(read1 + 1);
                int next = stream.readByte();
                if (next == -1) {
                    // Bytes of an unfinished sequence are consumed but produce no character.
                    return nRead;
                }
                this.buffer[read1++] = (byte) next;
                charsConsumed[0]++;
                // The whole accumulated sequence is decoded again from offset 0 each time.
                int nCharsDecoded = encoding.getChars(this.buffer, 0, read1, buffer, index + nRead);

                // an incomplete byte sequence decodes to U+FFFD, so keep reading bytes
                if (!(nCharsDecoded == 1 && buffer[index + nRead] == 0xfffd) && (nCharsDecoded > 0)) {
                    ++nRead;
                    break;
                }
            }
            while (true);
        }
        return nRead;
    }

    /**
     * Seven bits per byte, lowest group first; a set high bit means another byte follows. Example:
     * 0xAC 0x02 gives 0x2C | (0x02 << 7) = 300. Five bytes cover 32 bits, and a fifth byte that
     * still has its high bit set throws.
     */
    protected int read7BitEncodedInt() {
        // Read out an Int32 7 bits at a time.  The high bit
        // of the byte when on means to continue reading more bytes.
        int result = 0;
        int shift = 0;
        int count;
        // Check for a corrupted stream.  Read a max of 5 bytes.
        for (count = 0; count < 5; count++) {
            byte b = readByte();
            // Masking with 0xff first stops the signed byte from sign-extending.
            result |= (b & 0xff & 0x7F) << shift;
            shift += 7;
            if ((b & 0xff & 0x80) == 0)
                break;
        }

        if (count < 5)
            return result;
        throw new InvalidItemFormatException("Too many bytes in what should have been a 7 bit encoded Int32.");
    }

    /** Reads a boolean from the current stream, advancing the
    * current byte pos by 1.
    * 
    *
    */
    public boolean readBoolean() {
        return readByte() != 0;
    }

    /** Reads a byte from the current stream, advancing the current
    * byte pos by 1.
    * 
    *
    */
    public byte readByte() {
        fillBuffer(1);
        return buffer[0];
    }

    /** Reads a signed byte from the current stream advancing the current
    * stream position by 1.
    * 
    *
    */
    public byte readSignedByte() {
        fillBuffer(1);
        return buffer[0];
    }

    public byte[] readBytes(int count) {
        return readBytesOf(count);
    }

    /** Read in a byte array of given length.
    * 
    * @throws ArgumentOutOfRangeException If the byte array count is
    * negative.
    *
    */
    public byte[] readBytesOf(int count) {
        // Unlike fillBuffer, a short stream yields a shorter array instead of throwing, and an
        // empty array at end of stream.
        if (stream == null) {
            if (closed)
                throw new ObjectDisposedException("BinaryReader", "Cannot read from a closed BinaryReader.");
            else
                throw new IOException2("Stream is invalid");
        }
        if (count < 0)
            throw new ArgumentOutOfRangeException("count is less than 0");

        byte[] result = new byte[count];

        int numRead = 0;
        while (numRead < count) {
            int n = stream.read(result, numRead, count - numRead);
            if (n == 0)
                break;
            numRead += n;
        }

        if (numRead != count) {
            // trim array accordingly
            byte[] copy = new byte[numRead];
            ArrayCopy.copy(result, 0, copy, 0, numRead);
            result = copy;
        }
        return result;
    }

    /** Reads a character from the current stream, advancing the
    * current position of the stream in accordance with the Encoding used
    * and perhaps the specific characters being read from the stream.
    * 
    *
    */
    public char readChar() {
        char[] charArray = readCharArray(1);

        assert charArray.length == 1;

        return charArray[0];
    }

    public char[] readCharArray(int count) {
        if (count < 0)
            throw new ArgumentOutOfRangeException("count is less than 0");

        // A zero count returns without touching the stream.
        if (count == 0)
            return new char[0];
        char[] chars = new char[count];
        int n = readChars(chars, 0, count);
        // Only a read that yields no characters at all throws; a partial read returns a trimmed
        // array.
        if (n == 0)
            throw new EndOfStreamException();
        if (n != chars.length) {
            char[] copy = new char[n];
            SystemArray.arrayCopy(chars, 0, copy, 0, n);
            chars = copy;
        }
        return chars;
    }

    /** Reads count characters from the stream using encoding for conversion, starting at
    * the current position of the stream.
    * 
    *
    */
    public char[] readCharsUsing(int count, Encoding enc) {

        assert enc != null;

        // decodeChars reads the encoding field, so swapping it here is how enc takes effect for
        // this call.
        Encoding enc0 = encoding;
        encoding = enc;
        char[] result = readCharArray(count);
        encoding = enc0;

        return result;
    }

    /** Reads a decimal value from the current stream,
    * advancing the current position of the stream by
    * sixteen bytes.
    * 
    *
    */
    public Decimal readDecimal() {
        fillBuffer(16);

        // Four little-endian 32-bit words, word0 from bytes 0–3.
        int word0 = (((buffer[0] & 0xff)) | ((buffer[1] & 0xff) << 8) | ((buffer[2] & 0xff) << 16) | ((buffer[3] & 0xff) << 24));
        int word1 = (((buffer[4] & 0xff)) | ((buffer[5] & 0xff) << 8) | ((buffer[6] & 0xff) << 16) | ((buffer[7] & 0xff) << 24));
        int word2 = (((buffer[8] & 0xff)) | ((buffer[9] & 0xff) << 8) | ((buffer[10] & 0xff) << 16) | ((buffer[11] & 0xff) << 24));
        int word3 = (((buffer[12] & 0xff)) | ((buffer[13] & 0xff) << 8) | ((buffer[14] & 0xff) << 16) | ((buffer[15] & 0xff) << 24));

        int[] one = new int[] {word0, word1, word2, word3};
        return new Decimal(one);
    }

    /** Reads a double value from the current stream,
    * advancing the current position of the stream by
    * eight bytes.
    * 
    *
    */
    public double readDouble() {
        return Double.longBitsToDouble(readInt64());
    }

    /** Reads a short value from the current stream,
    * advancing the current position of the stream by
    * two bytes.
    * 
    *
    */
    public short readInt16() {
        fillBuffer(2);
        // Bytes 0x34 0x12 give 0x1234; the short cast keeps the sign, so 0xFF 0xFF gives -1.
        return (short) (((buffer[0] & 0xff)) | ((buffer[1] & 0xff) << 8));
    }

    public short readShort() {
        return readInt16();
    }

    /** Reads an int value from the current stream,
    * advancing the current position of the stream by
    * four bytes.
    * 
    *
    */
    public int readInt32() {
        fillBuffer(4);
        return ((buffer[0] & 0xff)) | ((buffer[1] & 0xff) << 8) | ((buffer[2] & 0xff) << 16) | ((buffer[3] & 0xff) << 24);
    }

    public int readInt() {
        return readInt32();
    }

    /** Reads a long value from the current stream,
    * advancing the current position of the stream by
    * eight bytes.
    * 
    *
    */
    public long readInt64() {
        // Low word first. readUInt32 masks each half, so u0 cannot sign-extend into the high 32
        // bits.
        long u0 = readUInt32();
        long u32 = readUInt32();
        return (u32 << 32) | u0;
    }

    /** Reads a string from the current stream.  The
    * string is prefixed with the length, encoded as an int seven bits at
    * a time.
    * 
    * @throws EndOfStreamException The end of the stream is reached.
    *
    */
    public String readString() {
        int currPos = 0;
        int n, charsRead, stringLength;
        char[] tmpCharBuffer;
        int readLength;
        StringBuilder sb = null;

        // Length of the string in bytes, not chars
        stringLength = read7BitEncodedInt();

        if (stringLength < 0) {
            throw new IOException2("Invalid binary file (string len < 0)");
        }

        // An empty string consumes only the length prefix.
        if (stringLength == 0)
            return StringUtil.empty;

        if (byteBuffer == null) {
            // Runs once, guarded by byteBuffer, and replaces any charBuffer that read() allocated.
            charBuffer = new char[encoding.getMaxByteCount(CHAR_BUFFER_SIZE)];
            byteBuffer = new byte[CHAR_BUFFER_SIZE];
        }

        tmpCharBuffer = charBuffer;

        // Read at most CHAR_BUFFER_SIZE bytes at a time; a string that fits
        // in a single chunk is returned without a StringBuilder.
        do {
            readLength = stringLength - currPos;

            readLength = Math.min(CHAR_BUFFER_SIZE, readLength);

            n = stream.read(byteBuffer, 0, readLength);
            if (n == 0)
                throw new EndOfStreamException();

            // The decoder comes from the constructor's encoding, so readCharsUsing's temporary
            // switch does not apply to strings.
            charsRead = decoder.getChars(byteBuffer, 0, n, tmpCharBuffer, 0);

            // A string whose bytes all arrive in the first chunk skips the StringBuilder.
            if (sb == null && (n == stringLength)) {
                return StringUtil.charRangeToString(tmpCharBuffer, 0, charsRead);
            }

            if (sb == null)
                sb = new StringBuilder(stringLength);

            sb.append(tmpCharBuffer, 0, charsRead);
            currPos += n;
        } while (currPos < stringLength);

        return sb.toString();
    }

    /** Reads a float value from the current stream,
    * advancing the current position of the stream by
    * four bytes.
    * 
    *
    */
    public float readSingle() {
        return Float.intBitsToFloat(readInt32());
    }

    public float readFloat() {
        return readSingle();
    }

    /** Reads an unsigned short value from the current stream,
    * advancing the current position of the stream by
    * two bytes.
    * 
    *
    */
    public int readUInt16() {
        fillBuffer(2);
        // Unsigned result in 0..65535.
        return (((buffer[0] & 0xff)) | ((buffer[1] & 0xff) << 8));
    }

    /** Reads an unsigned int value from the current stream,
    * advancing the current position of the stream by
    * four bytes.
    * 
    *
    */
    public long readUInt32() {
        // The mask keeps 0..4294967295; bytes FF FF FF FF give 4294967295 instead of -1.
        return readInt32() & 0x00000000ffffffffL;
    }

    /** Reads an unsigned long value from the current stream,
    * advancing the current position of the stream by
    * eight bytes.
    * 
    *
    */
    public long readUInt64() {
        fillBuffer(8);

        long word0 = (((buffer[0] & 0xff)) | ((buffer[1] & 0xff) << 8) | ((buffer[2] & 0xff) << 16) | ((buffer[3] & 0xff) << 24));
        long word1 = (((buffer[4] & 0xff)) | ((buffer[5] & 0xff) << 8) | ((buffer[6] & 0xff) << 16) | ((buffer[7] & 0xff) << 24));

        // word0 sign-extends when widened, hence the mask; the sign-extended bits of word1 are
        // shifted out by << 32.
        long x = ((word0 & 0xffffffffL) | (word1 << 32));
        return x;
    }

    private void ensureCapacity(int i) {
        // Grows to exactly i bytes, one byte beyond the current size per call from decodeChars.
        if (buffer.length <= i) {
            byte[] copy = new byte[i];
            ArrayCopy.copy(buffer, 0, copy, 0, buffer.length);
            buffer = copy;
        }
    }
}
