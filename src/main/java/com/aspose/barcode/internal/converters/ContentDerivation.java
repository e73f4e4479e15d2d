package com.aspose.barcode.internal.converters;

/**
 * Content of a complex type derived from a base type.
 */
public abstract class ContentDerivation extends IdentifiedElement
{
}
