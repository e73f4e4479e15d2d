/*
 * Declares copy() returning a plain Object, which callers must cast.
 */
package com.aspose.barcode.internal.rendering3;

public interface Copyable {
    Object copy();
}
