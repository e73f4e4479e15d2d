/*
 * Maps window state names to fixed integer codes and back, through fromName, getValue and
 * fromValue.
 */
package com.aspose.barcode.internal.support;

import java.util.HashMap;

public enum WindowState {
    Hidden(1),
    Maximized(3),
    Minimized(2),
    Normal(0);

    private int value;

    public static WindowState[] copyValues() {
        return values().clone();
    }

    public static WindowState fromName(String name) {
        return Enum.valueOf(WindowState.class, name);
    }

    /**
     * Must have no initializer: enum constants are built before static initializers run, so one
     * would replace the filled map.
     */
    private static HashMap<Integer, WindowState> valueMap;
    private static synchronized HashMap<Integer, WindowState> getValueMap() {
        if (valueMap == null)
            valueMap = new HashMap<Integer, WindowState>();
        return valueMap;
    }

    private WindowState(int value) {
        this.value = value;
        getValueMap().put(value, this);
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Returns null for a code that no constant uses.
     */
    public static WindowState fromValue(int value) {
        final HashMap<Integer, WindowState> map = getValueMap();
        return map.get(value);
    }
}
