/*
 * Exposes a String name through a single getter.
 */
package com.aspose.barcode.internal.rendering3;

public interface NamedItem {

    public String getName();

}
