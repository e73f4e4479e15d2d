package com.aspose.barcode.generation;

public interface TextProvider {
    String getText();

    /**
     * Each implementation decides how null text is handled.
     */
    String format(String text);

    String getLabel();
}
