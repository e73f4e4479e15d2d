/*
 * Get and set access to an ItemCollection result.
 */
package com.aspose.barcode.internal.rendering3;

public interface ResultHolder {
    ItemCollection getResult();
    void setResult(ItemCollection value);
}
