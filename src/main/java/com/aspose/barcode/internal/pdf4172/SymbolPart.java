/*
 * Lists three symbol parts; getAll returns a fresh copy of the constants and parse finds one by
 * exact name, throwing IllegalArgumentException otherwise.
 */
package com.aspose.barcode.internal.pdf4172;

public enum SymbolPart
{
    Start,
    Separator,
    Terminator;

    public static SymbolPart[] getAll()
    {
        return values().clone();
    }

    public static SymbolPart parse(java.lang.String name)
    {
        return java.lang.Enum.valueOf(SymbolPart.class, name);
    }
}
