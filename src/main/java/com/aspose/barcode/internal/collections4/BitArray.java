/*
 * Stores a fixed number of bits, packed 32 per int: bit i is bit i%32 of int i/32. Constructors
 * build that packed form from another BitArray, booleans, bytes (8 bits each, low byte of each int
 * first) or raw ints, and the copyTo overloads unpack it back into those forms. Every mutating
 * call bumps a version counter, and the nested iterator throws once that counter changes. The
 * iterator moves forward in hasNext and returns the cached bit from next, so callers must call
 * hasNext before each next.
 */
package com.aspose.barcode.internal.collections4;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.IGraphicsObject;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;

import java.util.Arrays;
import java.util.Iterator;

@AnnotationMarker
public final class BitArray implements FixedSizeCollection, IGraphicsObject {
    /**
     * After setLength shrinks the array this can hold more ints than (length + 31) / 32, because
     * shrinking only lowers length.
     */
    private int bits[];
    private int length;
    /**
     * BitArrayIterator compares this with its snapshot to detect changes made after it was
     * created.
     */
    private int version = 0;

    /**
     * Allocates only as many ints as other's length needs, so a source left oversized by a shrink
     * yields a compact copy in a newly allocated array.
     */
    public BitArray(BitArray other) {
        if (other == null)
            throw new ArgumentNullException("bits");

        this.length = other.length;
        bits = new int[(this.length + 31) / 32];
        if (bits.length == 1)
            bits[0] = other.bits[0];
        else
            SystemArray.arrayCopy(other.bits, 0, bits, 0, bits.length);
    }

    public BitArray(boolean[] values) {
        if (values == null)
            throw new ArgumentNullException("values");

        this.length = values.length;
        bits = new int[(this.length + 31) / 32];

        for (int i = 0; i < values.length; ++i)
            this.set(i, values[i]);
    }

    /**
     * Byte i goes to int i/4 at bits (i%4)*8 upward; for example 5 bytes give length 40 and 2
     * ints, with byte 4 in the low byte of int 1.
     */
    public BitArray(byte[] bytes) {
        if (bytes == null)
            throw new ArgumentNullException("bytes");

        this.length = bytes.length * 8;
        bits = new int[(this.length + 31) / 32];

        for (int i = 0; i < bytes.length; ++i)
            this.setByte(i, bytes[i]);
    }

    /**
     * Each int supplies exactly 32 bits, so the length here is always a multiple of 32.
     */
    public BitArray(int[] values) {

        if (values == null)
            throw new ArgumentNullException("values");

        int intCount = values.length;
        this.length = intCount * 32;
        bits = new int[intCount];
        SystemArray.arrayCopy(values, 0, bits, 0, intCount);
    }

    /**
     * Rounds the int count up, e.g. length 33 needs (33 + 31) / 32 = 2 ints; all bits start false.
     */
    public BitArray(int length) {
        if (length < 0)
            throw new ArgumentOutOfRangeException("length");

        this.length = length;
        bits = new int[(this.length + 31) / 32];
    }

    public BitArray(int length, boolean defaultValue) {
        this(length);
        // Filling whole ints also sets the unused high bits of the last int, e.g. bits 10 to 31
        // when length is 10; setLength clears them before growing.
        if (defaultValue)
            Arrays.fill(bits, 0xFFFFFFFF);
    }

    private byte getByte(int byteIndex) {
        int intIndex = byteIndex / 4;
        int shift = (byteIndex % 4) * 8;
        // For lane 3 the mask 0xFF << 24 is negative and >> sign-extends it, so the final & 0xFF
        // keeps only the 8 lane bits; byteIndex 5 reads int 1 shifted by 8.
        return (byte) ((bits[intIndex] & (0xFF << shift)) >> shift & 0xFF);
    }

    private void setByte(int byteIndex, byte value) {
        int intIndex = byteIndex / 4;
        int shift = (byteIndex % 4) * 8;
        // Clears the lane first so the old byte's bits do not survive the OR.
        bits[intIndex] &= ~(0xFF << shift);
        // Masking stops a negative byte, sign-extended to int, from setting bits outside its lane:
        // -1 becomes 0xFF, not 0xFFFFFFFF.
        bits[intIndex] |= ((int) value & 0xFF) << shift;
        ++version;
    }

    /**
     * Precondition for and, or and xor: other must be non-null and have the same bit length, else
     * ArgumentNullException or ArgumentException.
     */
    private void ensureSameLength(BitArray other) {
        if (other == null)
            throw new ArgumentNullException();

        if (other.length != length)
            throw new ArgumentException();

    }

    public int size() {
        return this.length;
    }

    public boolean isReadOnly() {
        return false;
    }

    public boolean isSynchronized() {
        return false;
    }

    public boolean get(int index) {
        return this.getBit(index);
    }

    public void set(int index, boolean value) {
        this.setBit(index, value);
    }

    public int getLength() {
        return this.length;
    }

