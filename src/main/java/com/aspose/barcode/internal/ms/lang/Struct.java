package com.aspose.barcode.internal.ms.lang;

import com.aspose.barcode.internal.ms.System.ValueType;

/**
 * Base for value-like types.
 */
public abstract class Struct<T> extends ValueType<T> {
}
