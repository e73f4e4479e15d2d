package com.aspose.barcode.internal.collections4;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.ArrayHelper;
import com.aspose.barcode.internal.arrays.IGraphicsObject;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;

import java.util.Arrays;
import java.util.Iterator;

/**
 *
 * Represents a simple last-in—first-out (LIFO) non-generic collection of objects.
 */
@AnnotationMarker
public class ObjectStack implements DeepCloneable, FixedSizeCollection, IGraphicsObject {
    /**
     * Elements sit in items[0..count-1] with the bottom at index 0, and top always equals count -
     * 1 after push, pop and clear.
     */
    private Object[] items;
    private int top = -1; // index of the top item on the stack
    private int count;
    private int capacity;
    private int modCount;
    private final static int DEFAULT_CAPACITY = 16;

    /**
     * Used both to grow and to shrink. Only the first count slots are copied, and the new capacity
     * is never below DEFAULT_CAPACITY, so grow(0) gives 16.
     */
    private void grow(int minCapacity) {
        int newCapacity = Math.max(minCapacity, DEFAULT_CAPACITY);
        Object[] newItems = new Object[newCapacity];
        SystemArray.arrayCopy(this.items, 0, newItems, 0, this.count);
        this.capacity = newCapacity;
        this.items = newItems;
    }

    /**
     * Initializes a new instance of the ObjectStack class
     */
    public ObjectStack() {
        this.items = new Object[DEFAULT_CAPACITY];
        this.capacity = DEFAULT_CAPACITY;
    }

    /**
     * Initializes a new instance of the ObjectStack class from the specified collection
     *
     * @param col The collection whose elements are copied to the new ObjectStack.
     */
    public ObjectStack(FixedSizeCollection col) {
        // this() must come first, so a null col passes DEFAULT_CAPACITY here and the null check
        // runs just after. Sizing to col.size() avoids reallocating while pushing.
        this(col == null ? DEFAULT_CAPACITY : col.size());
        if (col == null) {
            throw new ArgumentNullException("col");
        }
        // Items are pushed in enumeration order, so the last enumerated item ends on top.
        Iterator it = col.getEnumerator();
        while (it.hasNext())
            push(it.next());
    }

    /**
     * Initializes a new instance of the ObjectStack class with the specified initial capacity
     *
     * @param initialCapacity The initial number of elements that the ObjectStack can contain.
     */
    public ObjectStack(int initialCapacity) {
        // Zero is allowed; the first push then calls grow(0) and gets 16 slots.
        if (initialCapacity < 0) {
            throw new ArgumentOutOfRangeException("initialCapacity");
        }
        this.capacity = initialCapacity;
        this.items = new Object[capacity];
    }

    /**
     * Represents a thread-safe, simple last-in—first-out (LIFO) non-generic collection of objects.
     */
    @AnnotationMarker
    private static class SynchronizedObjectStack extends ObjectStack {
        /**
         * Forwards every call to target while holding target's monitor. getSyncRoot returns
         * target's root, so callers can lock it to group several calls.
         */
        private final ObjectStack target;

        SynchronizedObjectStack(ObjectStack target) {
            this.target = target;
        }

        @Override
        public int size() {
            synchronized (target) {
                return target.size();
            }
        }

        @Override
        public boolean isSynchronized() {
            return true;
        }

        @Override
        public Object getSyncRoot() {
            return target.getSyncRoot();
        }

        @Override
        public void clear() {
            synchronized (target) {
                target.clear();
            }
        }

        @Override
        public Object deepClone() {
            synchronized (target) {
                // The clone is wrapped again, so the copy is synchronized too.
                return ObjectStack.synchronize(((ObjectStack) target.deepClone()));
            }
        }

        @Override
        public boolean contains(Object item) {
            synchronized (target) {
                return target.contains(item);
            }
        }

        @Override
        public void copyTo(SystemArray array, int index) {
            synchronized (target) {
                target.copyTo(array, index);
            }
        }

        /**
         * Only creation is locked. Iteration reads target unlocked, so hold getSyncRoot() while
         * iterating.
         */
        @Override
        public Enumerator getEnumerator() {
            synchronized (target) {
                return new ObjectStack.StackIterator(target);
            }
        }

        @Override
        public Object peek() {
            synchronized (target) {
                return target.peek();
            }
        }

        @Override
        public Object pop() {
            synchronized (target) {
                return target.pop();
            }
        }

        @Override
        public void push(Object item) {
            synchronized (target) {
                target.push(item);
            }
        }

        @Override
        public <T> T[] toArray(T[] array) {
            synchronized (target) {
                return target.toArray(array);
            }
        }

        @Override
        public Iterator iterator() {
            return getEnumerator();
        }
    }

