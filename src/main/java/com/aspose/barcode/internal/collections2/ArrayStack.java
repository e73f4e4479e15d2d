/*
 * Last-in, first-out stack backed by a growable Object array whose slot count-1 holds the top.
 * Each push, pop, clear and trimToSize call bumps a version counter. The nested enumerator records
 * that counter, refuses to continue once it changes, and walks the array from the top down. The
 * array is created lazily on the first push unless a constructor sizes it, so several members
 * guard against a null array. Both copyTo overloads write elements top first by copying the used
 * range and then reversing it.
 */
package com.aspose.barcode.internal.collections2;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.ArrayHelper;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.collections.GenericEnumerator;
import com.aspose.barcode.internal.collections.PointList;
import com.aspose.barcode.internal.collections4.Enumerator;
import com.aspose.barcode.internal.collections4.FixedSizeCollection;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.ArrayTypeMismatchException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Arrays;
import java.util.Iterator;

@AnnotationMarker
public class ArrayStack<T> implements PointList<T>, FixedSizeCollection<T> {
    /**
     * The bottom of the stack is at index 0. The array stays null until the first push when the
     * no-argument constructor is used; pop and clear keep the slots at count and above null.
     */
    private Object[] items;
    private int count;
    /**
     * Incremented by every mutating call; enumerators compare it against the snapshot they took
     * when created.
     */
    private int version;
    private static final int defaultCapacity = 16;

    public ArrayStack() {
    }


