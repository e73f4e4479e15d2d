/*
 * Holds two 64-entry byte lookup tables, codeLengths and codeWidths, filled once by the static
 * initializer when the class is first used. Both fields are public, static and not final, so every
 * caller reads the same shared arrays.
 */
package com.aspose.barcode.internal.jpeg12;

public class CodeTables
{
    public static byte[] codeLengths;
    public static byte[] codeWidths;
    
    static {
        CodeTables.codeLengths = new byte[] { 2, 2, 2, 2, 3, 4, 5, 6, 2, 2, 2, 2, 3, 4, 5, 6, 2, 2, 2, 2, 4, 5, 7, 9, 2, 2, 2, 4, 5, 7, 9, 12, 3, 3, 4, 5, 8, 10, 12, 12, 4, 4, 5, 7, 10, 12, 12, 12, 5, 5, 7, 9, 12, 12, 12, 12, 6, 6, 9, 12, 12, 12, 12, 12 };
        CodeTables.codeWidths = new byte[] { 7, 7, 13, 24, 20, 20, 17, 17, 7, 12, 16, 14, 14, 12, 12, 12, 13, 16, 14, 14, 12, 12, 12, 12, 24, 14, 14, 12, 12, 12, 12, 12, 20, 14, 12, 12, 12, 12, 12, 12, 20, 12, 12, 12, 12, 12, 12, 12, 17, 12, 12, 12, 12, 12, 12, 12, 17, 12, 12, 12, 12, 12, 12, 12 };
    }
}
