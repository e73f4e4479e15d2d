/*
 * A structured node that keeps named Element2 children in a map keyed by element name. Names are
 * compared ordinally and ignoring case, so at most one element per name is held. Adding rejects
 * null, unnamed and duplicate elements, and removing looks the element up by name.
 */
package com.aspose.barcode.internal.metadata3;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.StringComparer;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

class ElementContainer extends Node2 {
    /**
     * Keys ignore case, so "Width" and "width" count as the same name.
     */
    private final ByteKeyMap<String, Element2> elements
            = new ByteKeyMap(StringComparer.getOrdinalIgnoreCase());
    private String name;
    private int index;

    public ElementContainer() {
        super(1);
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final Element2[] getElements() {
        // The list is presized to the current element count.
        ObjectList<Element2> elements1 = new ObjectList(this.getElementCount());
        Iterator<Element2> iterator = this.elements.getValues().getIterator();

        try {
            while (iterator.hasNext()) {
                Element2 pair = iterator.next();
                elements1.addItem(pair);
            }
        } finally {
            // The iterator is disposed in finally even if copying fails.
            if (BitUtil.isInstanceOf(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        // The returned array is new, so changing it does not add or remove entries in the map.
        return elements1.toArray(new Element2[0]);
    }

    public final int getElementCount() {
        return this.elements.getKeys().size();
    }

    public final void addElement(Element2 element) {
        if (element == null)
            throw new ArgumentNullException("element");
        if (StringUtil.isNullOrEmpty(element.getName()))
            throw new ArgumentException("Element name could not be null or empty", "element");
        // A second element whose name differs only in case also trips this check.
        if (this.elements.containsKey(element.getName()))
            throw new ArgumentException(StringUtil.concat(new String[] {"Element with the same name already exists: ", element.getName()}), "element");
        this.elements.add(element.getName(), element);
    }

    public final boolean removeElement(String name) {
        if (StringUtil.isNullOrEmpty(name))
            throw new ArgumentException("Element name could not be null or empty", "elementName");
        // A missing name returns false instead of calling removeKey.
        return this.elements.containsKey(name) ? this.elements.removeKey(name) : false;
    }
}
