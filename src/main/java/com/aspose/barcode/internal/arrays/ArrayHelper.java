/*
 * Static helpers over plain Java arrays: index searches, in-place reversal, clearing and filling,
 * sorting, cloning, byte/short conversion, text dumps, reflection-based rank and bound queries,
 * element creation and copying, and binary search. The class holds no state of its own. The search
 * and reverse range methods take a start index and a count, check them before any work and throw
 * the package's ArgumentNullException or ArgumentOutOfRangeException. Their whole-array variants
 * pass 0 and the array length. The four public binary-search entry points validate input in
 * different ways and then share binarySearchCore, which falls back to DefaultComparer.INSTANCE
 * when given no comparator.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.collections2.DefaultComparer;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InvalidCastException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.NullReferenceException;
import com.aspose.barcode.internal.exceptions3.RankException;
import com.aspose.barcode.internal.runtime.BaseRecord;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Comparator;

@Deprecated
public final class ArrayHelper {

    // utility class
    private ArrayHelper() {
    }

    /**
     * Arrays.asList gives a fixed-size list view backed by the array, and that list is handed to
     * the ObjectList constructor; a null array throws NullPointerException inside Arrays.asList.
     */
    public static <T> com.aspose.barcode.internal.collections.ObjectList<T> toCollection(T[] array) {
        return new com.aspose.barcode.internal.collections.ObjectList<T>(Arrays.asList(array));
    }

    /**
     * Linear scan of array[startIndex .. startIndex+count-1] for the first element equal to value,
     * returning its index or -1. startIndex may equal array.length only with count 0, which
     * searches nothing and returns -1. Example: {4, 7, 7, 9}, value 7, startIndex 2, count 2 scans
     * indices 2 and 3 and returns 2.
     */
    public static int indexOfIntRange(int[] array, int value, int startIndex, int count) {
        if (array == null) {
            throw new NullPointerException("array");
        }
        if (startIndex < 0 || startIndex > array.length) {
            throw new ArgumentOutOfRangeException("startIndex");
        }
        // The end is exclusive; with a 4-element array, startIndex 3 and count 2 give endIndex 5
        // and are rejected.
        int endIndex = startIndex + count;
        if (count < 0 || endIndex > array.length) {
            throw new ArgumentOutOfRangeException("count");
        }

        for (int i = startIndex; i < endIndex; i++) {
            if (value == array[i]) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Same validation and forward scan as indexOfIntRange, applied to bytes.
     */
    public static int indexOfByteRange(byte[] array, byte value, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (startIndex < 0 || startIndex > array.length) {
            throw new ArgumentOutOfRangeException("startIndex");
        }
        int endIndex = startIndex + count;
        if (count < 0 || endIndex > array.length) {
            throw new ArgumentOutOfRangeException("count");
        }

        for (int i = startIndex; i < endIndex; i++) {
            if (value == array[i]) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The whole-array form reads array.length first, so a null array throws NullPointerException
     * before the range method's own null check runs.
     */
    public static int indexOfInt(int[] array, int value) {
        return indexOfIntRange(array, value, 0, array.length);
    }

    /**
     * Whole-array form of indexOfObjectRange, with the same early NullPointerException for a null
     * array.
     */
    public static int indexOfObject(Object[] array, Object value) {
        return indexOfObjectRange(array, value, 0, array.length);
    }

    public static int indexOfObjectRange(Object[] array, Object value, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (startIndex < 0 || startIndex > array.length) {
            throw new ArgumentOutOfRangeException("startIndex");
        }
        int endIndex = startIndex + count;
        if (count < 0 || endIndex > array.length) {
            throw new ArgumentOutOfRangeException("count");
        }

        // A null value is matched by reference because value.equals cannot be called on null; a
        // non-null value uses its own equals, which by the equals contract returns false for a
        // null element.
        if (value == null) {
            for (int i = startIndex; i < endIndex; i++) {
                if (array[i] == null) {
                    return i;
                }
            }
        } else {
            for (int i = startIndex; i < endIndex; i++) {
                if (value.equals(array[i])) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Searches backward from startIndex over count elements and returns the highest matching
     * index, or -1. Example: {5, 1, 5, 2}, value 5, startIndex 3, count 3 checks indices 3, 2, 1
     * and returns 2; with count 2 it checks only 3 and 2 and still returns 2, but with startIndex
     * 1 and count 1 it returns -1.
     */
    public static int lastIndexOfIntRange(int[] array, int value, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        // An empty array returns -1 before startIndex is checked, so any startIndex is accepted
        // there.
        if (array.length == 0) {
            return -1;
        }
        if (startIndex < 0 || startIndex >= array.length) {
            throw new ArgumentOutOfRangeException("startIndex");
        }
        // count may reach startIndex + 1, which makes the scan end at index 0; count 0 gives
        // endIndex = startIndex + 1 and the loop does not run.
        if (count < 0 || count > startIndex + 1) {
            throw new ArgumentOutOfRangeException("count");
        }
        int endIndex = startIndex - count + 1;

        for (int i = startIndex; i >= endIndex; i--) {
            if (value == array[i]) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Backward search with the same checks as lastIndexOfIntRange, with elements compared through
     * TypeUtils.equalValues(value, array[i]).
     */
    public static int lastIndexOfObjectRange(Object[] array, Object value, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (array.length == 0) {
            return -1;
        }
        if (startIndex < 0 || startIndex >= array.length) {
            throw new ArgumentOutOfRangeException("startIndex");
        }
        if (count < 0 || count > startIndex + 1) {
            throw new ArgumentOutOfRangeException("count");
        }
        int endIndex = startIndex - count + 1;

        for (int i = startIndex; i >= endIndex; i--) {
            if (TypeUtils.equalValues(value, array[i])) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Whole-array reverse methods read array.length first, so a null array throws
     * NullPointerException rather than the ArgumentNullException of the range method.
     */
    public static void reverseFloats(float[] array) {
        reverseFloatsRange(array, 0, array.length);
    }

    /**
     * Reverses array[startIndex .. startIndex+count-1] in place by swapping from both ends toward
     * the middle; count 0 or 1 leaves the array unchanged. Example: {a, b, c, d, e, f} with
     * startIndex 1 and count 4 swaps 1 and 4, then 2 and 3, giving {a, e, d, c, b, f}.
     */
    public static void reverseFloatsRange(float[] array, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (startIndex < 0 || count < 0) {
            // A negative start is reported as "index"; otherwise a negative count is reported as
            // "length".
            throw new ArgumentOutOfRangeException(startIndex < 0 ? "index" : "length");
        }
        // Written as a subtraction so a large count cannot overflow startIndex + count; a
        // 6-element array with startIndex 4 allows count up to 2.
        if (array.length - startIndex < count) {
            throw new ArgumentOutOfRangeException("length");
        }
        int i = startIndex;
        int j = startIndex + count - 1;

        while (i < j) {
            float t = array[i];
            array[i] = array[j];
            array[j] = t;
            i++;
            j--;
        }
    }

    public static void reverseObjects(Object[] array) {
        reverseObjectsRange(array, 0, array.length);
    }

    /**
     * Same checks and swap loop as reverseFloatsRange; only the references move, the referenced
     * objects themselves are untouched.
     */
    public static void reverseObjectsRange(Object[] array, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (startIndex < 0 || count < 0) {
            throw new ArgumentOutOfRangeException(startIndex < 0 ? "index" : "length");
        }
        if (array.length - startIndex < count) {
            throw new ArgumentOutOfRangeException("length");
        }
        int i = startIndex;
        int j = startIndex + count - 1;

        while (i < j) {
            Object t = array[i];
            array[i] = array[j];
            array[j] = t;
            i++;
            j--;
        }
    }

    /**
     * Same check order and swap loop as reverseFloatsRange, applied to ints.
     */
    public static void reverseIntsRange(int[] array, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (startIndex < 0 || count < 0) {
            throw new ArgumentOutOfRangeException(startIndex < 0 ? "index" : "length");
        }
        if (array.length - startIndex < count) {
            throw new ArgumentOutOfRangeException("length");
        }

        int i = startIndex;
        int j = startIndex + count - 1;

        while (i < j) {
            int t = array[i];
            array[i] = array[j];
            array[j] = t;
            i++;
            j--;
        }
    }

    public static void reverseBytes(byte[] array) {
        reverseBytesRange(array, 0, array.length);
    }

    /**
     * Same check order and swap loop as reverseFloatsRange, applied to bytes.
     */
    public static void reverseBytesRange(byte[] array, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (startIndex < 0 || count < 0) {
            throw new ArgumentOutOfRangeException(startIndex < 0 ? "index" : "length");
        }
        if (array.length - startIndex < count) {
            throw new ArgumentOutOfRangeException("length");
        }
        int i = startIndex;
        int j = startIndex + count - 1;

        while (i < j) {
            byte t = array[i];
            array[i] = array[j];
            array[j] = t;
            i++;
            j--;
        }
    }

    public static void reverseBooleans(boolean[] array) {
        reverseBooleansRange(array, 0, array.length);
    }

    public static void reverseBooleansRange(boolean[] array, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (startIndex < 0 || count < 0) {
            throw new ArgumentOutOfRangeException(startIndex < 0 ? "index" : "length");
        }
        if (array.length - startIndex < count) {
            throw new ArgumentOutOfRangeException("length");
        }
        int i = startIndex;
        int j = startIndex + count - 1;

        while (i < j) {
            boolean t = array[i];
            array[i] = array[j];
            array[j] = t;
            i++;
            j--;
        }
    }

    public static void reverseCharsRange(char[] array, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (startIndex < 0 || count < 0) {
            throw new ArgumentOutOfRangeException(startIndex < 0 ? "index" : "length");
        }
        if (array.length - startIndex < count) {
            throw new ArgumentOutOfRangeException("length");
        }
        int i = startIndex;
        int j = startIndex + count - 1;

        while (i < j) {
            char t = array[i];
            array[i] = array[j];
            array[j] = t;
            i++;
            j--;
        }
    }

    public static void reverseChars(char[] array) {
        reverseCharsRange(array, 0, array.length);
    }

    /**
     * Sets count elements from startIndex to zero. Bounds are checked only by Arrays.fill, which
     * throws IllegalArgumentException when count is negative and ArrayIndexOutOfBoundsException
     * when the range leaves the array.
     */
    public static void clearBytes(byte[] array, int startIndex, int count) {
        Arrays.fill(array, startIndex, startIndex + count, (byte) 0);
    }

    public static void clearInts(int[] array, int startIndex, int count) {
        Arrays.fill(array, startIndex, startIndex + count, 0);
    }

    public static void clearChars(char[] array, int startIndex, int count) {
        Arrays.fill(array, startIndex, startIndex + count, (char) 0);
    }

    public static void clearShorts(short[] array, int startIndex, int count) {
        Arrays.fill(array, startIndex, startIndex + count, (short) 0);
    }

    public static void clearLongs(long[] array, int startIndex, int count) {
        Arrays.fill(array, startIndex, startIndex + count, 0L);
    }

    public static void clearBooleans(boolean[] array, int startIndex, int count) {
        Arrays.fill(array, startIndex, startIndex + count, false);
    }

    /**
     * Writing null releases the array's hold on the old objects in the range.
     */
    public static void clearObjects(Object[] array, int startIndex, int count) {
        Arrays.fill(array, startIndex, startIndex + count, null);
    }

    /**
     * Same bounds behaviour as the clear methods, but stores value in each slot.
     */
    public static void fillBytes(byte[] array, int startIndex, int count, byte value) {
        Arrays.fill(array, startIndex, startIndex + count, value);
    }

    /**
     * length is a count turned into the exclusive end beginIndex + length; beginIndex 2 and length
     * 3 sort indices 2 to 4 and leave the rest in place.
     */
    public static void sortIntsRange(int[] array, int beginIndex, int length) {
        Arrays.sort(array, beginIndex, beginIndex + length);
    }

    public static void sortBytesRange(byte[] array, int beginIndex, int length) {
        Arrays.sort(array, beginIndex, beginIndex + length);
    }

    public static void sortInts(int[] array) {
        Arrays.sort(array);
    }

    /**
     * Natural String order compares UTF-16 code units, so "Z" sorts before "a"; a null element
     * throws NullPointerException.
     */
    public static void sortStrings(String[] array) {
        Arrays.sort(array);
    }

    /**
     * Arrays.sort uses natural ordering when comparator is null.
     */
    public static void sortStringsWith(String[] array, Comparator comparator) {
        Arrays.sort(array, comparator);
    }

    public static void sortObjectsWith(Object[] array, Comparator comparator) {
        Arrays.sort(array, comparator);
    }

    /**
     * Shallow copy of a one-level array of the listed types, tested in order. Object[] matches any
     * reference array, including nested ones, whose inner arrays are then shared with the copy.
     * Any other input, such as boolean[], null or a non-array, yields null.
     */
    public static Object cloneArray(Object array) {
        if (array instanceof int[]) {
            return ((int[]) array).clone();
        }
        if (array instanceof Object[]) {
            return ((Object[]) array).clone();
        }
        if (array instanceof byte[]) {
            return ((byte[]) array).clone();
        }
        if (array instanceof char[]) {
            return ((char[]) array).clone();
        }
        if (array instanceof short[]) {
            return ((short[]) array).clone();
        }
        if (array instanceof long[]) {
            return ((long[]) array).clone();
        }
        if (array instanceof float[]) {
            return ((float[]) array).clone();
        }
        if (array instanceof double[]) {
            return ((double[]) array).clone();
        }
        return null;
    }

    /**
     * Reads each byte as unsigned by masking with 0xff, so (byte) -1 becomes 255 and every result
     * lies in 0..255.
     */
    public static short[] bytesToShorts(byte[] array) {
        short[] result = new short[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = (short) (array[i] & 0xff);
        }
        return result;
    }

    /**
     * Keeps only the low 8 bits of each short: 300 becomes 44 and 255 becomes (byte) -1, so
     * shortsToBytes(bytesToShorts(b)) gives back the bytes of b.
     */
    public static byte[] shortsToBytes(short[] array) {
        byte[] result = new byte[array.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) (array[i] & 0xff);
        }
        return result;
    }

    /**
     * Each position where pattern[0] occurs is tested in turn until the rest of the pattern
     * follows there. An empty pattern
     * makes pattern[0] throw ArrayIndexOutOfBoundsException, and a null array or pattern returns
     * false.
     */
    public static boolean containsBytes(byte[] array, byte[] pattern) {
        if (array == null || pattern == null) {
            return false;
        }
        byte first = pattern[0];
        int maxlen = array.length;
        int patlen = pattern.length;

        // A pattern longer than the array can never fit, so it is rejected before scanning.
        if (patlen > maxlen) {
            return false;
        }

        outer:
        for (int i = 0; i < maxlen; i++) {
            if (array[i] == first) {
                int pos = i + 1;
                int end = pos + patlen - 1;

                // A later match of the first byte would start even nearer the end, so once one
                // runs out of space none can fit and false is returned at once. Example: array
                // length 5, pattern length 3, first byte at i = 3 gives end = 6 > 5.
                if (end > maxlen) {
                    return false;
                } // out of space
                // j walks pattern[1..] while pos walks array[i+1..]; a mismatch resumes the outer
                // scan at i + 1, so overlapping candidates are still tried.
                for (int j = 1; pos < end; j++) {
                    if (array[pos] != pattern[j]) {
                        continue outer;
                    }
                    pos++;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Ensures bytes[offset .. offset+length-1] lies inside the array, checking null, then length,
     * then offset. The last test subtracts to avoid overflowing offset + length. Example: 10
     * bytes, offset 8, length 3 fails because 8 > 7.
     */
    public static void checkBytesRange(byte[] bytes, int offset, int length) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset");
        }
        if (offset > bytes.length - length) {
            throw new ArgumentOutOfRangeException("offset + length");
        }
    }

    /**
     * Same checks as checkBytesRange without the null test, so a null array throws
     * NullPointerException at ints.length.
     */
    public static void checkIntsRange(int[] ints, int offset, int length) {
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset");
        }
        if (offset > ints.length - length) {
            throw new ArgumentOutOfRangeException("offset + length");
        }
    }

    /**
     * Renders length bytes from offset as one character each, and ISO control characters become
     * '.' so line breaks and tabs in the data cannot split a dump row. No bounds are checked, so
     * reading past the array throws ArrayIndexOutOfBoundsException.
     */
    public static String toAsciiString(byte[] bytes, int offset, int length) {
        final StringBuilder sb = new StringBuilder();
        while (length-- > 0) {
            char c = (char) bytes[offset++];
            if (Character.isISOControl(c)) {
                c = '.';
            } else if (c > 0x7f) {
                c = (char) (c + 1168);
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Every value, including the last, is followed by "; ", so {1.5f, 2f} gives "[1.5; 2.0; ]" and
     * length 0 gives "[]".
     */
    public static String floatsToString(float[] floaty, int offset, int length) {
        final StringBuilder sb = new StringBuilder("[");
        while (length-- > 0) {
            sb.append(floaty[offset++]).append("; ");
        }
        return sb.append("]").toString();
    }

    /**
     * Same layout as floatsToString, for doubles.
     */
    public static String doublesToString(double[] doubly, int offset, int length) {
        final StringBuilder sb = new StringBuilder("[");
        while (length-- > 0) {
            sb.append(doubly[offset++]).append("; ");
        }
        return sb.append("]").toString();
    }

    /**
     * Emits rows of up to 16 bytes, each with the hex form, " | ", the character form and a
     * newline; span shrinks only for the final row. Example: offset 0, length 40 gives 16-byte
     * rows at 0 and 16 and an 8-byte row at 32.
     */
    public static String hexDump(byte[] array, int offset, int length) {
        final StringBuilder sb = new StringBuilder();
        final int to = length - offset;
        int span = 16;

        for (int i = offset; i < to; i += 16) {
            if (i + span > to) {
                span = to - i;
            }
            sb.append(hexBytes(array, i, span))
                    .append(" | ")
                    .append(toAsciiString(array, i, span))
                    .append("\n");
        }

        return sb.toString();
    }

    /**
     * Each byte is masked to 0..255, formatted with the "x2" pattern of Int32Utils.formatInt and
     * followed by a space, so a non-empty result ends with a space.
     */
    public static String hexBytes(byte[] arr, int offset, int length) {
        final StringBuilder sb = new StringBuilder();
        while (length-- > 0) {
            sb.append(Int32Utils.formatInt(arr[offset++] & 0xff, "x2"))
                    .append(" ");
        }
        return sb.toString();
    }

    /**
     * Counts how deeply the runtime class nests arrays: int[][] gives 2, String[] gives 1 and a
     * non-array object gives 0. Because only the class is inspected, an Object[] holding int[]
     * elements still has rank 1. A null argument throws NullPointerException from getClass.
     */
    public static int getRank(Object array) {
        Class clazz = array.getClass();
        int rank = 0;
        for (; clazz.isArray(); rank++) {
            clazz = clazz.getComponentType();
        }
        return rank;
    }

    /**
     * Java arrays always start at index 0, so once the dimension is checked against 0..rank-1 the
     * result is 0.
     */
    public static int getLowerBound(Object array, int dimension) {
        if (array == null) {
            throw new NullReferenceException();
        }
        if (dimension < 0 || (getRank(array) - 1) < dimension) {
            throw new ArgumentException("invalid dimension");
        }
        return 0;
    }

    /**
     * Descends through element 0 of each outer level down to the requested dimension, then returns
     * that array's length minus 1. Example: new int[3][5] gives 2 for dimension 0 and 4 for
     * dimension 1. For jagged arrays only the first row is measured, a null first row gives -1,
     * and an empty outer level makes Array.get throw ArrayIndexOutOfBoundsException.
     */
    public static int getUpperBound(Object array, int dimension) {
        if (array == null) {
            throw new NullReferenceException("array is null");
        }
        if (dimension < 0 || (getRank(array) - 1) < dimension) {
            throw new ArgumentException("invalid dimension");
        }

        for (int i = 0; i < dimension; i++) {
            array = Array.get(array, 0);
            if (array == null) {
                return -1;
            }
        }
        return Array.getLength(array) - 1;
    }

    /**
     * Length is upper bound plus 1, so a null inner row found by getUpperBound yields 0.
     */
    public static int getLength(Object array, int dimension) {
        if (array == null) {
            throw new NullReferenceException("array is null");
        }
        return getUpperBound(array, dimension) + 1;
    }

    /**
     * Array.set unwraps boxed values for primitive arrays. It throws IllegalArgumentException for
     * a non-array or a value it cannot store, and ArrayIndexOutOfBoundsException for a bad index.
     */
    public static void setElement(Object array, Object value, int index) {
        if (array == null) {
            throw new NullReferenceException();
        }
        Array.set(array, index, value);
    }

    /**
     * Creates an array of the given length. For BaseRecord subtypes every slot is filled with a
     * new instance from the public no-argument constructor, while other element types stay null.
     * Any reflection failure, such as a missing public constructor, is rethrown wrapped in
     * RuntimeException.
     */
    public static <T> T[] newArray(Class<T> clazz, int length) {
        final boolean isReference = BaseRecord.class.isAssignableFrom(clazz);

        final T[] array = (T[]) Array.newInstance(clazz, length);

        if (isReference) {
            try {
                final Constructor<T> defaultConstructor = clazz.getConstructor();
                for (int i = 0; i < array.length; i++) {
                    array[i] = defaultConstructor.newInstance();
                }
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }

        return array;
    }

    /**
     * Builds a rectangular length1 by length2 array and fills every cell with clazz.newInstance()
     * whatever the element type, so a class without an accessible no-argument constructor fails on
     * the first cell with a RuntimeException wrapping the cause. A zero for either length skips
     * the filling.
     */
    public static <T> T[][] newArray2D(Class<T> clazz, int length1, int length2) {
        T[][] array = (T[][]) Array.newInstance(clazz, length1, length2);
        for (int i = 0; i < length1; i++) {
            for (int j = 0; j < length2; j++) {
                T obj = null;
                try {
                    obj = clazz.newInstance();
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
                array[i][j] = obj;
            }
        }
        return array;
    }

    /**
     * Copies length elements by replacing each target slot with sourceData[i].Clone() instead of
     * the source reference. Null and sign checks come first, then the fit checks; a null source
     * element throws NullPointerException when Clone is called.
     */
    public static <T extends ValueTypeBase<T>> void copyDeep(T[] sourceData,
            int sourcePosition, T[] targetData, int targetPosition, int length) {
        if (sourceData == null) {
            throw new ArgumentNullException("src");
        }
        if (targetData == null) {
            throw new ArgumentNullException("dest");
        }
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        }
        if (sourcePosition < 0) {
            throw new ArgumentOutOfRangeException("srcPos", "Non-negative number required.");
        }
        if (targetPosition < 0) {
            throw new ArgumentOutOfRangeException("destPos", "Non-negative number required.");
        }
        // Both fit checks subtract to avoid overflow: a 10-element source with sourcePosition 8
        // and length 3 fails because 8 > 7.
        if (sourcePosition > sourceData.length - length) {
            throw new ArgumentException("length");
        }
        if (targetPosition > targetData.length - length) {
            String message = StringUtil.concat(new String[]{"Destination array was not long enough. Check ", "destIndex and length"});
            throw new ArgumentException(message, StringUtil.EMPTY);
        }
        int copyEnd = sourcePosition + length;
        int destIndex = targetPosition;
        int i = sourcePosition;

        while (i < copyEnd) {
            targetData[destIndex] = sourceData[i].Clone();
            ++i;
            ++destIndex;
        }
    }

    /**
     * Copies length elements through System.arraycopy after a component-type check; only a null
     * destination is rejected up front.
     */
    public static void copyArray(Object srcArray, int srcIndex, Object dstArray, int dstIndex, int length) {
        if (dstArray == null) {
            throw new ArgumentNullException("dest");
        }

        // isAllNull is true for a null reference and for arrays without a non-null element, so in
        // that case for both sides the method returns without touching anything. A primitive array
        // counts as all null only when empty, since Array.get boxes its values. A null source with
        // a non-null destination element reaches getClass and throws NullPointerException.
        if (isAllNull(srcArray) && isAllNull(dstArray)) {
            return;
        }

        // Differing component types pass only when either side is Object[]; element stores are
        // then left to System.arraycopy, which throws ArrayStoreException for a value the
        // destination cannot hold. Example: String[] into Integer[] throws InvalidCastException
        // here.
        if (srcArray.getClass().getComponentType() != dstArray.getClass().getComponentType()
                && srcArray.getClass().getComponentType() != Object.class
                && dstArray.getClass().getComponentType() != Object.class) {

            throw new InvalidCastException(srcArray.getClass().getComponentType().toString()
                    + " != " + dstArray.getClass().getComponentType().toString());
        }

        // For BaseRecord component types every element in the range is cloned into a temporary
        // array first, so the destination receives copies and stays unchanged if any Clone() call
        // throws. Other element types are copied by reference or by value.
        if (BaseRecord.class.isAssignableFrom(srcArray.getClass().getComponentType())) {
            // deep copy
            Object[] array = new Object[length];
            for (int i = 0; i < length; i++) {
                Array.set(array, i, ((BaseRecord) Array.get(srcArray, srcIndex + i)).Clone());
            }
            System.arraycopy(array, 0, dstArray, dstIndex, length);
        } else {
            System.arraycopy(srcArray, srcIndex, dstArray, dstIndex, length);
        }
    }

    public static Object[] newArray(SystemType systemType, int... dimensions) {
        throw new NotImplementedException();
    }

    public static Object[] newArray(SystemType systemType, long... dimensions) {
        throw new NotImplementedException();
    }

    /**
     * Creates a one-dimensional array of the native type through newArray(Class, int). For native
     * stubs each slot then gets a boxed zero of that wrapper type, such as 0.0 for Double, 0 for
     * Integer or false for Boolean, instead of null.
     */
    public static Object[] newArray(SystemType systemType, int length) {
        final Class type = systemType.getNativeType();

        final Object[] array = newArray(type, length);

        if (systemType.isNativeStub()) {
            int len = array.length;
            for (int i = 0; i < len; i++) {
                if (type.equals(Boolean.class)) {
                    array[i] = false;
                } else if (type.equals(Character.class)) {
                    array[i] = (char) 0;
                } else if (type.equals(Double.class)) {
                    array[i] = 0D;
                } else if (type.equals(Float.class)) {
                    array[i] = 0F;
                } else if (type.equals(Byte.class)) {
                    array[i] = (byte) 0;
                } else if (type.equals(Integer.class)) {
                    array[i] = 0;
                } else if (type.equals(Long.class)) {
                    array[i] = (long) 0;
                } else {
                    array[i] = 0;
                }
            }
        }

        return array;
    }

    public static Object[] newArray(SystemType systemType, int[] lengths, int[] lowerBounds) {
        throw new NotImplementedException();
    }

    public static Object[] newArray(SystemType systemType, int length1, int length2) {
        throw new NotImplementedException();
    }

    public static Object[] newArray(SystemType systemType, int length1, int length2, int length3) {
        throw new NotImplementedException();
    }

    /**
     * An empty array also counts as all null, because the loop finds no element to reject it.
     */
    private static boolean isAllNull(Object array) {
        if (array != null) {
            for (int i = 0; i < Array.getLength(array); i++) {
                if (Array.get(array, i) != null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Searches the whole array with a null comparator, so binarySearchCore uses
     * DefaultComparer.INSTANCE, and the array must be sorted ascending under that comparer. A null
     * value returns -1 before any other check. The rank test rejects arrays whose runtime class is
     * nested, such as Object[][].
     */
    public static int binarySearch(Object[] array, Object value) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (value == null) {
            return -1;
        }
        if (getRank(array) > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }
        if (array.length == 0) {
            return -1;
        }
        if (!(value instanceof java.lang.Comparable)) {
            throw new ArgumentException("value does not support IComparable.");
        }
        return binarySearchCore(array, getLowerBound(array, 0), getLength(array, 0), value, null);
    }

    /**
     * Unlike binarySearch, a null value is passed through to the comparator, and a non-Comparable
     * value is rejected only when no comparator is given.
     */
    public static int binarySearchWith(Object[] array, Object value, Comparator comparator) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (getRank(array) > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }
        if (array.length == 0) {
            return -1;
        }
        if (comparator == null) {
            if (value != null && !(value instanceof java.lang.Comparable)) {
                throw new ArgumentException("comparer is null and value does not support IComparable.");
            }
        }
        return binarySearchCore(array, getLowerBound(array, 0), getLength(array, 0), value, comparator);
    }

    /**
     * Searches only array[index .. index+length-1]. The range checks run before the empty-array
     * test, so on an empty array only index 0 with length 0 reaches it and returns -1. Example: an
     * 8-element array with index 5 and length 4 fails since 5 > 8 - 4.
     */
    public static int binarySearchRange(Object[] array, int index, int length, Object value) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (getRank(array) > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }
        if (index < getLowerBound(array, 0)) {
            throw new ArgumentOutOfRangeException("index", "index is less than the lower bound of array.");
        }
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "Value has to be >= 0.");
        }
        if (index > (getLowerBound(array, 0) + getLength(array, 0)) - length) {
            throw new ArgumentException("index and length do not specify a valid range in array.");
        }
        if (array.length == 0) {
            return -1;
        }
        if (value != null) {
            if (!(value instanceof Comparable)) {
                throw new ArgumentException("value does not support IComparable");
            }
        }
        return binarySearchCore(array, index, length, value, null);
    }

    /**
     * Combines the range checks of binarySearchRange with the comparator rule of binarySearchWith.
     */
    public static int binarySearchRangeWith(Object[] array, int index, int length, Object value, Comparator comparator) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (getRank(array) > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }
        if (index < getLowerBound(array, 0)) {
            throw new ArgumentOutOfRangeException("index", "index is less than the lower bound of array.");
        }
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "Value has to be >= 0.");
        }
        if (index > (getLowerBound(array, 0) + getLength(array, 0)) - length) {
            throw new ArgumentException("index and length do not specify a valid range in array.");
        }
        if (array.length == 0) {
            return -1;
        }
        if (comparator == null) {
            if (value != null && !(value instanceof java.lang.Comparable)) {
                throw new ArgumentException("comparer is null and value does not support IComparable.");
            }
        }
        return binarySearchCore(array, index, length, value, comparator);
    }

    /**
     * Halving search over [index, index+length-1] that compares the probed item first and value
     * second; rc > 0 means the item is larger, so the upper half is dropped. With no match, ~lo
     * encodes the insertion point as a negative number. Example: {1, 3, 5} searching 4 probes 3
     * (lo becomes 2), then 5 (hi becomes 1) and returns ~2 = -3; callers recover 2 with ~result.
     */
    static int binarySearchCore(Object[] array, int index, int length, Object value, Comparator comparator) {
        int hi, med, lo;

        if (comparator == null) {
            comparator = DefaultComparer.INSTANCE;
        }

        lo = index;
        hi = index + length - 1;
        int rc = 0;
        while (lo <= hi) {
            // lo + (hi - lo) / 2 stays within int range where (lo + hi) / 2 could overflow.
            med = lo + (hi - lo) / 2;
            Object item = array[med];
            try {
                rc = comparator.compare(item, value);
            } catch (Exception ex) {
                throw new InvalidOperationException("value is not of the same type", ex);
            }
            if (rc == 0) {
                return med;
            }
            if (rc > 0) {
                hi = med - 1;
            } else {
                lo = med + 1;
            }
        }
        return ~lo;
    }

    /**
     * Adapts a Comparison into a java.util.Comparator by forwarding compare, so it can be passed
     * to sortObjectsWith or the binarySearch methods that take a comparator.
     */
    public static class ComparatorAdapter<T> implements Comparator<T> {

        private final Comparison<T> comparer;

        public ComparatorAdapter(Comparison<T> comparer) {
            this.comparer = comparer;
        }

        @Override
        public int compare(T left, T right) {
            return comparer.compare(left, right);
        }
    }
}
