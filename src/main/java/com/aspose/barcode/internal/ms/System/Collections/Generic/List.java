/*
 * Implements a growable array list that serves both the internal generic list contract and
 * java.util.List, keeping its elements in items[0..count). Mutators go through append, insert and
 * shiftElements, which grow the array via ensureCapacity and move elements with Array.copyRange.
 * Each mutation bumps modCount. The nested Enumerator records that value when it is created and
 * throws InvalidOperationException once the value differs. iterator() hands out that Enumerator,
 * so for-each loops over the list fail fast, while ListItr walks the shared items array by cursor.
 */
package com.aspose.barcode.internal.ms.System.Collections.Generic;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.collections.IEnumerator;
import com.aspose.barcode.internal.ms.System.Array;
import com.aspose.barcode.internal.arrays.ArrayHelper;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.ms.System.ObjectEquality;
import com.aspose.barcode.internal.ms.lang.Struct;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public class List<T> implements IGenericList<T>, java.util.List<T>
{
	/**
	 * Backing store whose length is the capacity; only the first count entries are list elements.
	 */
	private Object[] items;
    private int count;
    /**
     * Bumped by mutators; Enumerator compares it against its recorded version to detect changes.
     */
    private int modCount;



    /**
     * Shared zero-length start array; the first append replaces it through setCapacity, e.g.
     * capacity becomes max(0*2, 4, 1) = 4.
     */
    static Object[] EMPTY_ARRAY = new Object[0];

	public List()
    {
        items = EMPTY_ARRAY;
    }

    /**
     * Copies the source elements in iteration order by appending each one.
     */
    public List(IGenericEnumerable<T> collection)
    {
        if (collection == null)
            throw new ArgumentNullException("collection");

        items = EMPTY_ARRAY;
        appendEnumerable(collection);
    }

    /**
     * Preallocates the array only; count stays 0, so the list starts empty.
     */
    public List(int capacity)
    {
        if (capacity < 0)
            throw new ArgumentOutOfRangeException("Parameter name: capacity");

        items = new Object[capacity];
    }

    /**
     * Adopts the given array as is; getRange passes a freshly filled array of exactly size
     * elements.
     */
    private List(T[] data, int size)
    {
        items = data;
        count = size;
    }

    protected int getModCount()
    {
    	return modCount;
    }

    /**
     * Grows only when the array is full, so appends between growths cost one store each.
     */
    public void append(T o)
    {
    	if (count == items.length)
    		ensureCapacity(1);

    	items[count++] = o;
    	modCount++;
    }

    /**
     * minCapacity is the number of extra slots needed, not an absolute size. The new capacity is
     * the largest of double, 4 and the requirement: count 4 and length 4 with minCapacity 1 give
     * max(8, 4, 5) = 8.
     */
    private void ensureCapacity(int minCapacity)
    {
    	int required = count + minCapacity;
    	if (required > items.length)
    		setCapacity(Math.max(Math.max(getCapacity() * 2, 4), required));
    }

    /**
     * Uses long sums so a huge index plus length cannot wrap around: index 2, length 3, count 4
     * gives 5 > 4 and throws.
     */
    private void validateRange(int index, int length)
    {
        if (index < 0)
            throw new ArgumentOutOfRangeException("Parameter name: index");

        if (length < 0)
            throw new ArgumentOutOfRangeException("Parameter name: count");

        if ((long)index + length > (long)count)
            throw new ArgumentException("index and count exceed length of list");
    }

    /**
     * Walks the source with its Java iterator and appends each element, each append bumping
     * modCount.
     */
    private void appendEnumerable(IGenericEnumerable<T> enumerable)
    {
        Iterator iterator = enumerable.iterator();
        while (iterator.hasNext())
        {
            Object obj = iterator.next();
            append((T)obj);
        }
    }

    /**
     * A null source throws before anything is appended.
     */
    public void addRange(IGenericEnumerable<T> enumerable)
    {
        if (enumerable == null)
            throw new ArgumentNullException("collection");

        appendEnumerable(enumerable);
        modCount++;
    }

    public void addRange(T[] array)
    {
        if (array == null)
            throw new ArgumentNullException("collection");

        for (Object o : array)
        	append((T)o);

        modCount++;
    }

    /**
     * Searches only the live prefix, so cleared spare slots are never matched.
     */
    public int indexOfItem(T o)
    {
    	return ArrayHelper.indexOfObjectRange(items, o, 0, count);
    }

    /**
     * Clears the whole array, including spare capacity, but keeps the array, so capacity is
     * unchanged.
     */
    public void clear()
    {
    	ArrayHelper.clearObjects(items, 0, items.length);
        count = 0;
        modCount++;
    }

    /**
     * Copies count elements to the start of the target, which must be large enough.
     */
    public void copyTo(T[] array)
    {
    	Array.copyRange(Array.fromObject((Object)items), 0, Array.fromObject((Object)array), 0, count);
    }

    public void copyTo(T[] array, int index)
    {
    	Array.copyRange(Array.fromObject((Object)items), 0, Array.fromObject((Object)array), index, count);
    }

    /**
     * Only the source range is validated; target bounds are left to Array.copyRange.
     */
    public void copyTo(int index, T[] array, int arrayIndex, int length)
    {
        validateRange(index, length);
        Array.copyRange(Array.fromObject((Object)items), index, Array.fromObject((Object)array), arrayIndex, length);
    }

    public Enumerator<T> newEnumerator()
    {
        return new Enumerator<T>(this);
    }

    /**
     * Returns an independent copy, so later changes to either list do not affect the other.
     */
    public List<T> getRange(int index, int length)
    {
        validateRange(index, length);
        Object[] range = new Object[length];
        Array.copyRange(Array.fromObject((Object)items), index, Array.fromObject((Object)range), 0, length);
        return new List<T>((T[])range, length);
    }

    /**
     * Finds the first match through Array.indexOfRange; removeItem relies on it.
     */
    public int indexOfValue(T o)
    {
    	return Array.indexOfRange(Array.fromObject((Object)items), o, 0, count);
    }

    // Moves the elements from index on by delta positions and adjusts the count;
    // a negative delta closes the gap and clears the freed tail slots.
    private void shiftElements(int index, int delta)
    {
        // For a removal the copy source starts after the removed block. With count 5, removeAt(1)
        // gives index 2: items[2..5) moves to [1..4), count becomes 4 and items[4] is cleared.
        if (delta < 0)
            index -= delta;

        // When index equals count the shift is at the end, so nothing has to move.
        if (index < count)
        	Array.copyRange(Array.fromObject((Object)items), index, Array.fromObject((Object)items), index + delta, count - index);

        count += delta;

        if (delta < 0)
        	ArrayHelper.clearObjects(items, count, -delta);
    }

    /**
     * Allows index == count, which means inserting at the end.
     */
    private void validateInsertIndex(int index)
    {
        if (index < 0 || (long)index > (long)count)
            throw new ArgumentOutOfRangeException("Parameter name: index");
    }

    /**
     * Grows first so the one-slot shift to the right has room. For example, inserting x at 1 into
     * [a,b] moves b to slot 2, giving [a,x,b].
     */
    public void insert(int index, T o)
    {
        validateInsertIndex(index);

        if (count == items.length)
            ensureCapacity(1);

        shiftElements(index, 1);
        items[index] = o;
        modCount++;
    }

    /**
     * Snapshots the elements first because the shift overwrites the source. For [a,b] and index 1
     * the shift gives [a,_,_,b], and the copy gives [a,a,b,b]. modCount is bumped by the caller,
     * insertRange.
     */
    void insertSelf(int index)
    {
        Object[] temp = new Object[count];
        copyTo((T[])temp, 0);
        ensureCapacity(count);
        shiftElements(index, temp.length);
        Array.copyRange(Array.fromObject((Object)temp), 0, Array.fromObject((Object)items), index, temp.length);
    }

    public void insertRange(int index, IGenericEnumerable<T> enumerable)
    {
        if (enumerable == null)
            throw new ArgumentNullException("collection");

        validateInsertIndex(index);

        // Inserting a list into itself cannot use the for-each path: each insert bumps modCount,
        // and the Enumerator would then throw.
        if (enumerable == this)
        	insertSelf(index);
        else
        	insertEnumerable(index, enumerable);

        modCount++;
    }

    /**
     * Post-incrementing index keeps the inserted elements in source order.
     */
    private void insertEnumerable(int index, IGenericEnumerable<T> enumerable)
    {
        for (Object o : enumerable)
        	insert(index++, (T)o);
    }

    /**
     * The empty case returns early, because the start index count - 1 would be -1.
     */
    public int lastIndexOf(Object item)
    {
        if (count == 0)
        	return -1;
        else
        	return ArrayHelper.lastIndexOfObjectRange(items, item, count - 1, count);
    }

    /**
     * Removes only the first occurrence and reports whether one was found.
     */
    public boolean removeItem(T o)
    {
        int index = indexOfValue(o);
        if (index != -1)
            removeAt(index);

        return (index != -1);
    }

    public void removeAt(int index)
    {
        if (index < 0 || (long)index >= (long)count)
            throw new ArgumentOutOfRangeException("Parameter name: index");

        shiftElements(index, -1);
        ArrayHelper.clearObjects(items, count, 1);
        modCount++;
    }

    /**
     * A zero-length range changes nothing and leaves modCount untouched, so open Enumerators stay
     * valid.
     */
    public void removeRange(int index, int length)
    {
        validateRange(index, length);
        if (length > 0)
        {
            shiftElements(index, -length);
            ArrayHelper.clearObjects(items, count, length);
            modCount++;
        }
    }

    public void reverse()
    {
    	ArrayHelper.reverseObjectsRange(items, 0, count);
        modCount++;
    }

    public void reverseRange(int index, int length)
    {
        validateRange(index, length);
        ArrayHelper.reverseObjectsRange(items, index, length);
        modCount++;
    }

    /**
     * Elements must be mutually Comparable; otherwise Arrays.sort throws.
     */
    public void sortNatural()
    {
    	Arrays.sort(items, 0, count);
        modCount++;
    }

    public void sortWith(Comparator<T> comparator)
    {
    	Arrays.sort(items, 0, count, (Comparator<Object>)comparator);
        modCount++;
    }

    /**
     * Follows the Collection contract: a too-small array yields a new array of the same runtime
     * type, and a larger one gets null right after the last element.
     */
    public <T> T[] toArray(T[] array)
    {
    	if(array.length < count)
    	{
    		return (T[]) Arrays.copyOf(this.items, count, array.getClass());
    	}

    	System.arraycopy(this.items, 0, array, 0, count);

    	if(array.length > count)
    	{
    		array[count] = null;
    	}

    	return array;
    }

    public int getCapacity()
    {
        return items.length;
    }

    /**
     * Arrays.copyOf pads with nulls when growing and truncates when shrinking; shrinking below
     * count is rejected.
     */
    public void setCapacity(int capacity)
    {
        // Unsigned comparison: a negative capacity is not rejected here.
        if ((capacity & 0xffffffffL) < (count & 0xffffffffL))
            throw new ArgumentOutOfRangeException();

        items = Arrays.copyOf(items, capacity);
    }

    public int size()
    {
        return count;
    }

    public T itemAt(int index)
    {
        // Unsigned comparison also rejects negative indices.
        if ((index & 0xffffffffL) >= (count & 0xffffffffL))
            throw new ArgumentOutOfRangeException("Parameter name: index");
        else
        	return (T)items[index];
    }

    /**
     * validateInsertIndex allows 0..count, and the next check removes count, so only existing
     * slots can be replaced. The modCount bump invalidates open Enumerators.
     */
    public void setAt(int index, T o)
    {
        validateInsertIndex(index);

        if (index == count)
            throw new ArgumentOutOfRangeException("Parameter name: index");

        items[index] = o;
        modCount++;
    }

    /**
     * Accepts only zero-based, single-dimension target arrays.
     */
    public void copyTo(Array array, int index)
    {
        if (array == null)
            throw new ArgumentNullException("array");

        if (array.getRank() <= 1 && array.getLowerBound(0) == 0)
            Array.copyRange(Array.fromObject((Object)items), 0, array, index, count);
        else
            throw new ArgumentException("Array must be zero based and single dimentional\r\nParameter name: array");
    }

    public Object getSyncRoot()
    {
        return this;
    }

	public boolean isEmpty()
	{
		return count == 0;
	}

	/**
	 * Calls equals on the argument, with null matched by identity against null entries;
	 * containsItem behaves the same.
	 */
	public boolean contains(Object o)
	{
		if (o == null)
        {
            for (int i = 0; i < count; i++)
            {
                if (items[i] == null)
                    return true;
            }

            return false;
        }

        for (int i = 0; i < count; i++)
        {
            if (o.equals(items[i]))
                return true;
        }

        return false;
	}

	public boolean containsItem(T o)
	{
		if (o == null)
        {
            for (int i = 0; i < count; i++)
            {
                if (items[i] == null)
                    return true;
            }

            return false;
        }

        for (int i = 0; i < count; i++)
        {
            if (o.equals(items[i]))
                return true;
        }

        return false;
	}

	public Object[] toArray()
	{
		Object[] result = new Object[count];
		System.arraycopy(items, 0, result, 0, count);
		return result;
	}

	/**
	 * append always adds one element, so this always returns true.
	 */
	public boolean add(T t)
	{
		int oldCount = count;
		append(t);

		return oldCount != count;
	}

	public boolean remove(Object o)
	{
		int oldCount = count;
		removeItem((T)o);
		return oldCount != count;
	}

	public boolean containsAll(Collection<?> collection)
	{
		for (Object o : collection)
		{
			if (!contains(o))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Appends by inserting at the current end one element at a time, keeping collection order.
	 */
	public boolean addAll(Collection<? extends T> collection)
	{
		int index = this.size();
		int size = this.size();
		for (Object o : collection)
		{
			this.insert(index++, (T)o);
		}

		return size != this.size();
	}

	/**
	 * The running index i keeps the source order; insert validates each position.
	 */
	public boolean addAll(int index, Collection<? extends T> collection)
	{
		int i = index;
		int size = this.size();
		for (Object o : collection)
		{
			this.insert(i++, (T)o);
		}

		return size != this.size();
	}

	/**
	 * The inner loop repeats until no equal element remains, so every occurrence is removed, not
	 * just the first.
	 */
	public boolean removeAll(Collection<?> collection)
	{
		int size = this.size();
		for (Object o : collection)
		{
			while (remove(o)) { }
		}

		return size != this.size();
	}

	/**
	 * Iterates a snapshot from toArray, so removals do not disturb the loop. Each remove drops the
	 * first equal entry, which also handles duplicates.
	 */
	public boolean retainAll(Collection<?> collection)
	{
		int size = this.size();
		for (Object o : this.toArray())
		{
			if (!collection.contains(o))
			{
				remove(o);
			}
		}

		return size != this.size();
	}

	public T get(int index)
	{
		return itemAt(index);
	}

	/**
	 * itemAt validates the index and fetches the old value before setAt replaces it.
	 */
	public T set(int index, T element)
	{
		Object o = itemAt(index);
		setAt(index, element);

		return (T)o;
	}

	public void add(int index, T element)
	{
		insert(index, element);
	}

	public T remove(int index)
	{
		Object o = itemAt(index);
		removeAt(index);
		return (T)o;
	}

	/**
	 * Uses the same equality as contains: equals on the argument, and identity for null.
	 */
	public int indexOf(Object o)
	{
		if (o == null)
        {
            for (int i = 0; i < count; i++)
            {
                if (items[i] == null)
                    return i;
            }

            return -1;
        }
		else
		{
			for (int i = 0; i < count; i++)
			{
				if (o.equals(items[i]))
					return i;
			}
		}

        return -1;
	}

	/**
	 * cursor is the index of the next element. lastRet is the index last returned, or -1 before
	 * next and after remove, which makes remove legal only once per next.
	 */
	private class Itr<T> implements Iterator<T>
	{
		int cursor;
		int lastRet = -1;

		@Override
		public boolean hasNext()
		{
			return (cursor != count);
		}

		@Override
		public T next()
		{
			int position = cursor;
			if(position >= count)
			{
				throw new NoSuchElementException();
			}
			// Reads the array field afresh, so a shrunk or replaced array is caught by the length
			// check.
			Object[] elementList = items;
			if (position >= elementList.length)
				throw new ConcurrentModificationException();

			cursor = position + 1;
			return (T) elementList[lastRet = position];
		}

		@Override
		public void remove()
		{
			if (lastRet < 0)
				throw new IllegalStateException();

			try
			{
				List.this.remove(lastRet);
				// Moves cursor back to the removed slot, because later elements have shifted left
				// by one.
				cursor = lastRet;
				lastRet = -1;
			}
			catch (IndexOutOfBoundsException ex)
			{
				throw new ConcurrentModificationException();
			}
		}
	}

	/**
	 * Adds backward moves and set/add to Itr, starting at any cursor position.
	 */
	private class ListItr extends Itr<T> implements ListIterator<T>
	{
		ListItr(int index)
		{
			super();
			cursor = index;
		}

		@Override
		public boolean hasPrevious()
		{
			return cursor != 0;
		}

		@Override
		public int nextIndex()
		{
			return cursor;
		}

		@Override
		public int previousIndex()
		{
			return cursor - 1;
		}

		@Override
		public T previous()
		{
			int prev = cursor - 1;
			if (prev < 0)
				throw new NoSuchElementException();

			Object[] elementList = List.this.items;
			if (prev >= elementList.length)
				throw new ConcurrentModificationException();

			cursor = prev;
			// Recording prev as lastRet lets set and remove act on the element just returned by
			// previous.
			return (T) elementList[lastRet = prev];
		}

		@Override
		public void set(T e)
		{
			if (lastRet < 0)
				throw new IllegalStateException();

			try
			{
				// Replaces the element last returned by next or previous.
				List.this.set(lastRet, e);
			}
			catch (IndexOutOfBoundsException ex)
			{
				throw new ConcurrentModificationException();
			}
		}

		@Override
		public void add(T e)
		{
			try
			{
				// Inserts before the cursor and moves past the new element. lastRet is cleared, so
				// set and remove need a fresh next or previous.
				int position = cursor;
				List.this.add(position, e);
				cursor = position + 1;
				lastRet = -1;
			}
			catch (IndexOutOfBoundsException ex)
			{
				throw new ConcurrentModificationException();
			}
		}
	}

	public ListIterator listIterator()
	{
		return new ListItr(0);
	}

	public ListIterator listIterator(int index)
	{
		return new ListItr(index);
	}

	/**
	 * toIndex is exclusive: subList(1, 3) becomes getRange(1, 2), which is a copy, not a view.
	 */
	public java.util.List<T> subList(int fromIndex, int toIndex)
	{
		return getRange(fromIndex, toIndex - fromIndex);
	}

	public static <T> java.util.List<T> asJavaList(List<T> list)
	{
		return (java.util.List<T>)list;
	}

	@Override
	public IGenericEnumerator<T> getEnumerator()
	{
		return newEnumerator();
	}

	@Override
	public IEnumerator enumerator()
	{
		return newEnumerator();
	}

	/**
	 * Returns the fail-fast Enumerator; its hasNext both advances and loads the element.
	 */
	@Override
	public Iterator iterator()
	{
		return newEnumerator();
	}



/**
 * Call protocol: hasNext advances and stores the element in current, and next only returns
 * current. Each hasNext call therefore consumes one element, and every next must follow a true
 * hasNext.
 */
public static class Enumerator<T> extends Struct implements IGenericEnumerator<T>, CloseableIterator
{

    /**
     * The parameterless form starts over a new empty list.
     */
    private List<T> list = new List<T>();
    private int index;
    private int version;
    private T current;

    public Enumerator()
    {
    }

    /**
     * Records the list's modCount; any later mutation makes hasNext and reset throw.
     */
    Enumerator(List<T> source)
    {
        this();
        list = source;
        version = list.getModCount();
    }

    public void dispose()
    {
    }

    private void checkVersion()
    {
        if (version != list.getModCount())
            throw new InvalidOperationException("Collection was modified; enumeration operation may not execute.");
    }

    /**
     * For a two-element list, the calls return true (first), true (second), then false, which sets
     * index to 3. A following next then throws because 3 >= size + 1.
     */
    public boolean hasNext()
    {
        if (version == list.getModCount())
        {
            if (index < 0)
                return false;

            if (index < list.size())
            {
                current = list.itemAt(index++);
                return true;
            }
            else
            {
                index = list.size() + 1;
                return false;
            }
        }
        else
            throw new InvalidOperationException("Collection was modified; enumeration operation may not execute.");
    }

    /**
     * Resets the position only; current keeps the last loaded element.
     */
    public void reset()
    {
        checkVersion();
        index = 0;
    }

    public T next()
    {
        if (index < 0 || index >= list.size() + 1)
            throw new InvalidOperationException("Enumeration has either not started or has already finished.");
        else
        	return current;
    }

    public void remove()
    {
        throw new NotImplementedException();
    }

    /**
     * Shares the list reference, so both enumerators walk the same list.
     */
    public void copyStateTo(Enumerator<T> other)
    {
        other.list = list;
        other.index = index;
        other.version = version;
        other.current = current;
    }

    public Enumerator<T> copy()
    {
        Enumerator<T> other = new Enumerator<T>();
        copyStateTo(other);
        return other;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    /**
     * The leading true only anchors the chain; all four state fields must match.
     */
    private boolean stateEquals(Enumerator other)
    {
        return true
            && ObjectEquality.areEqual(other.list, list)
            && other.index == index
            && other.version == version
            && ObjectEquality.areEqual(other.current, current);
    }

    @Override
    public boolean equals(Object obj)
    {
        assert obj != null;
        if (ObjectEquality.referenceEquals(null, obj))
            return false;
        if (ObjectEquality.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof Enumerator))
            return false;

        return this.stateEquals((Enumerator)obj);
    }

    @Override
    public int hashCode()
    {
    	// Combines the same four fields that stateEquals compares, so equal enumerators hash
    	// alike.
    	return 31 * (31 * (31 * (list != null ? list.hashCode() : 0) + index) + version) + (current != null ? current.hashCode() : 0);
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    /**
     * The target must be an Enumerator, or the cast throws.
     */
    @Override
    public void CloneTo(Object target)
    {
        copyStateTo((Enumerator)target);
    }
}
}
