package com.aspose.barcode.internal.converters;

/**
 * An attribute declaration.
 */
public class AttributeDeclaration extends IdentifiedElement
{
}
