/*
 * Combines the internal list contract with a typed enumerator factory method.
 */
package com.aspose.barcode.internal.ms.System.Collections.Generic;

public interface IGenericEnumerable<T> extends com.aspose.barcode.internal.collections.IList<T>
{
	IGenericEnumerator<T> getEnumerator();
}
