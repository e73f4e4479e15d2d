package com.aspose.barcode.internal.converters;

/**
 * A named model group definition.
 */
public class SimpleRestriction extends IdentifiedElement
{
}
