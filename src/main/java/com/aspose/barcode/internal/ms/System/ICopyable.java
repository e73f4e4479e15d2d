package com.aspose.barcode.internal.ms.System;

/**
 * Marks a type whose instances can be copied.
 */
public interface ICopyable {
}
