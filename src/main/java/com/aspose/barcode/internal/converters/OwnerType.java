package com.aspose.barcode.internal.converters;

/**
 * The owner of item holders.
 */
public class OwnerType
{
}
