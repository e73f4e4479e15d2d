package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

/**
 * Text carried by a scan token; empty marks a token without text.
 */
public class TokenInfo {
    public boolean empty;

    public String text;

    public void copyTo(TokenInfo destination) {
        destination.empty = empty;
        destination.text = text;
    }

    /**
     * Shallow copy; the text string is shared.
     */
    public TokenInfo copy() {
        TokenInfo copy = new TokenInfo();
        copyTo(copy);
        return copy;
    }
}