    /**
     * Returns a synchronized (thread-safe) wrapper for the ObjectStack.
     */
    public static ObjectStack synchronize(ObjectStack stack) {
        if (stack == null)
            throw new ArgumentNullException("stack");

        return new SynchronizedObjectStack(stack);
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
     * Removes all objects from the ObjectStack
     */
    public void clear() {
        // Bumping modCount makes any open iterator throw on its next use.
        modCount++;
        for (int i = 0; i < count; i++)
            items[i] = null;
        count = 0;
        top = -1;
    }

    @Override
    public Object deepClone() {
        ObjectStack clone = new ObjectStack(SystemArray.wrap((Object) items));
        clone.top = top;
        clone.count = count;
        return clone;
    }

    /**
     * Determines whether an element is in the ObjectStack
     *
     * @param obj The object to locate in the ObjectStack. The value can be a null reference (Nothing in Visual Basic).
     * @return true if item is found in the ObjectStack; otherwise, false.
     */
    public boolean contains(Object obj) {
        if (count == 0)
            return false;

        // Null is matched by reference; otherwise obj.equals(element) is called, so stored
        // elements may be null.
        if (obj == null) {
            for (int i = 0; i < this.count; i++)
                if (items[i] == null) {
                    return true;
                }
        } else {
            for (int i = 0; i < count; i++)
                if (obj.equals(items[i])) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public void copyTo(SystemArray array, int index) {
        if (array == null)
            throw new ArgumentNullException("array");

        if (index < 0)
            throw new ArgumentOutOfRangeException("index");

        // Needs a one-dimensional array with count free slots from index. With count 3 and length
        // 5, index 2 fits and index 3 throws.
        if (array.getRank() > 1 || (array.getLength() > 0 && index >= array.getLength()) || count > (array.getLength() - index))
            throw new ArgumentException();

        // The top item goes to array[index], giving pop order. With items [a,b,c] the result is c,
        // b, a from index.
        for (int i = top; i != -1; i--)
            array.setElement(items[i], ((count - (i + 1)) + index));
    }

    @Override
    public Enumerator getEnumerator() {
        return new StackIterator(this);
    }

    /**
     * Returns the object at the top of the ObjectStack without removing it.
     */
    public Object peek() {
        // top == -1 is the empty state.
        if (top == -1) {
            throw new InvalidOperationException();
        }
        return items[top];
    }

    /**
     * Removes and returns the object at the top of the ObjectStack
     */
    public Object pop() {
        if (top == -1) {
            throw new InvalidOperationException();
        }

        modCount++;
        Object obj = items[top];
        items[top] = null;   // Free memory quicker
        count--;
        top--;

        // Delete excess empty items
        if (this.count <= this.capacity / 4 && this.count > DEFAULT_CAPACITY) {
            // Capacity 128 with count 32 shrinks to 64. Afterwards count is at most half the
            // capacity, so the next push does not grow again at once.
            this.grow(this.capacity / 2);
        }
        return obj;
    }

    /**
     * Inserts an object at the top of the ObjectStack.
     * @param obj The object to push onto the ObjectStack. The value can be a null reference (Nothing in Visual Basic).
     */
    public void push(Object obj) {
        modCount++;
        // Doubling keeps pushes cheap over many calls; a zero capacity becomes 16 through grow.
        if (capacity == count)
            grow(capacity * 2);
        count++;
        top++;
        items[top] = obj;
    }

    /**
     * Copies the ObjectStack to an array
     */
    public <T> T[] toArray(T[] array) {
        // A short array is replaced by a new one of the same runtime type and length count,
        // reversed so element 0 is the top.
        if (array.length < count) {
            Object[] result = Arrays.copyOf(this.items, count, array.getClass());
            ArrayHelper.reverseObjects(result);
            return (T[]) result;
        } else {
            System.arraycopy(this.items, 0, array, 0, count);
            if (array.length > count) {
                // The slot after the copied elements is set to null, following the
                // Collection.toArray convention for longer arrays.
                array[count] = null;
            }
            ArrayHelper.reverseObjectsRange(array, 0, count);
            return array;
        }
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }

    /**
     * index is BEFORE_START until the first hasNext, then runs from top down to 0 and ends at END.
     * version snapshots modCount, so any push, pop or clear makes later calls throw.
     */
    private static class StackIterator implements Enumerator, IGraphicsObject, Cloneable {
        private static final int END = -1;
        private static final int BEFORE_START = -2;
        private ObjectStack stack;
        private int version;
        private int index;

        StackIterator(ObjectStack stack) {
            this.stack = stack;
            this.version = stack.modCount;
            this.index = StackIterator.BEFORE_START;
        }

        private StackIterator() {}

        @Override
        public Object deepClone() {
            return copy();
        }

        @Override
        public Object next() {
            // Returns the current element without moving. Only hasNext advances, so calling
            // hasNext twice skips an element.
            if (version == stack.modCount && index != StackIterator.BEFORE_START && index != StackIterator.END && index <= stack.count) {
                return stack.items[index];
            }
            throw new InvalidOperationException();
        }

        @Override
        public boolean hasNext() {
            if (version != stack.modCount) {
                throw new InvalidOperationException();
            }

            switch (index) {
                case BEFORE_START:
                    index = stack.top;
                    return index != END;
                case END:
                    return false;
                default:
                    index--;
                    return index != END;
            }
        }

        @Override
        public void remove() {
            throw new NotImplementedException();
        }

        @Override
        public void reset() {
            if (version != stack.modCount) {
                throw new InvalidOperationException();
            }
            index = BEFORE_START;
        }

        protected Object copy() {
            try {
                return clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            // The copy shares the stack and keeps the same position and version.
            StackIterator copy = new StackIterator();
            copy.stack = this.stack;
            copy.version = this.version;
            copy.index = this.index;
            return copy;
        }
    }
}
