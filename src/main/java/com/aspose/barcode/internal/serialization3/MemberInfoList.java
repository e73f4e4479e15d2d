/*
 * Typed view over the base list in which every accessor takes MemberInfo and casts on read. An
 * item that is not a MemberInfo, if stored through the base list, fails on get. The list can
 * append its entries to a text builder after a marker. It can also report the first choice index
 * set among its entries.
 */
package com.aspose.barcode.internal.serialization3;

public class MemberInfoList extends com.aspose.barcode.internal.collections4.ListBase {
    public final MemberInfo get(int index) {
        return (com.aspose.barcode.internal.serialization3.MemberInfo) getList().getItem(index);
    }

    public final void set(int index, MemberInfo value) {
        getList().setItem(index, value);
    }

    public final int add(MemberInfo value) {
        return getList().addItem(value);
    }

    public final void insert(int index, MemberInfo value) {
        getList().insertItem(index, value);
    }

    public final int indexOf(MemberInfo value) {
        return getList().indexOf(value);
    }

    public final boolean contains(MemberInfo value) {
        return getList().contains(value);
    }

    public final void remove(MemberInfo value) {
        getList().removeItem(value);
    }

    public final void copyTo(MemberInfo[] items, int index) {
        getList().copyTo(com.aspose.barcode.internal.arrays.SystemArray.wrap((java.lang.Object) items), index);
    }

    /**
     * Writes the entries to the specified string builder.
     **/
    void writeTo(com.aspose.barcode.internal.ms.System.Text.StringBuilder dest) {
        // An empty list writes nothing at all, neither the marker nor the closing bar.
        if (size() == 0)
            return;
        dest.append("XEAS ");
        for (int i = 0; i < size(); i++) {
            TextWriters.write(get(i), dest);
        }
        dest.append('|');
    }

    /**
     * Gets the choice index.
     **/
    int getChoiceIndex() {
        // Scans in list order and returns the first non-negative choice index. For entries with
        // choice indexes -1, 2 and 0, it returns 2. If no entry sets one, it returns -1.
        for (MemberInfo mi : (Iterable<MemberInfo>) this) {
            if (mi.choiceIndex() >= 0)
                return mi.choiceIndex();
        }
        return -1;
    }

    /**
     * Routes base-class item access through the typed get, so that access also casts to
     * MemberInfo.
     */
    @Override
    public Object getItem(int i) {
        return get(i);
    }
}
