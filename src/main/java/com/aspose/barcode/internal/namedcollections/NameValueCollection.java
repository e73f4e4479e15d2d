package com.aspose.barcode.internal.namedcollections;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections4.IEqualityComparer;
import com.aspose.barcode.internal.collections4.IHashProvider;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

import java.util.Comparator;

/// <remarks>
/// NameValueCollection class.
/// </remarks>
@AnnotationMarker()
public class NameValueCollection extends NameObjectCollectionBase
{
    /**
     * Caches built lazily from the entries. Every mutating method calls invalidateCache first, so
     * a stale array is never handed out after a change.
     */
    private String[] allKeys = null;
    private String[] allValues = null;

    /**
     * Creates new named collection
     */
    public NameValueCollection()
    {
    }

    /**
     * Creates a collection with the specified initial size
     *
     * @param capacity The approximate number of entries that this collection
     *                 can initially contain.
     */
    public NameValueCollection(int capacity)
    {
        super(capacity);
    }


    /**
     * Creates new named collection
     */
    public NameValueCollection(NameValueCollection col)
    {
        // super() must come first, so the null guards avoid dereferencing col before the explicit
        // null check below can throw.
        super(col == null ? null : col.getKeyComparer(), col == null ? null : col.getComparer(), col == null ? null : col.getHashProvider());

        if (col == null)
            throw new ArgumentNullException("col");

        addAll(col);
    }

    /**
     * Creates new named collection with the specified hash code provider and
     * comparer objects
     */
    @Deprecated
    public NameValueCollection(IHashProvider hcp, Comparator ec)
    {
        super(hcp, ec);
    }

    /**
     * Creates a collection with the specified initial size and copies the
     * entries of another collection.
     */
    public NameValueCollection(int capacity, NameValueCollection col)
    {
        // A null col gets through super() here, then fails in addAll with ArgumentNullException.
        super(capacity, col == null ? null : col.getHashProvider(), col == null ? null : col.getComparer());
        addAll(col);
    }

    /**
     * Creates a collection with the specified initial size, hash code provider,
     * and comparer.
     */
	@Deprecated
    public NameValueCollection(int capacity, IHashProvider hcp, Comparator ec)
    {
        super(capacity, hcp, ec);
    }

    public NameValueCollection(IEqualityComparer
                                           col)
    {
        super(col);
    }

    public NameValueCollection(int capacity,
                               IEqualityComparer
                                           col)
    {
        super(capacity, col);
    }

    /// <summary>
    /// Gets all keys in the collection.
    /// </summary>
    /// <returns>String[].</returns>
    public String[] getAllKeys()
    {
        if (allKeys == null)
        {
            // The same array instance is returned until the next mutation, so a caller who writes
            // into it changes what later callers see.
            allKeys = baseGetAllKeys();
        }

        return allKeys;
    }

    /// <summary>
    /// Gets a comma-separated list of values under the given index.
    /// </summary>
    /// <param name="index">Index from which to retrieve the key.</param>
    /// <returns>String.</returns>
    public String getValueAt(int index)
    {
        return getJoinedValueAt(index);
    }

    /// <summary>
    /// Gets a comma-separated list of values for a specified key.
    /// </summary>
    /// <param name="key">Key to retrieve.</param>
    /// <returns>String.</returns>
    public String getValue(String key)
    {
        return getJoinedValue(key);
    }

    /// <summary>
    /// Sets the value of a key.
    /// </summary>
    /// <param name="key">Key to set.</param>
    /// <param name="value">Value to set.</param>
    public void setValue(String key, String value)
    {
        set(key, value);
    }

    /// <summary>
    /// Add all values from other collection to this one.
    /// </summary>
    /// <param name="col">Collection to alter.</param>
    public void addAll(NameValueCollection col)
    {
        if (isReadOnly())
        {
            throw new NotSupportedException("Collection is read-only");
        }
        if (col == null)
        {
            throw new ArgumentNullException("c");
        }

        invalidateCache();
        int numElements = col.size();
        for (int i = 0; i < numElements; i++)
        {
            String key = col.getKeyAt(i);
            // Values are added one at a time, so they are appended after any values this
            // collection already holds for the key.
            String[] values = col.getValuesAt(i);
            if ((values != null) && (values.length > 0))
            {
                for (String value : values)
                    add(key, value);
            }
            else
                add(key, null);
        }
    }

    /// <summary>
    /// Adds a string to the string array associated with a specified key.
    /// </summary>
    /// <param name="key">The key that specifies the string array to which the
    /// string is added.</param>
    /// <param name="value">The string to add to the values of the specified
    /// key.</param>
    public void add(String key, String value)
    {
        if (isReadOnly())
        {
            throw new NotSupportedException("Collection is read-only");
        }
        invalidateCache();

        // A null value registers the key with an empty list, or is ignored for an existing key. So
        // the value lists never contain null elements from this path.
        ObjectList values = (ObjectList) baseGet(key);
        if (values == null)
        {
            values = new ObjectList();
            if (value != null)
                values.add(value);

            baseAdd(key, values);
        }
        else
        {
            if (value != null)
                values.add(value);
        }
    }

    /// <summary>
    /// Clears out all elements from the collection.
    /// </summary>
    public void clearAll()
    {
        if (isReadOnly())
        {
            throw new NotSupportedException("Collection is read-only");
        }
        invalidateCache();

        baseClear();
    }

