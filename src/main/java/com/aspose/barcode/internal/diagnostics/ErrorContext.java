package com.aspose.barcode.internal.diagnostics;

/**
 * What the other side answered to a request that failed, kept with the error raised for it.
 */
public abstract class ErrorContext
{
}
