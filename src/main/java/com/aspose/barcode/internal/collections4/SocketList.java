package com.aspose.barcode.internal.collections4;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.collections.ObjectList;

/**
 * A list of sockets, with null entries allowed as separators.
 */
public class SocketList extends ObjectList<Object> {
    /**
     * The items, in order, in a new array of the given element type.
     */
    public SystemArray toTypedArray(SystemType elementType) {
        SystemArray array = SystemArray.createInstance(elementType, size());
        for (int i = 0; i < size(); i++) {
            // Null separators are copied into their slots too, so the array's positions match the
            // list; its length is size() at the start.
            array.setValue(get(i), i);
        }
        return array;
    }
}