    /**
     * Pre-sizes the array. A capacity of zero still works, because push sees count equal to length
     * and grows straight to 16 slots.
     */
    public ArrayStack(int capacity) {
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("capacity");
        }
        items = new Object[capacity];
    }

    /**
     * Pushes in iteration order, so the collection's last element ends up on top.
     */
    public ArrayStack(PointList<T> collection) {
        if (collection == null) {
            throw new ArgumentNullException("collection");
        }
        for (T item : collection) {
            push(item);
        }
    }

    /**
     * Fills the array directly through the collection's own copyTo, sized exactly to the
     * collection. The element that copy puts at index count-1 becomes the top.
     */
    public ArrayStack(Collection2<T> collection) {
        if (collection == null) {
            throw new ArgumentNullException("collection");
        }

        if (collection != null) {
            count = collection.size();
            items = new Object[count];
            //noinspection unchecked
            collection.copyTo((T[]) items, 0);
        }
    }

    /**
     * Nulls every slot, not just the used ones, so no references remain; the capacity is kept.
     */
    public void clear() {
        if (items != null) {
            SystemArray.clear(items, 0, items.length);
        }
        count = 0;
        version++;
    }

    /**
     * Searches only the first count slots, so leftover capacity is ignored; a stack whose array
     * was never created reports false.
     */
    public boolean contains(T item) {
        return items != null && SystemArray.indexOf(items, item, 0, count) != -1;
    }

    /**
     * With pushes a, b, c the array holds [a, b, c] and the target receives c, b, a starting at
     * index. index must lie inside the target, and count minus index must not exceed the target's
     * length.
     */
    public void copyTo(T[] array, int index) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (index < 0) {
            throw new ArgumentOutOfRangeException("idx");
        }
        if (index >= array.length) {
            throw new ArgumentOutOfRangeException("idx");
        }
        if (count - index > array.length) {
            throw new ArgumentException("idx");
        }

        if (items != null) {
            SystemArray.arrayCopy(items, 0, array, index, count);
            // The copied range is reversed so the top of the stack comes first.
            ArrayHelper.reverseObjectsRange(array, index, count);
        }
    }

    /**
     * The top is the last used slot; an empty stack throws InvalidOperationException rather than
     * returning null.
     */
    public T peek() {
        if (count == 0) {
            throw new InvalidOperationException();
        }
        //noinspection unchecked
        return (T) items[count - 1];
    }

    public T pop() {
        if (count == 0) {
            throw new InvalidOperationException();
        }
        version++;
        //noinspection unchecked
        T value = (T) items[--count];
        // Clearing the vacated slot stops the stack from keeping the popped object reachable.
        items[count] = null;
        return value;
    }

    public void push(T item) {
        // Grows only when full. The first allocation gives 16 slots, and after that the size
        // doubles the current count, so a full 16-slot array becomes 32 and a full 5-slot array
        // becomes 10.
        if (items == null || count == items.length) {
            if (items == null) {
                items = new Object[defaultCapacity];
            }
            items = Arrays.copyOf(items, count == 0 ? defaultCapacity : 2 * count);
        }
        version++;
        items[count++] = item;
    }

    /**
     * Reuses the caller's array when it has room for count elements. Otherwise it makes a new
     * array of the same component type with exactly count slots; either way copyTo supplies the
     * top-first order.
     */
    public <T> T[] toArray(T[] array) {
        if (array.length >= count) {
            copyTo(SystemArray.wrap((Object) array), 0);
            return array;
        }
        SystemArray result = SystemArray.createArray(BitUtil.toType(array.getClass().getComponentType()), count);
        copyTo(result, 0);
        //noinspection unchecked
        return (T[]) (Object[]) SystemArray.unwrap(result);
    }

    /**
     * Shrinks only when less than 90% of capacity is used: with 16 slots, 10 items (below 14.4)
     * shrink the array to 10, while 15 items leave it alone. version changes even when nothing is
     * copied, which invalidates open enumerators.
     */
    public void trimToSize() {
        if (items != null && count < items.length * 0.9) {
            items = Arrays.copyOf(items, count);
        }
        version++;
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return this;
    }

    /**
     * SystemArray counterpart of copyTo. An element-type mismatch raised by copyChecked is
     * rethrown as ArgumentException, and while the backing array is still null only the
     * null-argument check runs.
     */
    @Override
    public void copyTo(SystemArray array, int idx) {
        try {
            if (array == null) {
                throw new ArgumentNullException();
            }

            if (items != null) {
                if (idx < 0) {
                    throw new ArgumentOutOfRangeException("idx");
                }
                if (idx > array.getLength()) {
                    throw new ArgumentOutOfRangeException("idx");
                }
                if (count - idx > array.getLength()) {
                    throw new ArgumentException("idx");
                }
                SystemArray.copyChecked(SystemArray.wrap((Object) items), 0, array, idx, count);
                SystemArray.reverse(array, idx, count);
            }
        } catch (ArrayTypeMismatchException ex) {
            throw new ArgumentException();
        }
    }

    /**
     * Each call returns a fresh enumerator bound to the stack's current version; the three
     * interface accessors below all delegate here.
     */
    public ArrayStackEnumerator<T> getEnumerator() {
        return new ArrayStackEnumerator<T>(this);
    }

    @Override
    public GenericEnumerator getGenericEnumerator() {
        return getEnumerator();
    }

    @Override
    public Enumerator getDefaultIterator() {
        return getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }

    /**
     * Top-down cursor that reads the stack's array directly and is valid only while the stack's
     * version matches its snapshot.
     */
    @AnnotationMarker
    public static class ArrayStackEnumerator<T> extends BaseRecord implements GenericEnumerator<T>, CloseableIterator {
        /**
         * index holds NOT_STARTED before the first hasNext and FINISHED once exhausted or
         * disposed; any other value is the slot that next reads.
         */
        private static final int NOT_STARTED = -2;
        private static final int FINISHED = -1;
        private ArrayStack<T> list;
        private int index;
        private int expectedVersion;

        /**
         * Leaves the enumerator unbound; copy uses it and then fills the fields through copyTo.
         */
        public ArrayStackEnumerator() {
        }

        ArrayStackEnumerator(ArrayStack<T> list) {
            this.list = list;
            index = NOT_STARTED;
            expectedVersion = list.version;
        }

        @Override
        public void dispose() {
            index = FINISHED;
        }

        /**
         * hasNext, not next, advances the cursor, so exactly one hasNext call must precede each
         * next. With count 3 the first call sets index to 3 and decrements it to 2 (the top);
         * later calls give 1, 0 and then -1, which returns false. An empty stack goes straight
         * from 0 to -1.
         */
        @Override
        public boolean hasNext() {
            if (expectedVersion != list.version) {
                throw new IllegalStateException();
            }
            if (index == NOT_STARTED) {  // First call to hasNext().
                index = list.count;
            }

            // Dispose call sets index = FINISHED.
            return index != FINISHED && --index != FINISHED;
        }

        @Override
        public T next() {
            // Rejects reads before the first hasNext and after the end, since both leave index
            // negative; it does not recheck the version.
            if (index < 0) {
                throw new InvalidOperationException();
            }
            //noinspection unchecked
            return (T) list.items[index];
        }

        /**
         * Allowed only while the stack is unchanged. It returns the cursor to NOT_STARTED, so the
         * next hasNext restarts from the current top.
         */
        @Override
        public void reset() {
            if (expectedVersion != list.version) {
                throw new IllegalStateException();
            }
            index = NOT_STARTED;
        }

        @Override
        public void remove() {
            throw new NotImplementedException();
        }

        /**
         * Points the other enumerator at the same stack with the same position and version
         * snapshot, so both can then advance independently.
         */
        public void copyTo(ArrayStackEnumerator other) {
            other.list = list;
            other.index = index;
            other.expectedVersion = expectedVersion;
        }

        public ArrayStackEnumerator copy() {
            ArrayStackEnumerator result = new ArrayStackEnumerator();
            copyTo(result);
            return result;
        }

        @Override
        public Object clone() {
            return copy();
        }

        /**
         * Two enumerators are equal when TypeUtils.equalValues matches their stacks and their
         * positions and version snapshots are the same.
         */
        private boolean stateEquals(ArrayStackEnumerator other) {
            return TypeUtils.equalValues(other.list, list)
                    && other.index == index
                    && other.expectedVersion == expectedVersion;
        }

        @Override
        public boolean equals(Object obj) {
            assert obj != null;
            if (TypeUtils.isSameReference(null, obj)) {
                return false;
            }
            if (TypeUtils.isSameReference(this, obj)) {
                return true;
            }
            if (!(obj instanceof ArrayStackEnumerator)) {
                return false;
            }
            return stateEquals((ArrayStackEnumerator) obj);
        }

        public static boolean equal(ArrayStackEnumerator first, ArrayStackEnumerator second) {
            return first.equals(second);
        }

        /**
         * Built from the same three fields that stateEquals compares.
         */
        @Override
        public int hashCode() {
            int result = list != null ? list.hashCode() : 0;
            result = 31 * result + index;
            result = 31 * result + expectedVersion;
            return result;
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object o) {
            copyTo((ArrayStackEnumerator) o);
        }
    }
}
