/*
 * Generic abstract value-type base that extends ValueTypeBase and adds no members.
 */
package com.aspose.barcode.internal.ms.lang;

import com.aspose.barcode.internal.arrays.ValueTypeBase;

public abstract class Struct<T> extends ValueTypeBase<T> {
}
