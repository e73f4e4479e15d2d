package com.aspose.barcode.internal.converters;

/**
 * An element declaration.
 */
public class SchemaElement extends ContentParticle
{
}
