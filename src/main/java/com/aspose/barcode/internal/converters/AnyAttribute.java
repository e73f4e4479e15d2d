package com.aspose.barcode.internal.converters;

/**
 * An attribute wildcard (anyAttribute).
 */
public class AnyAttribute extends IdentifiedElement
{
}
