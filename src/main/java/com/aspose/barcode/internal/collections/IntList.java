/*
 * Growable list of primitive int values held in an array whose first count slots are the elements,
 * with later slots kept at zero by clearAll and the remove methods. Add and insert grow the array
 * through ensureCapacity, which doubles it and reallocates through setCapacity. The search,
 * reverse and sort range methods check index and count against the live count before handing the
 * work to SystemArray or java.util.Arrays.
 */
package com.aspose.barcode.internal.collections;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

public class IntList {
    private int[] items;
    private int count;
    /**
     * Lock object returned by getSyncRoot; no method here synchronizes on it, so callers that
     * share a list between threads must take this lock themselves.
     */
    private final Object syncRoot = new Object();
    private static final int DEFAULT_CAPACITY = 16;

    public IntList() {
        this.items = new int[16];
    }

    public IntList(int capacity) {
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("capacity");
        }
        this.items = new int[capacity];
    }

    public int getCapacity() {
        return this.items.length;
    }

    /**
     * Reallocates to exactly value slots and copies the count live elements. A value below count
     * throws, and so does any negative value. A request for 0 while the array is not already empty
     * allocates 16 slots instead, so trimToSize on an emptied list leaves capacity 16.
     */
    public void setCapacity(int value) {
        if (value != this.items.length) {
            if (value < this.count) {
                throw new ArgumentOutOfRangeException("value");
            }
            if (value > 0) {
                int[] elementArray = new int[value];
                if (this.count > 0) {
                    SystemArray.arrayCopy(this.items, 0, elementArray, 0, this.count);
                }
                this.items = elementArray;
                return;
            }
            this.items = new int[16];
        }
    }

    public int getCount() {
        return this.count;
    }

    public boolean isFixedSize() {
        return false;
    }

    public boolean isReadOnly() {
        return false;
    }

    public boolean isSynchronized() {
        return false;
    }

    public Object getSyncRoot() {
        return this.syncRoot;
    }

    public int get(int index) {
        if (index >= 0 && index < this.count) {
            return this.items[index];
        }
        throw new ArgumentOutOfRangeException("index");
    }

    public void set(int index, int value) {
        if (index >= 0 && index < this.count) {
            this.items[index] = value;
            return;
        }
        throw new ArgumentOutOfRangeException("index");
    }

    /**
     * Returns the index the value was stored at, which is the count before the call. A full array
     * grows first, e.g. a list with 16 elements in 16 slots grows to 32.
     */
    public int add(int value) {
        if (this.count == this.items.length) {
            ensureCapacity(this.count + 1);
        }
        this.items[this.count] = value;
        int i = this.count;
        this.count = i + 1;
        return i;
    }

    /**
     * Searches the half-open range from index to index+count with java.util.Arrays.binarySearch,
     * so that range must already be sorted ascending. A miss returns -(insertion point)-1, e.g.
     * searching 5 in [1,3,7] gives -3.
     */
    public int binarySearch(int index, int count, int value) {
        if (index < 0 || count < 0) {
            throw new ArgumentOutOfRangeException(index < 0 ? "index" : "count");
        }
        if (this.count - index < count) {
            throw new ArgumentException("index and count");
        }
        return java.util.Arrays.binarySearch(this.items, index, index + count, value);
    }

    public int binarySearch(int value) {
        return binarySearch(0, getCount(), value);
    }

    /**
     * Zeroes only the live slots and keeps the same array, so capacity is unchanged.
     */
    public void clearAll() {
        SystemArray.clear(SystemArray.wrap(this.items), 0, this.count);
        this.count = 0;
    }

    /**
     * The copy is sized to exactly count, so copying an empty list gives a zero-length array that
     * grows to 16 on its first add.
     */
    public IntList copy() {
        IntList copy = new IntList(this.count);
        copy.count = this.count;
        SystemArray.arrayCopy(this.items, 0, copy.items, 0, this.count);
        return copy;
    }

    public boolean contains(int value) {
        for (int i = 0; i < this.count; i++) {
            if (value == this.items[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Doubles the current length, or uses 16 for a zero-length array, then raises the result to
     * min if it is still too small.
     */
    private void ensureCapacity(int min) {
        if (this.items.length < min) {
            int newCapacity = this.items.length == 0 ? 16 : this.items.length * 2;
            if (newCapacity < min) {
                newCapacity = min;
            }
            setCapacity(newCapacity);
        }
    }

    /**
     * Searches every live element from index 0; remove treats a negative result as not found.
     */
    public int indexOfFrom(int value) {
        return SystemArray.indexOf(this.items, value, 0, this.count);
    }

    /**
     * A startIndex equal to count is allowed and searches an empty range.
     */
    public int indexOfStarting(int value, int startIndex) {
        if (startIndex > this.count) {
            throw new ArgumentOutOfRangeException("startIndex");
        }
        return SystemArray.indexOf(this.items, value, startIndex, this.count - startIndex);
    }

    /**
     * Rejects a range whose end, startIndex+count, lies past the live elements.
     */
    public int indexOfCount(int value, int startIndex, int count) {
        if (startIndex + count > this.count) {
            throw new ArgumentOutOfRangeException("count");
        }
        return SystemArray.indexOf(this.items, value, startIndex, count);
    }

    /**
     * index may equal count, which appends. Otherwise the tail from index moves up one slot before
     * the value is written, e.g. inserting 9 at 1 into [4,5,6] gives [4,9,5,6].
     */
    public void insert(int index, int value) {
        if (index < 0 || index > this.count) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (this.count == this.items.length) {
            ensureCapacity(this.count + 1);
        }
        if (index < this.count) {
            SystemArray.arrayCopy(this.items, index, this.items, index + 1, this.count - index);
        }
        this.items[index] = value;
        this.count++;
    }

    public int lastIndexOf(int value) {
        // Searches backward from the last element over all count elements. On an empty list,
        // lastIndexOfRange returns -1 before any argument check.
        return lastIndexOfRange(value, this.count - 1, this.count);
    }

    /**
     * Searches backward from startIndex down to index 0, which is why count is startIndex+1.
     */
    public int lastIndexOfAt(int value, int startIndex) {
        if (startIndex >= this.count) {
            throw new ArgumentOutOfRangeException("startIndex");
        }
        return lastIndexOfRange(value, startIndex, startIndex + 1);
    }

    /**
     * The range runs backward from startIndex over count elements, so count may not exceed
     * startIndex+1. With 5 elements, startIndex 4 and count 5 cover indexes 4 down to 0, and the
     * value is boxed as an Integer for the lookup over the wrapped array.
     */
    public int lastIndexOfRange(int value, int startIndex, int count) {
        if (this.count == 0) {
            return -1;
        }
        if (startIndex < 0 || count < 0) {
            throw new ArgumentOutOfRangeException(startIndex < 0 ? "startIndex" : "count");
        }
        if (startIndex >= this.count || count > startIndex + 1) {
            throw new ArgumentOutOfRangeException(startIndex >= this.count ? "startIndex" : "count");
        }
        return SystemArray.lastIndexOf(SystemArray.wrap(this.items), Integer.valueOf(value), startIndex, count);
    }

    /**
     * Removes only the first occurrence; an absent value is ignored.
     */
    public void remove(int value) {
        int item = indexOfFrom(value);
        if (item >= 0) {
            removeAt(item);
        }
    }

    /**
     * Shifts later elements down one slot and zeroes the vacated last slot so unused slots stay
     * zero.
     */
    public void removeAt(int index) {
        if (index < 0 || index >= this.count) {
            throw new ArgumentOutOfRangeException("index");
        }
        this.count--;
        if (index < this.count) {
            SystemArray.arrayCopy(this.items, index + 1, this.items, index, this.count - index);
        }
        this.items[this.count] = 0;
    }

    /**
     * With 10 elements, index 2 and count 3, the count drops to 7, elements 5 to 9 move to 2 to 6,
     * and the loop zeroes slots 7 to 9. A count of 0 changes nothing.
     */
    public void removeRange(int index, int count) {
        if (index < 0 || count < 0) {
            throw new ArgumentOutOfRangeException(index < 0 ? "index" : "count");
        }
        if (this.count - index < count) {
            throw new ArgumentException("index and count");
        }
        if (count > 0) {
            int i = this.count;
            this.count -= count;
            if (index < this.count) {
                SystemArray.arrayCopy(this.items, index + count, this.items, index, this.count - index);
            }
            while (i > this.count) {
                int[] iArr = this.items;
                i--;
                iArr[i] = 0;
            }
        }
    }

    public void reverse() {
        reverseRange(0, this.count);
    }

    public void reverseRange(int index, int count) {
        if (index < 0 || count < 0) {
            throw new ArgumentOutOfRangeException(index < 0 ? "index" : "count");
        }
        if (this.count - index < count) {
            throw new ArgumentException("index and count");
        }
        SystemArray.reverse(SystemArray.wrap(this.items), index, count);
    }

    public void sort() {
        sortRange(0, this.count);
    }

    public void sortRange(int index, int count) {
        if (index < 0 || count < 0) {
            throw new ArgumentOutOfRangeException(index < 0 ? "index" : "count");
        }
        if (this.count - index < count) {
            throw new ArgumentException("index and count");
        }
        SystemArray.sort(SystemArray.wrap(this.items), index, count);
    }

    /**
     * Returns a new array of exactly count elements, so later changes to the list do not show in
     * it.
     */
    public int[] toArray() {
        int[] objArray = new int[this.count];
        SystemArray.arrayCopy(this.items, 0, objArray, 0, this.count);
        return objArray;
    }

    public void trimToSize() {
        setCapacity(this.count);
    }

    /**
     * Joins the elements with single spaces and no trailing separator, e.g. [1,2,3] gives "1 2 3".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getCount(); i++) {
            sb.append(get(i));
            if (i < getCount() - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }
}
