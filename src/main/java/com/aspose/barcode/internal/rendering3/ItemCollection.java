/*
 * Read-only view over ArgbColor items and int indices, with size, emptiness, and lookups by index,
 * key id and color.
 */
package com.aspose.barcode.internal.rendering3;

import com.aspose.barcode.internal.drawing3.ArgbColor;

public interface ItemCollection {
    int size();

    int[] getIndices();

    ArgbColor[] getItems();
    
    boolean isEmpty();

    int lookup(int itemIndex);

    int indexOf(ArgbColor color);

    int valueAt(int keyId);

    ArgbColor itemAt(int keyId);
}
