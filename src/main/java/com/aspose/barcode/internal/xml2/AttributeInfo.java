package com.aspose.barcode.internal.xml2;

/**
 * An attribute declared for an element in a document type.
 */
public interface AttributeInfo
{
}
