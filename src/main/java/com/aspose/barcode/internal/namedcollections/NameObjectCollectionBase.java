/*
 * Keeps names and values in two parallel lists, so index i in each is one entry, and duplicate and
 * null names are allowed. Subclasses reach the data through the protected base methods. Name
 * lookups scan from the front with sameKey, so baseGet and baseSet act on the first match while
 * baseRemove drops all matches. The read-only flag is only stored and reported here.
 */
package com.aspose.barcode.internal.namedcollections;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections4.IEqualityComparer;
import com.aspose.barcode.internal.collections4.IHashProvider;

import java.util.Comparator;

/**
 * Values under string keys, in insertion order; a key may occur more than once and may be null.
 * Keys match through the key comparer, else the comparer, else ignoring case.
 */
@SuppressWarnings("deprecation")
public abstract class NameObjectCollectionBase
{
    private final IEqualityComparer keyComparer;
    private final Comparator comparer;
    /**
     * Stored and returned by getHashProvider, but sameKey does not use it.
     */
    private final IHashProvider hashProvider;
    private final ObjectList<String> keys;
    private final ObjectList<Object> values;
    private boolean readOnly;

    protected NameObjectCollectionBase()
    {
        this(0, null, null, null);
    }

    protected NameObjectCollectionBase(int capacity)
    {
        this(capacity, null, null, null);
    }

    protected NameObjectCollectionBase(IEqualityComparer keyComparer, Comparator comparer, IHashProvider hashProvider)
    {
        this(0, keyComparer, comparer, hashProvider);
    }

    protected NameObjectCollectionBase(IHashProvider hashProvider, Comparator comparer)
    {
        this(0, null, comparer, hashProvider);
    }

    protected NameObjectCollectionBase(int capacity, IHashProvider hashProvider, Comparator comparer)
    {
        this(capacity, null, comparer, hashProvider);
    }

    protected NameObjectCollectionBase(IEqualityComparer keyComparer)
    {
        this(0, keyComparer, null, null);
    }

    protected NameObjectCollectionBase(int capacity, IEqualityComparer keyComparer)
    {
        this(capacity, keyComparer, null, null);
    }

    /**
     * Every other constructor ends here; capacity only presizes both lists, and any comparer not
     * given stays null.
     */
    private NameObjectCollectionBase(int capacity, IEqualityComparer keyComparer, Comparator comparer, IHashProvider hashProvider)
    {
        this.keyComparer = keyComparer;
        this.comparer = comparer;
        this.hashProvider = hashProvider;
        this.keys = new ObjectList<String>(capacity);
        this.values = new ObjectList<Object>(capacity);
    }

    protected IEqualityComparer getKeyComparer()
    {
        return keyComparer;
    }

    protected Comparator getComparer()
    {
        return comparer;
    }

    protected IHashProvider getHashProvider()
    {
        return hashProvider;
    }

    public boolean isReadOnly()
    {
        return readOnly;
    }

    protected void setReadOnly(boolean value)
    {
        readOnly = value;
    }

    public int size()
    {
        return keys.size();
    }

    @SuppressWarnings("unchecked")
    private boolean sameKey(String a, String b)
    {
        // Null matches only null, and this check comes before any comparer, so comparers never
        // receive null.
        if (a == null || b == null)
            return a == b;
        if (keyComparer != null)
            return keyComparer.isEqual(a, b);
        if (comparer != null)
            return comparer.compare(a, b) == 0;
        // With no comparer at all, names match ignoring case, so "Width" and "WIDTH" are the same
        // key.
        return a.equalsIgnoreCase(b);
    }

    /**
     * Linear scan from the front, so the earliest matching entry wins.
     */
    private int indexOfKey(String key)
    {
        for (int i = 0; i < keys.size(); i++)
        {
            if (sameKey(keys.get(i), key))
                return i;
        }
        return -1;
    }

    /**
     * Copies the keys into array from index.
     */
    public void copyTo(SystemArray array, int index)
    {
        // Copies names only, in insertion order and including null names, to index, index + 1, and
        // so on.
        for (int i = 0; i < keys.size(); i++)
            array.setValue(keys.get(i), index + i);
    }

    protected void baseAdd(String name, Object value)
    {
        // Appends without checking for an existing name, so the same name can be stored twice.
        keys.add(name);
        values.add(value);
    }

    protected void baseClear()
    {
        keys.clear();
        values.clear();
    }

    /**
     * The value of the first entry with this key, or null.
     */
    protected Object baseGet(String name)
    {
        int i = indexOfKey(name);
        return i < 0 ? null : values.get(i);
    }

    protected Object baseGet(int index)
    {
        return values.get(index);
    }

    protected String baseGetKey(int index)
    {
        return keys.get(index);
    }

    protected String[] baseGetAllKeys()
    {
        return keys.toArray(new String[0]);
    }

    /**
     * True if at least one name is non-null; a collection holding only null names reports false.
     */
    protected boolean baseHasKeys()
    {
        for (String k : keys)
        {
            if (k != null)
                return true;
        }
        return false;
    }

    /**
     * Removes every entry with this key.
     */
    protected void baseRemove(String name)
    {
        // Walks backwards so that removing an entry does not shift entries still to be checked;
        // with names a, A, b, removing "a" drops index 1 and then 0, leaving b.
        for (int i = keys.size() - 1; i >= 0; i--)
        {
            if (sameKey(keys.get(i), name))
            {
                keys.remove(i);
                values.remove(i);
            }
        }
    }

    /**
     * Replaces the value of the first entry with this key, or adds an entry.
     */
    protected void baseSet(String name, Object value)
    {
        // An existing entry keeps its position and the spelling of its name; only the value
        // changes.
        int i = indexOfKey(name);
        if (i < 0)
            baseAdd(name, value);
        else
            values.set(i, value);
    }
}
