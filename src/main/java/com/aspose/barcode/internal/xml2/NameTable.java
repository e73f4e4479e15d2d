package com.aspose.barcode.internal.xml2;

/**
 * Table of atomized names handed to datatype parsers.
 */
public class NameTable
{
}
