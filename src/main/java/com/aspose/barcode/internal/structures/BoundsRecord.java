/*
 * Immutable value: the constructor sets the position and the four channels once, and the getters
 * only read them back.
 */
package com.aspose.barcode.internal.structures;

/**
 * A gradient vertex: its position and 16-bit red, green, blue and alpha channels.
 */
public class BoundsRecord {
    private final int x;
    private final int y;
    /**
     * Channels are Java shorts, which are signed, so a stored level above 32767 reads back
     * negative; value & 0xFFFF gives it as 0 to 65535.
     */
    private final short red;
    private final short green;
    private final short blue;
    private final short alpha;

    public BoundsRecord(int x, int y, short red, short green, short blue, short alpha) {
        this.x = x;
        this.y = y;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public short getRed() {
        return red;
    }

    public short getGreen() {
        return green;
    }

    public short getBlue() {
        return blue;
    }

    public short getAlpha() {
        return alpha;
    }
}
