package com.aspose.barcode.internal.support;

/**
 * The kind of a reading; its users name no kinds of their own.
 */
public enum ReadingKind
{
}