    /**
     * Shrinking only lowers length and leaves the storage and its bits as they are; growing makes
     * sure every newly exposed bit reads false.
     */
    public void setLength(int newLen) {
        // An unchanged length returns before version is bumped, so open iterators stay valid.
        if (length == newLen) {
            return;
        } else if (newLen < 0) {
            throw new ArgumentOutOfRangeException();
        }

        if (newLen > length) {
            // expand
            int newIntsLength = (newLen + 31) / 32;
            int oldIntsLength = (this.length + 31) / 32;
            // The storage is reallocated only when it is too short; after a shrink the old array
            // may already be large enough.
            if (newIntsLength > bits.length) {
                int newBits[] = new int[newIntsLength];
                // only the ints still in use are copied, so bits left from a shrink stay cleared
                SystemArray.arrayCopy(bits, 0, newBits, 0, oldIntsLength);
                bits = newBits;
            } else {
                // Reused ints past the old length may still hold bits from before a shrink, so
                // they are zeroed.
                Arrays.fill(bits, oldIntsLength, newIntsLength, 0);
            }
            // Clears stale bits above the old length in its last int: for length 10 the mask is (1
            // << 10) - 1 = 0x3FF, keeping bits 0 to 9. A multiple of 32 leaves no partial int, so
            // nothing is masked.
            int mask = length % 32;
            if (mask > 0) {
                bits[oldIntsLength - 1] &= (1 << mask) - 1;
            }
        }
        this.length = newLen;
        ++version;
    }

    public Object getSyncRoot() {
        return this;
    }

    /**
     * The clone gets its own storage through the copy constructor and starts at version 0.
     */
    public Object deepClone() {
        return new BitArray(this);
    }

    /**
     * Dispatches on the target's element type: one element per bit for boolean arrays, one per 8
     * bits for byte arrays (10 bits fill (10 + 7) / 8 = 2 bytes), and the raw packed ints for int
     * arrays; any other type throws ArgumentException.
     */
    @Override
    public void copyTo(SystemArray array, int index) {
        if (array == null)
            throw new ArgumentNullException("array");

        if (index < 0)
            throw new ArgumentOutOfRangeException("index");

        if (array.getRank() != 1)
            throw new ArgumentException("array", "Array rank must be 1");

        // An index equal to the array length passes only when this array is empty, so copying
        // nothing to the end is allowed.
        if (index >= array.getLength() && this.length > 0)
            throw new ArgumentException("index", "index is greater than array.Length");

        // The type tests run on the underlying Java array, so boxed and primitive element types
        // each take their own branch.
        Object target = SystemArray.unwrap(array);
        int i;
        if (target instanceof Boolean[]) {
            if (array.getLength() - index < this.length)
                throw new ArgumentException();

            Boolean boxedBools[] = (Boolean[]) target;
            for (i = 0; i < this.length; ++i)
                boxedBools[index + i] = this.get(i);

        } else if (target instanceof boolean[]) {
            if (array.getLength() - index < this.length)
                throw new ArgumentException();

            boolean bools[] = (boolean[]) target;
            for (i = 0; i < this.length; ++i)
                bools[index + i] = this.get(i);

        } else if (target instanceof Byte[]) {
            i = (this.length + 7) / 8;
            if (array.getLength() - index < i)
                throw new ArgumentException();

            Byte boxedBytes[] = (Byte[]) target;
            for (int j = 0; j < i; ++j)
                boxedBytes[index + j] = this.getByte(j);

        } else if (target instanceof byte[]) {
            i = (this.length + 7) / 8;
            if (array.getLength() - index < i)
                throw new ArgumentException();

            byte bytes[] = (byte[]) target;
            for (int j = 0; j < i; ++j)
                bytes[index + j] = this.getByte(j);

        } else if (target instanceof Integer[]) {
            SystemArray.copyChecked(SystemArray.wrap(bits), 0, array, index, (this.length + 31) / 32);
        } else if (target instanceof int[]) {
            SystemArray.copyChecked(SystemArray.wrap(bits), 0, array, index, (this.length + 31) / 32);
        } else {
            throw new ArgumentException("array", "Unsupported type");
        }
    }

    public void copyTo(byte[] array, int index) {
        if (array == null)
            throw new ArgumentNullException("array");

        if (index < 0)
            throw new ArgumentOutOfRangeException("index");

        if (index >= array.length && this.length > 0)
            throw new ArgumentException("index", "index is greater than array.length");

        int byteCount = (this.length + 7) / 8;
        if (array.length - index < byteCount)
            throw new ArgumentException();

        for (int i = 0; i < byteCount; ++i)
            array[index + i] = this.getByte(i);

    }

    public void copyTo(int[] array, int index) {
        if (array == null)
            throw new ArgumentNullException("array");

        if (index < 0)
            throw new ArgumentOutOfRangeException("index");

        if (index >= array.length && this.length > 0)
            throw new ArgumentException("index", "index is greater than array.length");

        // Copies the packed ints unchanged; System.arraycopy throws IndexOutOfBoundsException if
        // the target is too short.
        System.arraycopy(bits, 0, array, index, (this.length + 31) / 32);
    }

