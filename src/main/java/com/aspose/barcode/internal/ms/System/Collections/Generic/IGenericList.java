package com.aspose.barcode.internal.ms.System.Collections.Generic;

/**
 * Typed list: an enumerable whose elements are read by index.
 */
public interface IGenericList<T> extends IGenericEnumerable<T>
{
}
