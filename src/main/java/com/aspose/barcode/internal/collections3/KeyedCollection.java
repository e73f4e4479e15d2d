/*
 * Keeps an ordered list of items whose keys come from the subclass's getKeyForItem, plus an
 * optional key-to-item map for fast lookup. The map exists from the start when the threshold is 0,
 * is built by insertItem once the count passes a positive threshold, and is never built at -1;
 * until it exists, key lookups scan the list. Each mutating override updates map and list
 * together. The base class routes addItem, removeItem and setItemAt through insertItem, removeAt
 * and setItem, so the two stay in step. Keys must be non-null and unique under the comparer.
 */
package com.aspose.barcode.internal.collections3;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.EqualityComparer;
import com.aspose.barcode.internal.collections.GenericEnumerator;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.KeyNotFoundException;

@AnnotationMarker
public abstract class KeyedCollection<TKey, TItem> extends SynchronizedList<TItem>
{
    /**
     * Null while the list is below the threshold; once set, every key in the list has an entry.
     */
    private ByteKeyMap<TKey, TItem> index;
    private EqualityComparer<TKey> comparer;
    private int dictionaryThreshold;

    protected KeyedCollection()
    {
        // A threshold of 0 builds the map right away, so these constructors never fall back to
        // scanning.
        this(null, 0);
    }

    protected KeyedCollection(EqualityComparer<TKey> comparer)
    {
        this(comparer, 0);
    }

    protected KeyedCollection(EqualityComparer<TKey> comparer, int dictionaryThreshold)
    {
        if (comparer != null) {
            this.comparer = comparer;
        } else {
            // A null comparer falls back to the default equality comparer, used by both the map
            // and the scans.
            this.comparer = new EqualityComparer.DefaultEqualityComparer<>();
        }
        this.dictionaryThreshold = dictionaryThreshold;
        if (dictionaryThreshold == 0) {
            this.index = new ByteKeyMap<>(this.comparer);
        }
    }

    public boolean containsKey(TKey key)
    {
        if (this.index != null) {
            return this.index.containsKey(key);
        }
        return indexOfKey(key) >= 0;
    }

    private int indexOfKey(TKey key)
    {
        // Linear scan used only when no map exists; duplicates are refused on insert, so at most
        // one position matches.
        for (int i = size() - 1; i >= 0; i--) {
            if (this.comparer.areEqual(key, getKeyForItem(super.getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    public boolean removeKey(TKey key)
    {
        if (this.index != null) {
            Object[] values = {null};
            boolean found = this.index.tryGetValue(key, values);
            TItem item = (TItem) values[0];
            if (found) {
                // Removing by item goes through the base removeItem, which calls this class's
                // removeAt, so the map entry is dropped there too.
                return super.removeItem(item);
            }
            return false;
        }
        int indexOfKey = indexOfKey(key);
        if (indexOfKey == -1) {
            return false;
        }
        removeAt(indexOfKey);
        return true;
    }

    public EqualityComparer<TKey> getComparer()
    {
        return this.comparer;
    }

    @Override
    public TItem getItem(int i)
    {
        // Without a map, or with an empty one, the argument is a plain position; only the first
        // key's type decides whether Integer keys are in use.
        if (this.index == null || this.index.getKeys().size() <= 0) {
            return super.getItem(i);
        }
        // with integer keys the position is looked up as a key
        GenericEnumerator keys = this.index.getKeys().getGenericEnumerator();
        if (keys.hasNext() && (keys.next() instanceof Integer)) {
            return getByKey((TKey) Integer.valueOf(i));
        }
        return super.getItem(i);
    }

    public TItem getByKey(TKey key)
    {
        if (this.index != null) {
            TItem item = this.index.getValue(key);
            // A missing key shows up as a null value from the map.
            if (item == null) {
                throw new KeyNotFoundException();
            }
            return item;
        }
        int indexOfKey = indexOfKey(key);
        if (indexOfKey >= 0) {
            return super.getItem(indexOfKey);
        }
        throw new KeyNotFoundException();
    }

    protected void changeKey(TItem item, TKey key)
    {
        if (!containsItem(item)) {
            throw new ArgumentException();
        }
        TKey keyForItem = getKeyForItem(item);
        if (this.comparer.areEqual(keyForItem, key)) {
            return;
        }
        if (containsKey(key)) {
            throw new ArgumentException();
        }
        // With no map there is nothing to update, since keys are read from the items on every
        // scan.
        if (this.index != null) {
            if (!this.index.removeEntry(keyForItem)) {
                throw new ArgumentException();
            }
            this.index.addEntry(key, item);
        }
    }

    @Override
    public void clear()
    {
        if (this.index != null) {
            this.index.clear();
        }
        super.clear();
    }

    protected abstract TKey getKeyForItem(TItem item);

    @Override
    public void insertItem(int i, TItem item)
    {
        TKey keyForItem = getKeyForItem(item);
        if (keyForItem == null) {
            throw new ArgumentNullException("GetKeyForItem(item)");
        }
        if (this.index != null && this.index.containsKey(keyForItem)) {
            throw new ArgumentException("An element with the same key already exists in the dictionary.");
        }
        if (this.index == null) {
            // Without a map, uniqueness is checked against every current item, so each insert
            // costs a full scan.
            for (int k = 0; k < size(); k++) {
                if (this.comparer.areEqual(keyForItem, getKeyForItem(super.getItem(k)))) {
                    throw new ArgumentException("An element with the same key already exists in the dictionary.");
                }
            }
        }
        super.insertItem(i, item);
        if (this.index != null) {
            this.index.addEntry(keyForItem, item);
        } else if (this.dictionaryThreshold != -1 && size() > this.dictionaryThreshold) {
            this.index = new ByteKeyMap<>(this.comparer);
            for (int k = 0; k < size(); k++) {
                TItem existing = super.getItem(k);
                this.index.addEntry(getKeyForItem(existing), existing);
            }
        }
    }

    @Override
    public void removeAt(int i)
    {
        if (this.index != null) {
            // The key is read before the base removal, while the item is still at position i.
            this.index.removeEntry(getKeyForItem(super.getItem(i)));
        }
        super.removeAt(i);
    }

    @Override
    public void setItem(int i, TItem item)
    {
        if (this.index != null) {
            TKey oldKey = getKeyForItem(super.getItem(i));
            TKey newKey = getKeyForItem(item);
            // A replacement with the same key is allowed; only a different key already in use is
            // refused.
            if (!this.comparer.areEqual(oldKey, newKey) && this.index.containsKey(newKey)) {
                throw new ArgumentException("An element with the same key already exists in the dictionary.");
            }
            this.index.removeEntry(oldKey);
            this.index.addEntry(newKey, item);
        }
        super.setItem(i, item);
    }

    protected ByteKeyMap<TKey, TItem> getIndex()
    {
        return this.index;
    }
}
