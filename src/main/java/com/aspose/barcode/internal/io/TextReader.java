package com.aspose.barcode.internal.io;

/**
 * Reads text character by character or line by line.
 */
public abstract class TextReader {
    /**
     * The next character, or -1 at the end of the text.
     */
    public abstract int read();

    /**
     * The next line without its line break, or null at the end of the text.
     */
    public abstract String readLine();
}
