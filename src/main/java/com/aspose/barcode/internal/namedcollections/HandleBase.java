package com.aspose.barcode.internal.namedcollections;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections4.DeepCloneable;
import com.aspose.barcode.internal.collections4.Enumerator;
import com.aspose.barcode.internal.collections4.FixedSizeCollection;
import com.aspose.barcode.internal.collections4.Hashtable;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

import java.util.Iterator;

/// <remarks>
/// Handle class
/// </remarks>
@AnnotationMarker()
public class HandleBase implements DeepCloneable
{	
    /// <summary>
    /// Creates a new named collection.
    /// </summary>
    public HandleBase()
    {
        // Keys are stored lower-cased with the invariant culture, so lookups ignore case: "Key"
        // and "KEY" reach the same entry. keys() returns the lower-cased forms.
        map = new Hashtable();
    }
    
    public int size()
    { return map.size(); }
    public boolean isFixedSize()
    { return false; }
    
	/**
	 * A null key throws ArgumentNullException; a missing key returns whatever the map returns for
	 * an absent key.
	 */
	public String getValue(String key)
    {
        if (key == null)
        {
            throw new ArgumentNullException("key");
        }

        return (String)map.get(StringUtil.toLowerWith(key, FormatProvider.getInvariantCulture()));
    }
	
	/// <summary>
    /// Stores an element in the collection.
    /// </summary>
    /// <param name="key">Key</param>
    /// <param name="value">Value for the element</param>
    public void setValue(String key, String value)
    {
        // Stores the value through map.set under the lower-cased key, replacing any value already
        // held for a key that differs only in case.
        if (key == null)
        {
            throw new ArgumentNullException("key");
        }

        map.set(StringUtil.toLowerWith(key ,FormatProvider.getInvariantCulture()), value);
    }

    /// <summary>
    /// Returns set of keys.
    /// </summary>
    /// <returns>Keys.</returns>
    public FixedSizeCollection keys()
    {
        return map.getKeys();
    }

    /// <summary>
    /// Returns values of the dictionary.
    /// </summary>
    /// <returns>Returns values of the dictionary.</returns>
    public FixedSizeCollection values()
    {
        return map.getValues();
    }
    
    /**
     * The lock object is the underlying map's own sync root, so callers locking either object
     * share one lock.
     */
    public Object getSyncRoot(){ return map.getSyncRoot(); }

    /// <summary>
    /// Stores an element in the collection.
    /// </summary>
    /// <param name="key">Key</param>
    /// <param name="value">Value for the element</param>
    public void addValue(String key, String value)
    {
        if (key == null)
        {
            throw new ArgumentNullException("key");
        }

        // Uses map.add rather than map.set, so what happens to an existing key is decided by
        // Hashtable.add. Keys differing only in case count as the same key.
        map.add(StringUtil.toLowerWith(key ,FormatProvider.getInvariantCulture()), value);
    }

    /// <summary>
    /// Removes all elements from the collection.
    /// </summary>
    public void removeAll()
    {
        map.clear();
    }

    @Override
    public Enumerator getEnumerator()
    {
        // Entries come back with their lower-cased keys, not the spelling the caller used.
        return map.getDictEnumerator();
    }

    @Override
    public Iterator iterator()
    {
        return getEnumerator();
    }

    /// <summary>
    /// Determines whether a given key is in the collection.
    /// </summary>
    /// <param name="key">Key</param>
    /// <returns>True if key is already in the collection.
    /// False otherwise.</returns>
    public boolean hasKey(String key)
    {
        if (key == null)
        {
            throw new ArgumentNullException("key");
        }

        return map.containsKey(StringUtil.toLowerWith(key ,FormatProvider.getInvariantCulture()));
    }

    /// <summary>
    /// Determines whether a given value is in the collection.
    /// </summary>
    /// <param name="value">Value</param>
    /// <returns>True if value is already in the collection.
    /// False otherwise.</returns>
    public boolean hasValue(String value)
    {
        // Only keys are case-folded. The value is passed to containsValue unchanged.
        return map.containsValue(value);
    }

    public void copyTo(SystemArray array, int start)
    {
        map.copyTo(array, start);
    }
    
    /// <summary>
    /// Removes an element from the collection.
    /// </summary>
    /// <param name="key">Key</param>
    public void remove(String key)
    {
        if (key == null)
        {
            throw new ArgumentNullException("key");
        }

        // The key is lower-cased the same way as on insert, so any casing removes the entry.
        map.remove(StringUtil.toLowerWith(key ,FormatProvider.getInvariantCulture()));
    }
    private Hashtable map;
    
}