    public void copyTo(boolean[] array, int index) {
        if (array == null)
            throw new ArgumentNullException("array");

        if (index < 0)
            throw new ArgumentOutOfRangeException("index");

        if (index >= array.length && this.length > 0)
            throw new ArgumentException("index", "index is greater than array.length");

        if (array.length - index < this.length)
            throw new ArgumentException();

        for (int i = 0; i < this.length; ++i)
            array[index + i] = this.get(i);

    }

    /**
     * Flips whole ints in place and returns this for chaining; the unused high bits of the last
     * int flip too.
     */
    public BitArray not() {
        int intCount = (this.length + 31) / 32;
        for (int i = 0; i < intCount; ++i)
            bits[i] = ~bits[i];

        ++version;
        return this;
    }

    /**
     * Combines with other int by int in place and returns this; other is not modified.
     */
    public BitArray and(BitArray other) {
        this.ensureSameLength(other);
        int intCount = (length + 31) / 32;
        for (int i = 0; i < intCount; ++i)
            bits[i] &= other.bits[i];

        ++version;
        return this;
    }

    public BitArray or(BitArray other) {
        this.ensureSameLength(other);
        int intCount = (length + 31) / 32;
        for (int i = 0; i < intCount; ++i)
            bits[i] |= other.bits[i];

        ++version;
        return this;
    }

    public BitArray xor(BitArray other) {
        this.ensureSameLength(other);
        int intCount = (length + 31) / 32;
        for (int i = 0; i < intCount; ++i)
            bits[i] ^= other.bits[i];

        ++version;
        return this;
    }

    /**
     * index >> 5 picks the int and index & 31 the bit, so index 37 reads bit 5 of int 1; indexes
     * outside 0 to length - 1 throw even when the storage is larger.
     */
    public boolean getBit(int index) {
        if (index >= 0 && index < length)
            return (bits[index >> 5] & (1 << (index & 31))) != 0;

        throw new ArgumentOutOfRangeException();
    }

    public void setBit(int index, boolean bit) {
        // Only a valid index reaches the version bump; an invalid one throws
        // ArgumentOutOfRangeException and changes nothing.
        if (index >= 0 && index < length) {
            if (bit) {
                bits[index >> 5] |= 1 << (index & 31);
            } else {
                bits[index >> 5] &= ~(1 << (index & 31));
            }
            ++version;
            return;
        }
        throw new ArgumentOutOfRangeException();
    }

    public void setAll(boolean bit) {
        if (bit) {
            // Fills the whole storage, including any ints left past length by a shrink.
            Arrays.fill(bits, 0xFFFFFFFF);
        } else {
            Arrays.fill(bits, 0x00000000);
        }
        ++version;
    }


    @Override
    public Enumerator getEnumerator() {
        return new BitArrayIterator(this);
    }
    @Override
    public Iterator iterator() {
        return getEnumerator();
    }

    @AnnotationMarker
    private static class BitArrayIterator implements Enumerator, IGraphicsObject {
        private BitArray bitArray;
        private boolean current;
        /**
         * -1 before the first hasNext call, and size() once hasNext has returned false.
         */
        private int index;
        private int version;

        @Override
        public Object deepClone() {
            return copy();
        }

        /**
         * Used only by copy, which sets every field itself.
         */
        private BitArrayIterator() {}

        public BitArrayIterator(BitArray bitArray) {
            index = -1;
            this.bitArray = bitArray;
            version = bitArray.version;
        }

        /**
         * Neither advances nor checks version: two calls in a row return the same bit. Calling it
         * before hasNext, or after hasNext returned false, throws InvalidOperationException.
         */
        public Object next() {
            if (index == -1) {
                throw new InvalidOperationException("Enum not started");
            } else if (index >= bitArray.size()) {
                throw new InvalidOperationException("Enum Ended");
            }
            return current;
        }
        public boolean hasNext() {
            checkVersion();
            // For a 3-bit array, successive calls move index from -1 to 0, 1 and 2 returning true,
            // then park it at 3 and return false.
            if (index < bitArray.size() - 1) {
                current = bitArray.get(++index);
                return true;
            }
            index = bitArray.size();
            return false;
        }
        public void reset() {
            checkVersion();
            index = -1;
        }
        public void remove() {
            throw new NotImplementedException();
        }

        private void checkVersion() {
            if (version != bitArray.version) {
                throw new InvalidOperationException();
            }
        }

        /**
         * Shallow copy: the clone shares the same BitArray and continues from the same position
         * and version snapshot.
         */
        protected Object copy() {
            BitArrayIterator copy = new BitArrayIterator();
            copy.bitArray = this.bitArray;
            copy.current = this.current;
            copy.index = this.index;
            copy.version = this.version;
            return copy;
        }
    }
}
