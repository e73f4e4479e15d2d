/*
 * Keeps a string-keyed store of numeric values, optionally copied at construction from another
 * Settings instance. A lookup falls back first to the "*" key and then to a default derived from
 * the version constant.
 */
package com.aspose.barcode.internal.settings2;

import com.aspose.barcode.internal.arrays.UInt32;
import com.aspose.barcode.internal.collections4.FixedSizeCollection;
import com.aspose.barcode.internal.collections4.Hashtable;
import com.aspose.barcode.internal.util.BitUtil;

public class Settings {
    private Hashtable store = new Hashtable();

    public Settings(Object obj) {
        // A null or non-Settings argument leaves the store empty. Otherwise each key of the other
        // store is copied into this store.
        if (obj != null && BitUtil.isInstance(obj, Settings.class)) {
            Settings item = (Settings) obj;
            for (String key : (FixedSizeCollection<String>) item.store.getKeys()) {
                store.set(key, item.store.get(key));
            }
        }

    }

    public void setString(String key, String value) {
        // Null or empty text is replaced by the text of version, "2", so such input stores 2.
        if (value == null || "".equals(value)) {
            value = String.valueOf(version);
        }

        // Accepts only text that UInt32.parse accepts, and stores the parsed result boxed.
        store.set(key, BitUtil.box(UInt32.parse(value)));
    }

    public void setInt(String key, int value) {
        store.set(key, BitUtil.box((long) value));
    }

    public void remove(String key) {
        store.remove(key);
    }

    public void clear() {
        store.clear();
    }

    public long getLong(String key) {
        Object value;
        if ((value = store.get(key)) == null) {
            value = store.get("*");
        }

        // When neither the key nor "*" is present, the default comes from
        // BitUtil.convertToLong(version, 9).
        return value == null ? BitUtil.convertToLong(version, 9) : BitUtil.unbox(value, Long.TYPE).longValue();
    }

    public Hashtable getStore() {
        return store;
    }

    private static final int version = 2;
}
