package com.aspose.barcode.internal.collections;

import com.aspose.barcode.internal.collections4.Enumerator;

/**
 * Enumerator of the non-generic collections: steps with hasNext, reads with next, restarts with reset.
 */
public interface IEnumerator<T> extends Enumerator<T> {
}
