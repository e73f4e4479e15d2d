/*
 * Pairs an allocated array with the width and height it is meant to cover; the array is stored and
 * returned as given, and its length can be larger than width times height.
 */
package com.aspose.barcode.internal.memory;

public class ArrayChunk<T>
{
    private final int width;
    private final int height;
    private final T[] items;

    public ArrayChunk(int width, int height, T[] items)
    {

        this.width = width;
        this.height = height;
        this.items = items;
    }

    public final int getWidth()
    {

        return this.width;
    }

    public final int getHeight()
    {

        return this.height;
    }

    public final T[] getItems()
    {

        return this.items;
    }
}
