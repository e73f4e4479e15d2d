/*
 * Map of attribute names to values, backed by a NameValueMap that is created lazily. Entries added
 * through add are checked with XmlConvert when they are non-empty, while put stores without any
 * check. The entries can be exported as a list or array of QualifiedName. keyOf finds a name by
 * its value.
 */
package com.aspose.barcode.internal.serialization3;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections4.NameValueMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xml2.XmlConvert;
import com.aspose.barcode.internal.xml2.QualifiedName;

import java.util.Iterator;

public class XmlAttributes {
    /**
     * Stays null until it is needed. getItems creates the map, while toList and keyOf test the
     * field directly so that they never allocate it.
     */
    private NameValueMap items = null;

    public XmlAttributes() {
    }

    public XmlAttributes(XmlAttributes other) {
        // Builds from a deep clone of the other instance's map. Because getItems is used, the
        // other instance gets an empty map created if it had none.
        this.items = (NameValueMap) other.getItems().deepClone();
    }

    public XmlAttributes(QualifiedName[] attributes) {
        for (int i = 0; i < attributes.length; i++) {
            QualifiedName att = attributes[i];
            // Each name becomes a key and its namespace URI becomes that key's value. A null array
            // throws NullPointerException when its length is read.
            add(att.getName(), att.getNamespaceUri());
        }
    }

    public final void add(String name, String value) {
        // Null or empty names and values skip verification and are stored as given.
        if (name != null && name.length() > 0)
            XmlConvert.verifyName(name);
        if (value != null && value.length() > 0)
            XmlConvert.verifyValue(value);
        put(name, value);
    }

    public final void put(String name, String value) {
        getItems().put(name, value);
    }

    public final QualifiedName[] toArray() {
        // An unset or empty map yields a zero-length array, not null.
        if (toList() == null) {
            return new QualifiedName[0];
        }
        return (QualifiedName[]) toList().toArray(new QualifiedName[0]);
    }

    public final int size() {
        // Uses getItems, so a fresh instance creates its map here and returns 0.
        return getItems().size();
    }

    public final ObjectList toList() {
        // Returns null, not an empty list, when there are no entries.
        if (items == null || items.size() == 0)
            return null;
        ObjectList result = new ObjectList();
        Iterator<String> val = getItems().keys().iterator();
        try {
            while (val.hasNext()) {
                String key = val.next();
                result.add(new QualifiedName((String) getItems().get(key), key));
            }
        } finally {
            // the key iterator may hold resources that have to be released
            if (BitUtil.isInstance(val, CloseableIterator.class))
                ((CloseableIterator) val).close();
        }
        return result;
    }

    public final NameValueMap getItems() {
        if (items == null)
            items = new NameValueMap();
        return items;
    }

    /**
     * Setting null is allowed; the next getItems call then creates a new empty map.
     */
    public final void setItems(NameValueMap value) {
        items = value;
    }

    public final String keyOf(String value) {
        // Returns null at once when the search value is null or empty.
        if (StringUtil.isNullOrEmpty(value))
            return null;
        if (items == null || items.size() == 0)
            return null;
        Iterator<String> val = items.keys().iterator();
        try {
            while (val.hasNext()) {
                String key = val.next();
                // Entries with a null or empty key are skipped, so such a key is never returned.
                if (StringUtil.isNullOrEmpty(key))
                    continue;
                // Returns the first key, in iteration order, whose value equals the argument. If
                // several keys match, only the first is returned.
                if (StringUtil.equalsValue((String) items.get(key), value))
                    return key;
            }
        } finally {
            // Also runs on the early return from inside the loop, so the iterator is closed in
            // every case.
            if (BitUtil.isInstance(val, CloseableIterator.class))
                ((CloseableIterator) val).close();
        }
        return null;
    }
}
