/*
 * Wraps another CopyableCollection and passes every operation to it unchanged. Size, contents, the
 * fixed-size and read-only flags, the synchronization root and enumeration all come from the
 * wrapped collection. Every member except iterator is final, so a subclass can add behaviour but
 * cannot intercept these calls.
 */
package com.aspose.barcode.internal.imaging;

import java.util.Iterator;

public class ForwardingList implements com.aspose.barcode.internal.collections4.CopyableCollection
{
    /**
     * This is the same collection that was passed to the constructor, held by reference and never
     * replaced. Changes made through this wrapper or directly on the delegate are seen by both.
     */
    protected final com.aspose.barcode.internal.collections4.CopyableCollection delegate;

    /**
     * No null check is made here, so a null delegate only shows up when the first forwarded call
     * dereferences it.
     */
    public ForwardingList(com.aspose.barcode.internal.collections4.CopyableCollection delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public final int add(Object value)
    {
        return this.delegate.add(value);
    }

    @Override
    public final void clear()
    {
        this.delegate.clear();
    }

    @Override
    public final boolean contains(Object value)
    {
        return this.delegate.contains(value);
    }

    @Override
    public final int indexOf(Object value)
    {
        return this.delegate.indexOf(value);
    }

    @Override
    public final void insert(int index, Object value)
    {
        this.delegate.insert(index, value);
    }

    @Override
    public final boolean isFixedSize()
    {
        return this.delegate.isFixedSize();
    }

    @Override
    public final boolean isReadOnly()
    {
        return this.delegate.isReadOnly();
    }

    @Override
    public final Object get(int index)
    {
        return this.delegate.get(index);
    }

    @Override
    public final void set(int index, Object value)
    {
        this.delegate.set(index, value);
    }

    @Override
    public final void remove(Object value)
    {
        this.delegate.remove(value);
    }

    @Override
    public final void removeAt(int index)
    {
        this.delegate.removeAt(index);
    }

    @Override
    public final void copyTo(com.aspose.barcode.internal.arrays.SystemArray array, int index)
    {
        this.delegate.copyTo(array, index);
    }

    @Override
    public final int size()
    {
        return this.delegate.size();
    }

    @Override
    public final boolean isSynchronized()
    {
        return this.delegate.isSynchronized();
    }

    @Override
    public final Object getSyncRoot()
    {
        return this.delegate.getSyncRoot();
    }

    @Override
    public final com.aspose.barcode.internal.collections4.Enumerator getEnumerator()
    {
        return this.delegate.getEnumerator();
    }

    /**
     * Unlike the other members this is not final, so a subclass may supply its own iteration. By
     * default it returns the delegate's enumerator, which the return type requires to be an
     * Iterator.
     */
    @Override
    public Iterator iterator()
    {
        return this.getEnumerator();
    }
}
