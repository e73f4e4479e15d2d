package com.aspose.barcode.internal.collections4;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Values by name, kept in the order they were first put.
 */
public class NameValueMap extends LinkedHashMap<String, Object> {
    public Set<String> keys() {
        return keySet();
    }

    public Object deepClone() {
        // The new map holds the same value objects and keeps this map's key order.
        NameValueMap copy = new NameValueMap();
        copy.putAll(this);
        return copy;
    }
}
