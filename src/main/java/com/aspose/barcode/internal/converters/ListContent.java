package com.aspose.barcode.internal.converters;

/**
 * Simple type content derived by list.
 */
public class ListContent extends SimpleContent
{
}
