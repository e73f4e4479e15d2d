package com.aspose.barcode.internal.schema;

/**
 * The set of schemas that owns schema objects once they are added and compiled.
 */
public class SchemaSet
{
}
