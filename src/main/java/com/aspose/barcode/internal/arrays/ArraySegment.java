/*
 * Describes a window of count elements starting at offset inside a shared array, without copying
 * any element. The validating constructor fixes the bounds. Equality, hashing and the copy helpers
 * all work on the triple of array reference, offset and count. Copies share the same backing
 * array, so a write through any copy's getArray() is seen by all of them.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.util.BitUtil;

public class ArraySegment<T> extends BaseRecord {
    private T[] array;
    private int offset;
    private int count;

    /**
     * Leaves array null and offset and count 0; copySegment creates one of these and then fills it
     * through copyTo.
     */
    public ArraySegment() {
    }

    public ArraySegment(T[] array) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        this.array = array;
        this.offset = 0;
        this.count = array.length;
    }

    public ArraySegment(T[] array, int offset, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        } else if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required");
        } else if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required");
        } else if (array.length - offset < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection");
        } else {
            this.array = array;
            this.offset = offset;
            this.count = count;
        }
    }

    public T[] getArray() {
        return array;
    }

    public int getOffset() {
        return offset;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int hashCode() {
        return SystemArray.wrap((Object) array).hashCode() ^ offset ^ count;
    }

    @Override
    public boolean equals(Object obj) {
        return BitUtil.isOfType(obj, ArraySegment.class) && sameSegment((ArraySegment<T>) obj);
    }

    public boolean sameSegment(ArraySegment<T> other) {
        // Arrays are compared by reference, not by content, so segments over two equal but
        // distinct arrays are unequal.
        return other.array == array && other.offset == offset && other.count == count;
    }

    public static <T> boolean equalSegments(ArraySegment<T> left, ArraySegment<T> right) {
        // The copy of right carries the same reference, offset and count, so this gives the same
        // answer as left.sameSegment(right).
        return left.sameSegment(right.copySegment());
    }

    public static <T> boolean notEqualSegments(ArraySegment<T> left, ArraySegment<T> right) {
        return !equalSegments(left, right);
    }

    /**
     * Overwrites all three fields of target, which then shares this segment's array.
     */
    public void copyTo(ArraySegment target) {
        target.array = array;
        target.offset = offset;
        target.count = count;
    }

    public ArraySegment copySegment() {
        ArraySegment result = new ArraySegment();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copySegment();
    }

    public static boolean matches(ArraySegment left, ArraySegment right) {
        return left.sameSegment(right);
    }

    @Override
    public Object Clone() {
        return this.copySegment();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyTo((ArraySegment) target);
    }
}
