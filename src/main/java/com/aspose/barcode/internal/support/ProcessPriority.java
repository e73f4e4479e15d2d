/*
 * Maps process priority names to fixed integer codes and back, through fromName, getValue and
 * fromValue.
 */
package com.aspose.barcode.internal.support;

import java.util.HashMap;

public enum ProcessPriority {
    AboveNormal(32768),
    BelowNormal(16384),
    High(128),
    Idle(64),
    Normal(32),
    RealTime(256);

    private int value;

    public static ProcessPriority[] copyValues() {
        return values().clone();
    }

    public static ProcessPriority fromName(String name) {
        return Enum.valueOf(ProcessPriority.class, name);
    }

    /**
     * Must have no initializer: enum constants are built before static initializers run, so one
     * would replace the map the constructors filled.
     */
    private static HashMap<Integer, ProcessPriority> valueMap;
    private static synchronized HashMap<Integer, ProcessPriority> getValueMap() {
        if (valueMap == null)
            valueMap = new HashMap<Integer, ProcessPriority>();
        return valueMap;
    }

    private ProcessPriority(int value) {
        this.value = value;
        getValueMap().put(value, this);
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Returns null for a code that no constant uses.
     */
    public static ProcessPriority fromValue(int value) {
        final HashMap<Integer, ProcessPriority> map = getValueMap();
        return map.get(value);
    }
}
