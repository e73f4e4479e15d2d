package com.aspose.barcode.internal.converters;

/**
 * Simple type content derived by union.
 */
public class UnionContent extends SimpleContent
{
}
