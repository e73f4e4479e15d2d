package com.aspose.barcode.internal.ms.System.Collections.Generic;

import com.aspose.barcode.internal.collections.GenericEnumerator;
import com.aspose.barcode.internal.collections.IEnumerator;

/**
 * Typed enumerator that is also a plain enumerator, released with dispose.
 */
public interface IGenericEnumerator<T> extends IEnumerator<T>, GenericEnumerator<T>
{
}
