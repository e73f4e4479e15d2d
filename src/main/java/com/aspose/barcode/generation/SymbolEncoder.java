package com.aspose.barcode.generation;

/**
 * Turns a code text into the internal representation of one symbology and keeps the texts to show
 * with it.
 */
public interface SymbolEncoder {
    /**
     * Takes one code text per call and returns its internal form for the symbology.
     */
    String encode(String codeText);

    String getText();

    String getDisplayText();
}
