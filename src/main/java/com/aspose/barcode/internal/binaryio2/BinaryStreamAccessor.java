/*
 * Reads and writes byte runs, numbers and encoded text on a ByteStream, and edits streams by
 * inserting or removing byte ranges. Every read goes through readBytes, which demands the full
 * count, and the number readers may reverse those bytes before ByteConverter decodes them. Text
 * uses the one Encoding fixed at construction. Reads and writes start at the stream's current
 * position, except insertBytes and removeRange, which seek for themselves.
 */
package com.aspose.barcode.internal.binaryio2;

import com.aspose.barcode.internal.arrays.ByteConverter;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.xmp.XmpException;

public class BinaryStreamAccessor {
    private final Encoding encoding;

    public BinaryStreamAccessor(Encoding encoding) {
        if (encoding == null) {
            throw new ArgumentNullException("encoding");
        }
        this.encoding = encoding;
    }

    public final Encoding getEncoding() {
        return this.encoding;
    }

    /**
     * Throws XmpException whenever the single read call returns anything other than count, so a
     * short read near the end of the stream fails instead of returning a partly filled array.
     */
    public final byte[] readBytes(ByteStream input, int count) {
        if (input == null) {
            throw new ArgumentNullException("input");
        }
        byte[] data = new byte[count];
        if (input.read(data, 0, count) != data.length) {
            throw new XmpException("Invalid bytes count.");
        }
        return data;
    }

    public final String readString(ByteStream input, int count) {
        if (input == null) {
            throw new ArgumentNullException("input");
        }
        byte[] buffer = readBytes(input, count);
        return this.encoding.getString(buffer, 0, buffer.length);
    }

    /**
     * Reads count bytes, reverses them in place when isMotorolaFormat is set, then decodes from
     * index 0 with ByteConverter.readUInt32; for example 01 02 03 04 with the flag set is decoded
     * as 04 03 02 01.
     */
    public final long readLong(ByteStream input, int count, boolean isMotorolaFormat) {
        if (input == null) {
            throw new ArgumentNullException("input");
        }
        byte[] bytes = readBytes(input, count);
        if (isMotorolaFormat) {
            SystemArray.reverse(SystemArray.wrap(bytes));
        }
        return ByteConverter.readUInt32(bytes, 0);
    }

    /**
     * Same read-and-reverse steps as readLong, decoded with ByteConverter.readInt32.
     */
    public final int readUInt(ByteStream input, int count, boolean isMotorolaFormat) {
        if (input == null) {
            throw new ArgumentNullException("input");
        }
        byte[] bytes = readBytes(input, count);
        if (isMotorolaFormat) {
            SystemArray.reverse(SystemArray.wrap(bytes));
        }
        return ByteConverter.readInt32(bytes, 0);
    }

    /**
     * Same steps again, decoded with ByteConverter.readUInt16.
     */
    public final int readInt(ByteStream input, int count, boolean isMotorolaFormat) {
        if (input == null) {
            throw new ArgumentNullException("input");
        }
        byte[] bytes = readBytes(input, count);
        if (isMotorolaFormat) {
            SystemArray.reverse(SystemArray.wrap(bytes));
        }
        return ByteConverter.readUInt16(bytes, 0);
    }

    public final void writeBytes(ByteStream input, byte[] bytes) {
        if (input == null) {
            throw new ArgumentNullException("input");
        }
        input.write2(bytes, 0, bytes.length);
    }

    /**
     * Reverses the bytes from getUInt16Bytes when littleEndian is set, then writes them at the
     * current position.
     */
    public final void writeInt(ByteStream input, int value, boolean littleEndian) {
        if (input == null) {
            throw new ArgumentNullException("input");
        }
        byte[] bytes = ByteConverter.getUInt16Bytes(value);
        if (littleEndian) {
            SystemArray.reverse(SystemArray.wrap(bytes));
        }
        writeBytes(input, bytes);
    }

    /**
     * Makes room by rewriting the tail: it saves everything from pos to the end, seeks back, then
     * writes bytes followed by the saved tail. For a 10-byte stream, pos 4 and 3 new bytes, the
     * 6-byte tail lands at index 7 and the stream ends at 13.
     */
    public final void insertBytes(ByteStream stream, long pos, byte[] bytes) {
        if (stream == null) {
            throw new ArgumentNullException("input");
        }
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        stream.seek(pos, 0);
        byte[] rest = readBytes(stream, (int) (stream.getLength() - pos));
        stream.seek(pos, 0);
        writeBytes(stream, bytes);
        writeBytes(stream, rest);
    }

    public final void writeString(ByteStream input, String value) {
        if (input == null) {
            throw new ArgumentNullException("input");
        }
        writeBytes(input, this.encoding.getBytes(value));
    }

    public final ByteStream removeRange(ByteStream stream, long pos, int len) {
        if (stream == null) {
            throw new ArgumentNullException("input");
        }
        // The kept bytes go to this new buffer, which is returned; the source keeps its bytes and
        // ends positioned at its length.
        ByteStream writer = new ByteBuffer2();
        stream.seek(0L, 0);
        while (stream.getPosition() < stream.getLength()) {
            // The position is tested before the byte is read, so index i is dropped when pos < i
            // <= pos + len; with pos 2 and len 3, indices 3, 4 and 5 are dropped and index 2 is
            // kept.
            boolean isDiff = (stream.getPosition() > pos) && stream.getPosition() <= pos + len;
            byte currentByte = (byte) stream.readByte();
            if (!isDiff) {
                writer.writeByte(currentByte);
            }
        }
        return writer;
    }

    /**
     * Returns false at once on differing lengths, otherwise stops at the first differing byte; two
     * empty arrays are equal.
     */
    public final boolean bytesEqual(byte[] first, byte[] second) {
        if (first == null) {
            throw new ArgumentNullException("first");
        }
        if (second == null) {
            throw new ArgumentNullException("second");
        }
        if (first.length != second.length) {
            return false;
        }
        for (int i = 0; i < first.length; i++) {
            if ((first[i] & 255) != (second[i] & 255)) {
                return false;
            }
        }
        return true;
    }
}
