package com.aspose.barcode.internal.xml2;

/**
 * A declared attribute that has a default value.
 */
public interface AttributeDeclarationInfo extends AttributeInfo
{
}