    /// <summary>
    /// Copies elements from the collection into the destination array.
    /// </summary>
    /// <param name="dest">Array to copy elements to.</param>
    /// <param name="index">Index of the first element to copy.</param>
    @Override
    public void copyTo(SystemArray dest, int index)
    {
        if (dest == null)
        {
            throw new ArgumentNullException("dest", "Null argument - dest");
        }
        if (index < 0)
        {
            throw new ArgumentOutOfRangeException("index", "index is less than 0");
        }
        if (dest.getRank() > 1)
        {
            throw new ArgumentException("dest", "multidim");
        }
        // The cache holds one joined string per key, not per value, so size() is the number of
        // slots needed. The keys themselves are not copied.
        if ((dest.getLength() - index) < size())
        {
            throw new ArgumentException(
                    "The number of elements in the collection is greater than the available space from index to the end of the destination array");
        }
        if (allValues == null)
            buildValueCache();

        SystemArray.copyChecked(SystemArray.wrap((Object)allValues), 0, dest, index, allValues.length );
    }

    private void buildValueCache()
    {
        allValues = null;
        int numEntries = size();
        allValues = new String[numEntries];
        for (int i = 0; i < numEntries; i++)
        {
            // Holds null where a key has no values.
            allValues[i] = getJoinedValueAt(i);
        }
    }

    /// <summary>
    /// Returns a comma-separated list of values for a key.
    /// </summary>
    /// <param name="index">Index of the key.</param>
    /// <returns>String.</returns>
    public String getJoinedValueAt(int index)
    {
        ObjectList values = (ObjectList) baseGet(index);
        return joinValues(values);
    }

    /// <summary>
    /// Returns a comma-separated list of values for a key.
    /// </summary>
    /// <param name="key">Key to search for.</param>
    /// <returns>String.</returns>
    public String getJoinedValue(String key)
    {
        ObjectList values = (ObjectList) baseGet(key);
        return joinValues(values);
    }

    /**
     * Joins with ',' and no spaces. A missing list and an empty list both give null, so a caller
     * cannot tell "no key" from "key with no values".
     */
    private static String joinValues(ObjectList values)
    {
        if (values == null)
            return null;

        int numValues = values.size();
        switch (numValues)
        {
            case 0:
                return null;
            case 1:
                return (String) values.get(0);
            case 2:
                return StringUtil.concatAllObjects(new Object[]{(String) values.get(0), ',', (String) values.get(1)});
        }

        // Capacity hint: one slot per value covers the n-1 commas with one to spare. For
        // ["a","bc","d"], caps = 3 + 4 = 7 and the result "a,bc,d" has length 6.
        int caps = numValues; // room for the separators
        for (int n = 0; n < numValues; n++)
        {
            caps += ((String) values.get(n)).length();
        }

        StringBuilder sb = new StringBuilder((String) values.get(0), caps);
        for (int n = 1; n < numValues; n++)
        {
            sb.append(',');
            sb.append(values.get(n));
        }

        return sb.toString();
    }

    /// <summary>
    /// Gets the key at the given index.
    /// </summary>
    /// <param name="index">Index to look for.</param>
    /// <returns>String.</returns>
    public String getKeyAt(int index)
    {
        return baseGetKey(index);
    }

    /// <summary>
    /// Gets the values at the given index.
    /// </summary>
    /// <param name="index">Index to look for.</param>
    /// <returns>String[].</returns>
    public String[] getValuesAt(int index)
    {
        ObjectList values = (ObjectList) baseGet(index);
        return toStringArray(values);
    }

    /// <summary>
    /// Gets all values for the given key.
    /// </summary>
    /// <param name="key">Key to search for.</param>
    /// <returns>String[].</returns>
    public String[] getValues(String key)
    {
        ObjectList values = (ObjectList) baseGet(key);
        return toStringArray(values);
    }

    /**
     * Returns null rather than an empty array for both a missing key and an empty list. Otherwise
     * the result is a new array the caller may change freely.
     */
    private static String[] toStringArray(ObjectList values)
    {
        if (values == null)
            return null;

        int n = values.size();
        if (n == 0)
            return null;

        String[] array = new String[n];
        values.copyTo(array, 0);
        return array;
    }

    /// <summary>
    /// Has keys.
    /// </summary>
    /// <returns>True if there are any keys.</returns>
    public boolean hasKeys()
    {
        return baseHasKeys();
    }

    /// <summary>
    /// Removes a key from the collection.
    /// </summary>
    /// <param name="key">Key to remove.</param>
    public void remove(String key)
    {
        if (isReadOnly())
        {
            throw new NotSupportedException("Collection is read-only");
        }
        invalidateCache();
        baseRemove(key);
    }

    /// <summary>
    /// Sets the value.
    /// </summary>
    /// <param name="key">Key to look for.</param>
    /// <param name="value">Value to set.</param>
    public void set(String key, String value)
    {
        if (isReadOnly()) {
          throw  new NotSupportedException("Collection is read-only");
        }
        invalidateCache();
        // set replaces every earlier value for the key. A null value stores null instead of a
        // list, and the getters read it the same as a missing key.
        ObjectList values = new ObjectList();
        if (value != null) {
            values.add(value);
            baseSet(key, values);
        } else {
            baseSet(key, (Object) null);

        }
    }

    /// <summary>
    /// Invalidates the cache.
    /// </summary>
    protected void invalidateCache()
    {
        // Subclasses that change entries through the base methods must call this, or getAllKeys
        // and copyTo can return stale arrays.
        allKeys = null;
        allValues = null;
    }
}
