/*
 * Groups an owner, an index and an Item array sized by codeSize whose slots start null.
 */
package com.aspose.barcode.internal.converters;

public class ItemHolder
{
    public OwnerType owner;
    public int index;
    public Item[] items;

    public ItemHolder(OwnerType owner, int codeSize)
    {
        this.owner = owner;
        this.items = new Item[codeSize];
    }
}
