/*
 * Holds one mutable int in a public field.
 */
package com.aspose.barcode.internal.xml2;

public class IntHolder {
    public int value;
}
