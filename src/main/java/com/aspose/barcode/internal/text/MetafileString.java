package com.aspose.barcode.internal.text;

import java.awt.Point;
import java.nio.charset.StandardCharsets;

/**
 * A string drawn by a metafile record at a position. The text keeps one char per stored byte, so
 * the bytes come back unchanged and are decoded with the font's character set when drawn.
 */
public class MetafileString {
    /**
     * The text is empty by default, so getBytes works before setText.
     */
    private String text = "";
    private Point position = new Point();
    /**
     * Package-visible so MetafileTextString can set it.
     */
    int[] advances;

    public static String decode(byte[] data, int offset, int length) {
        // ISO-8859-1 maps each byte 0 to 255 to the char of the same value, so getBytes gives the
        // bytes back unchanged.
        return new String(data, offset, length, StandardCharsets.ISO_8859_1);
    }

    public void setText(String text) {
        this.text = text;
    }

    public byte[] getBytes() {
        // Any char above 255 set through setText comes back as '?'.
        return this.text.getBytes(StandardCharsets.ISO_8859_1);
    }

    public Point getPosition() {
        return this.position;
    }

    public void setPosition(Point position) {
        this.position = position;
    }

    /**
     * The distances from each character to the next, or null for the font's own widths.
     */
    public int[] getAdvances() {
        return this.advances;
    }
}
