/*
 * Defines a named rendering-hint key whose accepted values depend on its integer key: key 1 takes
 * a Map, ColorMap or HintValue, key 3 takes a Boolean, and any other key rejects every value.
 */
package com.aspose.barcode.internal.awt;

import com.aspose.barcode.internal.binaryio.ColorMap;
import com.aspose.barcode.internal.binaryio.HintValue;

import java.awt.RenderingHints;
import java.util.Map;

/**
 * AWT RenderingHints.Key
 */

public final class HintKey extends RenderingHints.Key {
    private String name;

    public HintKey(int i, String s) {
        super(i);
        this.name = s;
    }

    /**
     * Returns true if the specified object is valid for this key.
     */
    @Override
    public boolean isCompatibleValue(Object val) {
        // intKey returns the int given to the constructor.
        if ((intKey() == 1) && ((val instanceof Map) || (val instanceof ColorMap))) {
            return true;
        } else if ((intKey() == 1) && (val instanceof HintValue)) {
            return true;
        } else if ((intKey() == 3) && (val instanceof Boolean)) {
            return true;
        }

        return false;
    }

    public String getName() {
        return name;
    }
}
