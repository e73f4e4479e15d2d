/*
 * Typed list base: ListBase owns one ItemList, and its size, getItem and iterator read straight
 * from that list's backing ObjectList. Subclasses reach the same list through getList to add,
 * insert, replace or remove entries, so every change they make shows up in the count, lookup and
 * iteration here.
 */
package com.aspose.barcode.internal.collections4;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.Iterator;

/**
 * Base of typed lists: subclasses keep their items in the list that getList returns.
 */
public abstract class ListBase implements Iterable {
    private final ItemList list = new ItemList();

    protected ItemList getList() {
        return list;
    }

    public int size() {
        return list.items.size();
    }

    public Object getItem(int index) {
        return list.getItem(index);
    }

    @Override
    public Iterator iterator() {
        return list.items.iterator();
    }

    /**
     * The items of a list, by index.
     */
    public static final class ItemList {
        private final ObjectList<Object> items = new ObjectList<Object>();

        public Object getItem(int index) {
            return items.get(index);
        }

        public void setItem(int index, Object value) {
            items.set(index, value);
        }

        public int addItem(Object value) {
            items.add(value);
            // Gives the last index after the add; for example, with two items already held the new
            // one reports 2.
            return items.size() - 1;
        }

        public void insertItem(int index, Object value) {
            items.add(index, value);
        }

        public int indexOf(Object value) {
            return items.indexOf(value);
        }

        public boolean contains(Object value) {
            return items.contains(value);
        }

        public void removeItem(Object value) {
            items.remove(value);
        }

        public void copyTo(SystemArray array, int index) {
            for (int i = 0; i < items.size(); i++) {
                // Item i goes to array position index + i, so three items copied at index 5 fill
                // positions 5 to 7.
                array.setValue(items.get(i), index + i);
            }
        }
    }
}
