package com.aspose.barcode.internal.converters;

/**
 * An item kept in an item holder.
 */
public class Item
{
}
