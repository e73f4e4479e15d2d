package com.aspose.barcode.generation;

/**
 * Extended codetext segment.
 *
 */
public abstract class CodetextSegment
{
}
