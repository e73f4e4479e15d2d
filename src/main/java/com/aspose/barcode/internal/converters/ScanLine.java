package com.aspose.barcode.internal.converters;

/**
 * An identity constraint (unique, key or keyref) of an element, compiled for validation.
 */
public class ScanLine
{
}
