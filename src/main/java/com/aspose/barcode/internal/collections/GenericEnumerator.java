/*
 * An Enumerator with an added dispose step that callers run when they are done.
 */
package com.aspose.barcode.internal.collections;

import com.aspose.barcode.internal.collections4.Enumerator;

public interface GenericEnumerator<T> extends Enumerator<T> {
    void dispose();
}
