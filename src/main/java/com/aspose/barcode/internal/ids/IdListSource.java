/*
 * The contract for anything that supplies a list of integer ids.
 */
package com.aspose.barcode.internal.ids;

import com.aspose.barcode.internal.collections.GenericList;

public interface IdListSource {
    GenericList<Integer> getIds();
}
