/*
 * Indexed collection of int values and ArgbColor items, queried by count, position or color, with
 * an emptiness check.
 */
package com.aspose.barcode.internal.rendercallbacks;

import com.aspose.barcode.internal.drawing3.ArgbColor;

public interface GeometryInfo {
    int getCount();

    int[] getValues();

    ArgbColor[] getItems();

    boolean isEmpty();

    int getValueAt(int index);

    int indexOfItem(ArgbColor color);

    int getIndexAt(int index);

    ArgbColor getItemAt(int index);
}
