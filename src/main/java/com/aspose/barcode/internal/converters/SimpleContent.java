package com.aspose.barcode.internal.converters;

/**
 * The content of a simple type: a restriction, a list or a union.
 */
public abstract class SimpleContent extends IdentifiedElement
{
}
