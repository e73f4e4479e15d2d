package com.aspose.barcode.internal.serialization3;

/**
 * Typed view over the base list: every accessor takes or casts to ElementInfo, so a non-ElementInfo stored
 * through the base list fails on get.
 */
public class ElementList extends com.aspose.barcode.internal.collections4.ListBase {
    public final ElementInfo get(int index) {
        return (com.aspose.barcode.internal.serialization3.ElementInfo) getList().getItem(index);
    }

    public final void set(int index, ElementInfo value) {
        getList().setItem(index, value);
    }

    public final int add(ElementInfo value) {
        return getList().addItem(value);
    }

    public final void insert(int index, ElementInfo value) {
        getList().insertItem(index, value);
    }

    public final int indexOf(ElementInfo value) {
        return getList().indexOf(value);
    }

    public final boolean contains(ElementInfo value) {
        return getList().contains(value);
    }

    public final void remove(ElementInfo value) {
        getList().removeItem(value);
    }

    public final void copyTo(ElementInfo[] items, int index) {
        getList().copyTo(com.aspose.barcode.internal.arrays.SystemArray.wrap((java.lang.Object) items), index);
    }

    /**
     * Writes the entries to the specified string builder.
     **/
    void writeTo(com.aspose.barcode.internal.ms.System.Text.StringBuilder dest) {
        // An empty list writes nothing at all, neither the marker nor the closing bar.
        if (size() == 0)
            return;
        // Non-empty output is the marker, then each entry in index order, then a single '|'
        // terminator.
        dest.append("XAIAS ");
        for (int i = 0; i < size(); i++) {
            TextWriters.write(get(i), dest);
        }
        dest.append('|');
    }

    @Override
    public Object getItem(int i) {
        return get(i);
    }
}
