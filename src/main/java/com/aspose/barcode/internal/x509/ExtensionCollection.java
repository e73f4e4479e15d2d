/*
 * Holds Extension entries in the list kept by CollectionBase and adds typed accessors. Lookups
 * through indexOf and contains match entries by their OID bytes rather than by reference,
 * returning the first match. The copy constructors and append add entries in order. Iteration goes
 * through the inner list's enumerator, and a nested typed enumerator refuses removal.
 */
package com.aspose.barcode.internal.x509;

import com.aspose.barcode.internal.annotations.IteratorMarker;
import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.CollectionBase;
import com.aspose.barcode.internal.collections4.DeepCloneable;
import com.aspose.barcode.internal.collections4.Enumerator;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;

import java.util.Iterator;

@AnnotationMarker
public class ExtensionCollection extends CollectionBase implements DeepCloneable {
    public ExtensionCollection() {
    }

    /**
     * Throws ArgumentNullException when the array itself is null.
     */
    public ExtensionCollection(com.aspose.barcode.internal.x509.Extension[] value) {
        addAll(value);
    }

    /**
     * Copies the entries of the given collection in order through append.
     */
    public ExtensionCollection(ExtensionCollection value) {
        append(value);
    }

    public Extension getItem(int index) {
        return (Extension) getList().getAt(index);
    }

    public void setItem(int index, Extension value) {
        getList().setAt(index, value);
    }

    /**
     * Returns the index the inner list reports for the new entry. A null value is rejected before
     * the list is touched.
     */
    public int add(Extension value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        return getList().add(value);
    }

    /**
     * Adds the elements in array order. Only the array itself is checked for null.
     */
    public void addAll(Extension[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        for (int n = 0; n < value.length; n++) {
            getList().add(value[n]);
        }
    }

    public void append(ExtensionCollection value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        // Reads the size of value's list on each pass, so appending a collection to itself would
        // keep growing.
        for (int n = 0; n < value.getList().size(); n++) {
            getList().add(value.getItem(n));
        }
    }

    /**
     * Matches by OID through indexOf, so a different Extension with equal OID bytes counts as
     * contained, and a null value throws.
     */
    public boolean contains(Extension value) {
        return indexOf(value) != -1;
    }

    public void copyTo(Extension[] array, int index) {
        getList().copyTo(SystemArray.wrap((Object) array), index);
    }

    @Override
    @IteratorMarker
    public Enumerator getEnumerator() {
        return getList().getEnumerator();
    }

    @Override
    public int hashCode() {
        return getList().hashCode();
    }

    @Override
    public boolean equals(Object value) {
        return getList().equals(value);
    }

    /**
     * Scans from the front and returns the first index whose OID bytes equal the value's. With two
     * entries of the same OID, the lower index wins. Returns -1 when none match.
     */
    public int indexOf(Extension value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        // entries are matched by their OID bytes
        byte[] oid = value.getOid();
        for (int n = 0; n < getList().size(); n++) {
            if (bytesEqual(((Extension) getList().getAt(n)).getOid(), oid)) {
                return n;
            }
        }
        return -1;
    }

    public void insert(int index, Extension value) {
        getList().insert(index, value);
    }

    public void removeItem(Extension value) {
        getList().removeValue(value);
    }

    /**
     * Two null arrays count as equal, one null does not, and otherwise the arrays must agree in
     * length and in every byte.
     */
    private boolean bytesEqual(byte[] a, byte[] b) {
        if ((a == null) && (b == null)) {
            return true;
        }
        if ((a == null) || (b == null)) {
            return false;
        }
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns entries through getItem, so each element is cast to Extension.
     */
    @Override
    public Object getAt(int i) {
        return getItem(i);
    }

    @Override
    @IteratorMarker
    public Iterator iterator() {
        return getEnumerator();
    }

    /**
     * Wraps the collection's enumerator and casts each element to Extension. reset is passed
     * through, while remove always throws NotSupportedException.
     */
    public static class ExtensionEnumerator implements Enumerator {
        private Enumerator inner;

        public ExtensionEnumerator(ExtensionCollection collection) {
            inner = collection.getEnumerator();
        }

        public Extension nextItem() {
            return (Extension) inner.next();
        }

        @Override
        public boolean hasNext() {
            return inner.hasNext();
        }

        @Override
        public void reset() {
            inner.reset();
        }

        @Override
        public void remove() {
            throw new NotSupportedException();
        }

        @Override
        public Object next() {
            return nextItem();
        }
    }
}
