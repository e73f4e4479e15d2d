/*
 * Passes every dictionary operation through to a wrapped IDictionary unchanged, so a subclass only
 * has to override what it wants to alter. Nearly all members are final; getEnumerator and iterator
 * are the overridable ones, and both return getDictEnumerator, so item enumeration, for-each loops
 * and dictionary enumeration walk the delegate the same way. State lives only in the delegate, so
 * writes through set, add, remove and clear land directly in it.
 */
package com.aspose.barcode.internal.imaging;

public class ForwardingMap implements com.aspose.barcode.internal.collections4.IDictionary {
    protected final com.aspose.barcode.internal.collections4.IDictionary delegate;

    public ForwardingMap(com.aspose.barcode.internal.collections4.IDictionary delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean isFixedSize() {
        return delegate.isFixedSize();
    }

    @Override
    public final boolean isReadOnly() {
        return delegate.isReadOnly();
    }

    @Override
    public final com.aspose.barcode.internal.collections4.FixedSizeCollection getKeys() {
        return delegate.getKeys();
    }

    @Override
    public final int size() {
        return delegate.size();
    }

    @Override
    public final boolean isSynchronized() {
        return delegate.isSynchronized();
    }

    @Override
    public final Object getSyncRoot() {
        return delegate.getSyncRoot();
    }

    @Override
    public final com.aspose.barcode.internal.collections4.FixedSizeCollection getValues() {
        return delegate.getValues();
    }

    @Override
    public final Object get(Object key) {
        return delegate.get(key);
    }

    @Override
    public final void set(Object key, Object value) {
        delegate.set(key, value);
    }

    @Override
    public final void remove(Object key) {
        delegate.remove(key);
    }

    @Override
    public final void copyTo(com.aspose.barcode.internal.arrays.SystemArray array, int index) {
        delegate.copyTo(array, index);
    }

    /**
     * Unlike getEnumerator here, this asks the delegate for its own enumerator and skips the
     * getDictEnumerator routing below.
     */
    @com.aspose.barcode.internal.runtime.HiddenMember
    public final com.aspose.barcode.internal.collections4.Enumerator getSnapshot() {
        return delegate.getEnumerator();
    }

    @Override
    public final void add(Object key, Object value) {
        delegate.add(key, value);
    }

    @Override
    public final void clear() {
        delegate.clear();
    }

    @Override
    public final boolean contains(Object key) {
        return delegate.contains(key);
    }

    @Override
    public final boolean containsKey(Object key) {
        return delegate.containsKey(key);
    }

    @Override
    public final com.aspose.barcode.internal.collections4.DictionaryIterator getDictEnumerator() {
        return delegate.getDictEnumerator();
    }

    @Override
    public com.aspose.barcode.internal.collections4.Enumerator getEnumerator() {
        // Routed through getDictEnumerator so an override of that method also changes item
        // enumeration.
        return getDictEnumerator();
    }

    /**
     * Lets the map be used in a for-each loop, walking the same enumerator as getEnumerator.
     */
    @Override
    public java.util.Iterator iterator() {
        return getDictEnumerator();
    }
}
