package com.aspose.barcode.internal.converters;

/**
 * An element wildcard (any).
 */
public class SchemaAny extends ContentParticle
{
}
