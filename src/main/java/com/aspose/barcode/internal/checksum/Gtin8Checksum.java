/*
 * Inherits the Mod10Weight31Checksum rule unchanged, so its results match Ean8Checksum for equal
 * text.
 */
package com.aspose.barcode.internal.checksum;

public class Gtin8Checksum extends Mod10Weight31Checksum
{
    public Gtin8Checksum(String text)
    {
        super(text);
    }
}
