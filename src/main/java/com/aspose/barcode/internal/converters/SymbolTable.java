/*
 * Per-content-model state: capacity fixed from the symbol count, an empty byte-keyed lookup, and
 * an ItemTable built over the content's items.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections.ByteKeyMap;

public final class SymbolTable
{
    public ContentModel content;
    public ItemTable table;
    public ByteKeyMap lookup;
    public ObjectList pending;
    public ObjectList overflow;
    private int capacity;

    public final int getCapacity()
    {
        return capacity;
    }

    public SymbolTable(ContentModel content)
    {
        this.content = content;
        capacity = content.getSymbols().length;
        lookup = new ByteKeyMap();
        table = new ItemTable(content.getItems(), this);
        // pending is created only when the kind is not 2, so it stays null for kind 2; overflow is
        // never assigned here and starts null.
        if (this.content.getKind() != 2)
        {
            pending = new ObjectList();
        }
    }
}
