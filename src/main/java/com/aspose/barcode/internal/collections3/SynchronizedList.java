/*
 * Wraps a GenericList, by default a new ObjectList, and forwards each list operation to it. Adds,
 * removal by item and indexed sets are routed through insertItem, removeAt and setItem, the
 * methods subclasses override, so a subclass sees every change. No operation takes a lock; the
 * lock field only guards lazy creation of the sync root. asSyncCollection and asSyncList return
 * live views over the same list for untyped collection interfaces.
 */
package com.aspose.barcode.internal.collections3;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.GenericEnumerator;
import com.aspose.barcode.internal.collections.GenericList;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections4.CopyableCollection;
import com.aspose.barcode.internal.collections4.Enumerator;
import com.aspose.barcode.internal.collections4.FixedSizeCollection;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

import java.util.Iterator;

@AnnotationMarker
public class SynchronizedList<T> implements GenericList<T>
{
    /**
     * Guards only the creation of syncRoot in lazySyncRoot.
     */
    private final Object lock = new Object();
    private GenericList<T> inner;
    /**
     * Taken from the default backing list, or created on first request when a list is passed in.
     */
    private Object syncRoot;

    public SynchronizedList()
    {
        // Sharing the backing list's sync root means locking either object locks the same monitor.
        ObjectList inner = new ObjectList();
        this.syncRoot = inner.getSyncRootObject();
        this.inner = inner;
    }

    public SynchronizedList(GenericList<T> list)
    {
        if (list == null) {
            throw new ArgumentNullException("list");
        }
        // syncRoot stays null here and is filled in by lazySyncRoot.
        this.inner = list;
    }

    @Override
    public void addItem(T item)
    {
        // Appends by inserting at the current size, so a subclass needs only to override
        // insertItem to see adds.
        insertItem(this.inner.size(), item);
    }

    @Override
    public void clear()
    {
        // Clears the wrapped list directly; subclasses with their own state override clear.
        this.inner.clear();
    }

    @Override
    public boolean containsItem(T item)
    {
        return this.inner.containsItem(item);
    }

    @Override
    public void copyTo(T[] array, int index)
    {
        this.inner.copyTo(array, index);
    }

    @Override
    public GenericEnumerator<T> getGenericEnumerator()
    {
        return this.inner.getGenericEnumerator();
    }

    protected GenericList<T> getInner()
    {
        return this.inner;
    }

    @Override
    public boolean removeItem(T item)
    {
        // Finds the item by the wrapped list's equality and removes it via removeAt, so overrides
        // of removeAt run; returns false when the item is absent.
        int index = indexOfItem(item);
        if (index == -1) {
            return false;
        }
        removeAt(index);
        return true;
    }

    @Override
    public int indexOfItem(T item)
    {
        return this.inner.indexOfItem(item);
    }

    @Override
    public void insertItem(int i, T item)
    {
        this.inner.insertItem(i, item);
    }

    @Override
    public void removeAt(int i)
    {
        this.inner.removeAt(i);
    }

    @Override
    public int size()
    {
        return this.inner.size();
    }

    @Override
    public T getItem(int i)
    {
        return this.inner.getItem(i);
    }

    @Override
    public void setItemAt(int i, T item)
    {
        // An indexed set goes through the protected setItem, so a subclass can check or record the
        // replacement first.
        setItem(i, item);
    }

    protected void setItem(int i, T item)
    {
        this.inner.setItemAt(i, item);
    }

    @Override
    public boolean isCollectionReadOnly()
    {
        return this.inner.isCollectionReadOnly();
    }

    public Object getSyncRoot()
    {
        return lazySyncRoot();
    }

    private Object lazySyncRoot()
    {
        // A wrapped FixedSizeCollection shares its own sync root; otherwise one object is made
        // under the lock, re-checking the field so two callers end with the same object.
        if (this.syncRoot == null) {
            FixedSizeCollection fixedSizeCollection = BitUtil.safeCast(this.inner, FixedSizeCollection.class);
            if (fixedSizeCollection != null) {
                this.syncRoot = fixedSizeCollection.getSyncRoot();
            } else {
                synchronized (this.lock) {
                    if (this.syncRoot == null) {
                        this.syncRoot = new Object();
                    }
                }
            }
        }
        return this.syncRoot;
    }

    public FixedSizeCollection asSyncCollection()
    {
        // Live view: size, copying and enumeration read the wrapped list directly, bypassing this
        // class's overrides.
        return new FixedSizeCollection() {
            @Override
            public int size()
            {
                return SynchronizedList.this.inner.size();
            }

            @Override
            public boolean isSynchronized()
            {
                // Always false, matching the forwarding methods, which take no lock.
                return false;
            }

            @Override
            public Object getSyncRoot()
            {
                return SynchronizedList.this.lazySyncRoot();
            }

            @Override
            public void copyTo(SystemArray systemArray, int i)
            {
                SynchronizedList.this.inner.copyTo((T[]) SystemArray.unwrap(systemArray), i);
            }

            @Override
            public Enumerator getEnumerator()
            {
                return SynchronizedList.this.inner.getGenericEnumerator();
            }

            @Override
            public Iterator iterator()
            {
                return getEnumerator();
            }
        };
    }

    public CopyableCollection asSyncList()
    {
        // Reads such as get, contains and indexOf go to the wrapped list, while each change calls
        // back into this class, so overrides such as a key index stay in step.
        return new CopyableCollection() {
            @Override
            public boolean isFixedSize()
            {
                return false;
            }

            @Override
            public boolean isReadOnly()
            {
                return SynchronizedList.this.inner.isCollectionReadOnly();
            }

            @Override
            public Object get(int i)
            {
                return SynchronizedList.this.inner.getItem(i);
            }

            @Override
            public void set(int i, Object obj)
            {
                SynchronizedList.this.setItemAt(i, (T) obj);
            }

            @Override
            public int add(Object obj)
            {
                // Returns the size before the add, which is the new item's position when it is
                // appended: on a list of 3 items it returns 3.
                int size = SynchronizedList.this.inner.size();
                SynchronizedList.this.addItem((T) obj);
                return size;
            }

            @Override
            public void remove(Object obj)
            {
                SynchronizedList.this.removeItem((T) obj);
            }

            @Override
            public void insert(int i, Object obj)
            {
                SynchronizedList.this.insertItem(i, (T) obj);
            }

            @Override
            public void removeAt(int i)
            {
                SynchronizedList.this.removeAt(i);
            }

            @Override
            public void clear()
            {
                SynchronizedList.this.clear();
            }

            @Override
            public boolean contains(Object obj)
            {
                return SynchronizedList.this.inner.containsItem((T) obj);
            }

            @Override
            public int indexOf(Object obj)
            {
                return SynchronizedList.this.inner.indexOfItem((T) obj);
            }

            @Override
            public int size()
            {
                return SynchronizedList.this.inner.size();
            }

            @Override
            public boolean isSynchronized()
            {
                return false;
            }

            @Override
            public Object getSyncRoot()
            {
                return SynchronizedList.this.lazySyncRoot();
            }

            @Override
            public void copyTo(SystemArray systemArray, int i)
            {
                SynchronizedList.this.copyTo((T[]) SystemArray.unwrap(systemArray), i);
            }

            @Override
            public Enumerator getEnumerator()
            {
                return SynchronizedList.this.inner.getGenericEnumerator();
            }

            @Override
            public Iterator iterator()
            {
                return getEnumerator();
            }
        };
    }

    @Override
    public Enumerator getEnumerator()
    {
        return getGenericEnumerator();
    }

    @Override
    public Iterator iterator()
    {
        return getGenericEnumerator();
    }
}
