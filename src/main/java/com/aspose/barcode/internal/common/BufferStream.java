/*
 * Keeps a byte stream in an array, where origin, position and length are absolute indices into
 * that array and the public position and length are reported relative to origin. Streams built
 * from a capacity grow on demand: ensureCapacity picks a size and releaseEventIfIdle reallocates.
 * Streams that wrap a caller's array never set expandable, so growing them past that array throws.
 * Writes that land past the current length zero any gap first, unless a freshly allocated array
 * already holds zeros. A separate bit cursor, bitOffset, lets readBits take bits most-significant
 * first; read and readByte ignore that cursor and start at position.
 */
package com.aspose.barcode.internal.common;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.IOException2;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.exceptions3.ObjectDisposedException;
import com.aspose.barcode.internal.nnt.ByteStream;

import java.util.Arrays;

public class BufferStream extends ByteStream {
    private byte[] buffer;
    /**
     * Bits of buffer[position] already consumed by readBits, from 0 to 7. At 0, the next bit read
     * is the top bit of that byte.
     */
    private int bitOffset;
    /**
     * Absolute index where the stream's data starts. Only the (array, index, count) constructor
     * makes it non-zero.
     */
    private final int origin;
    private int position;
    /**
     * Absolute end of the data, so the stream holds length - origin bytes. capacity is the usable
     * array size and may be larger.
     */
    private int length;
    private int capacity;
    /**
     * Only the capacity constructor sets this. The constructors that wrap an array leave it false,
     * so those streams cannot grow.
     */
    private boolean expandable;
    private boolean writable;
    private final boolean visible;
    private boolean open;
    private static final int MAX_LENGTH = Integer.MAX_VALUE;

    public BufferStream() {
        this(0);
    }

