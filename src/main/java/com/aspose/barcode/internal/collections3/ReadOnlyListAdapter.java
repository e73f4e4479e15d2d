/*
 * Wraps a list as a read-only view: reads, counts, copying and enumeration go straight to the
 * wrapped list, and every method that would change it throws NotSupportedException. It holds a
 * reference rather than a copy, so later changes made through the wrapped list show through this
 * view.
 */
package com.aspose.barcode.internal.collections3;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.collections.GenericEnumerator;
import com.aspose.barcode.internal.collections.GenericList;
import com.aspose.barcode.internal.collections4.Enumerator;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;

import java.util.Iterator;

@AnnotationMarker
public class ReadOnlyListAdapter<T> implements GenericList<T>
{
    /**
     * Set once by the constructor and never replaced.
     */
    private GenericList<T> inner;

    public ReadOnlyListAdapter(GenericList<T> list)
    {
        if (list == null) {
            throw new ArgumentNullException("list");
        }
        this.inner = list;
    }

    /**
     * Every mutator, including the untyped add, insert and remove, throws without touching the
     * wrapped list.
     */
    @Override
    public void addItem(T item)
    {
        throw new NotSupportedException();
    }

    @Override
    public void clear()
    {
        throw new NotSupportedException();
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

    @Override
    public int indexOfItem(T item)
    {
        return this.inner.indexOfItem(item);
    }

    @Override
    public void insertItem(int i, T item)
    {
        throw new NotSupportedException();
    }

    @Override
    public boolean removeItem(T item)
    {
        throw new NotSupportedException();
    }

    @Override
    public void removeAt(int i)
    {
        throw new NotSupportedException();
    }

    @Override
    public int size()
    {
        return this.inner.size();
    }

    protected GenericList<T> getInner()
    {
        return this.inner;
    }

    /**
     * Positions go to the wrapped list unchanged, so its range rules apply.
     */
    @Override
    public T getItem(int i)
    {
        return this.inner.getItem(i);
    }

    @Override
    public void setItemAt(int i, T item)
    {
        throw new NotSupportedException();
    }

    @Override
    public boolean isCollectionReadOnly()
    {
        return true;
    }

    public int add(Object obj)
    {
        throw new NotSupportedException();
    }

    public void insert(int i, Object obj)
    {
        throw new NotSupportedException();
    }

    public void remove(Object obj)
    {
        throw new NotSupportedException();
    }

    /**
     * Reports false even though every size-changing call throws.
     */
    public boolean isFixedSize()
    {
        return false;
    }

    /**
     * The adapter is already read-only, so it returns itself rather than another wrapper.
     */
    public Object asReadOnly()
    {
        return this;
    }

    public boolean isReadOnly()
    {
        return true;
    }

    /**
     * Both getEnumerator and iterator return the wrapped list's enumerator, so iteration reflects
     * its current contents.
     */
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
