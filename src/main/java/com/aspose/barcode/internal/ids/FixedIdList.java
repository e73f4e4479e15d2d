/*
 * Returns fourteen fixed integer ids from a private array, built into a GenericList on each getIds
 * call and kept in the declared order.
 */
package com.aspose.barcode.internal.ids;

import com.aspose.barcode.internal.collections.GenericList;
import com.aspose.barcode.internal.arrays.SystemArray;

public class FixedIdList implements IdListSource {
    private int[] ids = new int[] {256, 257, 259, 262, 258, 277, 338, 278, 320, 273, 279, 296, 282, 283};

    @Override
    public final GenericList<Integer> getIds() {
        return SystemArray.toGenericList(SystemArray.wrap(ids));
    }
}