    public BufferStream(final int capacity) {
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("capacity");
        }
        this.buffer = new byte[capacity];
        this.capacity = capacity;
        this.expandable = true;
        this.writable = true;
        this.visible = true;
        this.origin = 0;
        this.open = true;
    }

    /**
     * The caller's array becomes the backing store directly, and the whole array counts as data,
     * with position at 0.
     */
    public BufferStream(final byte[] buffer, final boolean writeable) {
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }
        this.buffer = buffer;
        this.capacity = buffer.length;
        this.length = this.capacity;
        this.writable = writeable;
        this.visible = false;
        this.origin = 0;
        this.open = true;
    }

    public BufferStream(final byte[] buffer) {
        this(buffer, true);
    }

    /**
     * Exposes buffer[index, index + count), with position starting at index. The test
     * buffer.length - index < count avoids overflowing index + count. For a 10-byte array, index 4
     * with count 6 passes, but count 7 is rejected.
     */
    public BufferStream(final byte[] buffer, final int index, final int count, final boolean writeable) {
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }
        if (index < 0 || count < 0 || buffer.length - index < count) {
            throw new ArgumentException("Argument_InvalidOffLen");
        }
        this.buffer = buffer;
        this.origin = this.position = index;
        this.length = this.capacity = index + count;
        this.writable = writeable;
        this.visible = false;
        this.open = true;
    }

    public byte[] getBuffer() {
        return this.buffer;
    }

    /**
     * Copies from origin up to length, so the result holds getLength() bytes whatever the
     * position.
     */
    public byte[] toArray() {
        return Arrays.copyOfRange(this.buffer, this.origin, this.length);
    }

    @Override
    public boolean canRead() {
        return this.open;
    }

    @Override
    public boolean canSeek() {
        return this.open;
    }

    @Override
    public boolean canWrite() {
        return this.writable;
    }

    /**
     * Returns true only when a new, zero-filled array was allocated; callers use this to skip
     * their own zeroing. A negative value means an int sum overflowed. Growth takes the largest of
     * the request, 256 and double the old capacity. For example, capacity 100 and a request for
     * 150 give 256, while capacity 300 and a request for 310 give 600.
     */
    private boolean ensureCapacity(final int value) {
        if (value < 0) {
            throw new IOException2("IO.IO_StreamTooLong");
        }
        if (value > this.capacity) {
            int newCapacity = value;
            if (newCapacity < 256) {
                newCapacity = 256;
            }
            if (newCapacity < this.capacity * 2) {
                newCapacity = this.capacity * 2;
            }
            this.releaseEventIfIdle(newCapacity);
            return true;
        }
        return false;
    }

    @Override
    public void flush() {
    }

    /**
     * Sets capacity to exactly value and copies bytes [0, length), including any bytes before
     * origin. A value of 0 drops the array. Shrinking below length throws, and so does resizing a
     * non-expandable stream. Passing the current capacity does nothing.
     */
    public void releaseEventIfIdle(final int value) {
        if (!this.open) {
            throw new ObjectDisposedException((String)null, "ObjectDisposed_StreamClosed");
        }
        if (value != this.capacity) {
            if (!this.expandable) {
                throw new NotSupportedException("NotSupported_MemStreamNotExpandable");
            }
            if (value < this.length) {
                throw new ArgumentOutOfRangeException("value");
            }
            if (value > 0) {
                final byte[] newBuffer = new byte[value];
                if (this.length > 0) {
                    System.arraycopy(this.buffer, 0, newBuffer, 0, this.length);
                }
                this.buffer = newBuffer;
            }
            else {
                this.buffer = null;
            }
            this.capacity = value;
        }
    }

    @Override
    public long getLength() {
        if (!this.open) {
            throw new ObjectDisposedException((String)null, "ObjectDisposed_StreamClosed");
        }
        return this.length - this.origin;
    }

    @Override
    public long getPosition() {
        if (!this.open) {
            throw new ObjectDisposedException((String)null, "ObjectDisposed_StreamClosed");
        }
        return this.position - this.origin;
    }

    @Override
    public void setPosition(final long value) {
        if (!this.open) {
            throw new ObjectDisposedException((String)null, "ObjectDisposed_StreamClosed");
        }
        if (value < 0L) {
            throw new ArgumentOutOfRangeException("value");
        }
        if (value > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("value");
        }
        // Position may go past length. A later read returns 0 there, and a later write zero-fills
        // the gap.
        this.position = this.origin + (int)value;
    }

    @Override
    public int read(final byte[] buffer, final int offset, final int count) {
        if (!this.open) {
            throw new ObjectDisposedException((String)null, "ObjectDisposed_StreamClosed");
        }
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count");
        }
        if (buffer.length - offset < count) {
            throw new ArgumentException("Argument_InvalidOffLen");
        }
        // This is negative when position sits past length. That case and a count of 0 both return
        // 0 without moving position.
        int numBytes = this.length - this.position;
        if (numBytes > count) {
            numBytes = count;
        }
        if (numBytes <= 0) {
            return 0;
        }
        // Up to 8 bytes are copied by a loop and larger runs by System.arraycopy; both give the
        // same result.
        if (numBytes <= 8) {
            int i = numBytes;
            while (--i >= 0) {
                buffer[offset + i] = this.buffer[this.position + i];
            }
        }
        else {
            System.arraycopy(this.buffer, this.position, buffer, offset, numBytes);
        }
        this.position += numBytes;
        return numBytes;
    }

    @Override
    public int readByte() {
        if (!this.open) {
            throw new ObjectDisposedException((String)null, "ObjectDisposed_StreamClosed");
        }
        if (this.position >= this.length) {
            return -1;
        }
        // The 0xFF mask returns 0 to 255, so -1 can only mean end of data.
        return this.buffer[this.position++] & 0xFF;
    }

    @Override
    public long seek(final long offset, final int origin) {
        if (!this.open) {
            throw new ObjectDisposedException((String)null, "ObjectDisposed_StreamClosed");
        }
        if (offset > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("offset");
        }
        // Origin 0 counts from the start of the data, 1 from the current position and 2 from the
        // end. The return value is the internal index, which includes origin. With origin 4,
        // seek(2, 0) sets position to 6 and returns 6, while getPosition reports 2.
        switch (origin) {
            case 0: {
                if (offset < 0L) {
                    throw new IOException2("IO.IO_SeekBeforeBegin");
                }
                this.position = this.origin + (int)offset;
                break;
            }
            case 1: {
                if (offset + this.position < this.origin) {
                    throw new IOException2("IO.IO_SeekBeforeBegin");
                }
                this.position += (int)offset;
                break;
            }
            case 2: {
                if (this.length + offset < this.origin) {
                    throw new IOException2("IO.IO_SeekBeforeBegin");
                }
                this.position = this.length + (int)offset;
                break;
            }
            default: {
                throw new ArgumentException("Argument_InvalidSeekOrigin");
            }
        }
        return this.position;
    }

    @Override
    public void setLength(final long length) {
        if (!this.writable) {
            throw new NotSupportedException();
        }
        if (length > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("value");
        }
        // Keeps origin + length within int range before the cast below.
        if (length < 0L || length > Integer.MAX_VALUE - this.origin) {
            throw new ArgumentOutOfRangeException("value");
        }
        final int newLen = this.origin + (int)length;
        // When ensureCapacity returns false, no new array was made, so bytes between the old
        // length and newLen may still hold data left from an earlier shrink and are cleared.
        if (!this.ensureCapacity(newLen) && newLen > this.length) {
            Arrays.fill(this.buffer, this.length, newLen, (byte)0);
        }
        this.length = newLen;
        // After a shrink, position is clamped to the new end.
        if (this.position > newLen) {
            this.position = newLen;
        }
    }

    @Override
    public void write2(final byte[] buffer, final int offset, final int count) {
        if (!this.open) {
            throw new ObjectDisposedException((String)null, "ObjectDisposed_StreamClosed");
        }
        if (!this.writable) {
            throw new NotSupportedException();
        }
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count");
        }
        if (buffer.length - offset < count) {
            throw new ArgumentException("Argument_InvalidOffLen");
        }
        // i is the end index after the write. A negative value means position + count overflowed.
        final int i = this.position + count;
        if (i < 0) {
            throw new IOException2("IO.IO_StreamTooLong");
        }
        if (i > this.length) {
            // The gap [length, position) was never written when position is past length, so it
            // must read as zeros.
            boolean mustZero = this.position > this.length;
            if (i > this.capacity && this.ensureCapacity(i)) {
                mustZero = false;
            }
            if (mustZero) {
                // The fill runs up to i, which also zeroes the region the copy below then
                // overwrites.
                Arrays.fill(this.buffer, this.length, i, (byte)0);
            }
            this.length = i;
        }
        if (count <= 8) {
            int n = count;
            while (--n >= 0) {
                this.buffer[this.position + n] = buffer[offset + n];
            }
        }
        else {
            System.arraycopy(buffer, offset, this.buffer, this.position, count);
        }
        this.position = i;
    }

    @Override
    public void writeByte(final byte value) {
        if (!this.open) {
            throw new ObjectDisposedException((String)null, "ObjectDisposed_StreamClosed");
        }
        if (!this.writable) {
            throw new NotSupportedException();
        }
        if (this.position >= this.length) {
            final int newLength = this.position + 1;
            boolean mustZero = this.position > this.length;
            // When newLength equals capacity, this test passes but ensureCapacity returns false,
            // because the array already fits.
            if (newLength >= this.capacity && this.ensureCapacity(newLength)) {
                mustZero = false;
            }
            if (mustZero) {
                Arrays.fill(this.buffer, this.length, this.position, (byte)0);
            }
            this.length = newLength;
        }
        this.buffer[this.position++] = value;
    }

    /**
     * Returns the next bitCount bits, most significant first, as an int, and advances bitOffset
     * and position. Only the low 32 bits of a longer read survive the shifts. For example, with
     * bitOffset 3 on byte 10110110, readBits(2) masks with 255 >> 3 to get 10110, shifts right by
     * 3 to give 2 (binary 10), and leaves bitOffset at 5.
     */
    public int readBits(int bitCount) {
        if (bitCount == 0) {
            return 0;
        }
        int result = 0;
        if (this.bitOffset > 0) {
            final int freeBitsInCurrentByte = 8 - this.bitOffset;
            int curr = bitCount;
            if (freeBitsInCurrentByte < bitCount) {
                curr = freeBitsInCurrentByte;
            }
            int temp;
            // Takes the unread low bits of the current byte and keeps the top curr of them.
            temp = ((this.buffer[this.position] & 0xFF) & 255 >> 8 - freeBitsInCurrentByte);
            final int d = freeBitsInCurrentByte - curr;
            result = temp >> d;
            bitCount -= curr;
            this.bitOffset += curr;
            if (this.bitOffset == 8) {
                this.bitOffset = 0;
                ++this.position;
            }
        }
        // If bits remain here, bitOffset is 0: either no partial byte was pending, or it was used
        // up and position advanced.
        if (bitCount > 0) {
            while (bitCount >= 8) {
                result = (result << 8 | ((this.buffer[this.position] & 0xFF) & 0xFF));
                bitCount -= 8;
                ++this.position;
            }
            if (bitCount > 0) {
                final int d2 = 8 - bitCount;
                // The mask (255 >> d2) << d2 keeps the top bitCount bits. For 3 bits, d2 is 5, the
                // mask is 0xE0, and temp2 >> 5 yields those 3 bits.
                final int temp2 = (this.buffer[this.position] & 0xFF) & 255 >> d2 << d2;
                result = (result << bitCount | temp2 >> d2);
                this.bitOffset += bitCount;
            }
        }
        return result;
    }

    // Counts the bits from the current position up to the last non-zero byte or the end of the stream.
    public long getBitLength() {
        int last = 0;
        for (int index = this.buffer.length - 1; index >= 0; index--) {
            // For example, with a 10-byte buffer, length 4, origin 0 and trailing zero bytes, last
            // becomes 3.
            if ((this.buffer[index] & 0xFF) > 0 || index < this.getLength()) {
                last = index;
                break;
            }
        }
        // Continuing that example, position 1 and bitOffset 2 give 8 * (3 + 1 - 1) - 2 = 22 bits.
        return 8 * (last + 1 - this.position) - this.bitOffset;
    }
}
