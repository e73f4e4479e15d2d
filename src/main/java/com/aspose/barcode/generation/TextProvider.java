/*
 * Adds to SymbolEncoder getters for a text and a label, plus a String-to-String encode.
 */
package com.aspose.barcode.generation;

public interface TextProvider extends SymbolEncoder {
    String getText();

    String encode(String text);

    String getLabel();
}
