/*
 * Keeps keys and values in two parallel lists that change together, so index i in each is one
 * entry. Every key lookup goes through indexOf, a linear scan that compares the provider's hash
 * (or hashCode) before equals. The keys, values and copyTo views are live wrappers over the same
 * lists, walked by a Cursor in insertion order.
 */
package com.aspose.barcode.internal.namedcollections;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections4.DictionaryIterator;
import com.aspose.barcode.internal.collections4.Enumerator;
import com.aspose.barcode.internal.collections4.FixedSizeCollection;
import com.aspose.barcode.internal.collections4.HashCodeProvider;
import com.aspose.barcode.internal.collections4.IDictionary;
import com.aspose.barcode.internal.containers.DictionaryEntry;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

import java.util.NoSuchElementException;

/**
 * Dictionary kept as a list of entries in insertion order, searched one by one; for a few entries.
 * Keys are equal when their hash codes from the provider (or hashCode) match and they are equal.
 */
public class ListDictionary implements IDictionary
{
	/**
	 * May be null, in which case the keys' own hashCode is used.
	 */
	private final HashCodeProvider hcp;
	private final ObjectList<Object> keys = new ObjectList<Object>();
	private final ObjectList<Object> values = new ObjectList<Object>();

	public ListDictionary(HashCodeProvider hcp)
	{
		this.hcp = hcp;
	}

	private int indexOf(Object key)
	{
		// Null keys are rejected here, so get, set, add, remove and containsKey all throw for
		// null.
		if (key == null)
			throw new ArgumentNullException("key");
		int hash = hcp == null ? key.hashCode() : hcp.getHash(key);
		for (int i = 0; i < keys.size(); i++)
		{
			Object k = keys.get(i);
			// The hash test runs before equals, so two keys whose hashes differ never match, even
			// when equals says they are equal.
			if ((hcp == null ? k.hashCode() : hcp.getHash(k)) == hash && k.equals(key))
				return i;
		}
		return -1;
	}

	public boolean isReadOnly(){ return false; }
	public boolean isFixedSize(){ return false; }
	public boolean isSynchronized(){ return false; }
	public Object getSyncRoot(){ return this; }
	public int size(){ return keys.size(); }

	public Object get(Object key)
	{
		int i = indexOf(key);
		return i < 0 ? null : values.get(i);
	}

	public void set(Object key, Object value)
	{
		// An existing key keeps its position and only its value is replaced; a new key is appended
		// at the end.
		int i = indexOf(key);
		if (i < 0)
		{
			keys.add(key);
			values.add(value);
		}
		else
			values.set(i, value);
	}

	public void add(Object key, Object value)
	{
		// Unlike set, a duplicate key throws instead of overwriting.
		if (indexOf(key) >= 0)
			throw new ArgumentException("Item has already been added. Key in dictionary: '" + key + "'");
		keys.add(key);
		values.add(value);
	}

	public void remove(Object key)
	{
		int i = indexOf(key);
		if (i >= 0)
		{
			// Both lists lose the same index, so later entries shift down one place and stay
			// paired.
			keys.remove(i);
			values.remove(i);
		}
	}

	public void clear()
	{
		keys.clear();
		values.clear();
	}

	public boolean containsKey(Object key){ return indexOf(key) >= 0; }
	public boolean contains(Object key){ return containsKey(key); }
	public FixedSizeCollection getKeys(){ return new View(1); }
	public FixedSizeCollection getValues(){ return new View(2); }
	/**
	 * Copies DictionaryEntry objects, not keys, starting at index.
	 */
	public void copyTo(SystemArray array, int index){ new View(0).copyTo(array, index); }
	public DictionaryIterator getDictEnumerator(){ return new Cursor(0); }

	/** kind 0 gives DictionaryEntry items, 1 keys, 2 values. */
	private final class View implements FixedSizeCollection
	{
		private final int kind;

		View(int kind){ this.kind = kind; }

		public int size(){ return keys.size(); }
		public boolean isSynchronized(){ return false; }
		public Object getSyncRoot(){ return ListDictionary.this; }

		public void copyTo(SystemArray array, int index)
		{
			// Writes one item per entry at index, index + 1, and so on.
			Cursor c = new Cursor(kind);
			while (c.hasNext())
				array.setValue(c.next(), index++);
		}

		public Enumerator getEnumerator(){ return new Cursor(kind); }
	}

	private final class Cursor implements DictionaryIterator
	{
		private final int kind;
		/**
		 * Starts before the first entry, so next must be called before getKey, getValue or
		 * getEntry.
		 */
		private int index = -1;

		Cursor(int kind){ this.kind = kind; }

		/**
		 * Reads size on each call, so a cursor also sees entries added after it was made.
		 */
		public boolean hasNext(){ return index + 1 < keys.size(); }

		public Object next()
		{
			if (!hasNext())
				throw new NoSuchElementException();
			index++;
			return kind == 1 ? getKey() : kind == 2 ? getValue() : getEntry();
		}

		/**
		 * Rewinds to before the first entry so the walk can start again.
		 */
		public void reset(){ index = -1; }
		public DictionaryEntry getEntry(){ return new DictionaryEntry(getKey(), getValue()); }
		public Object getKey(){ return keys.get(index); }
		public Object getValue(){ return values.get(index); }
	}
}
