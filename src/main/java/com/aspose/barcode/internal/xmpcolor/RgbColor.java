package com.aspose.barcode.internal.xmpcolor;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.arrays.ByteConverter2;

/*
    Marker containing RGB color information.
 */
public final class RgbColor extends ColorBase {
    /**
     * Components are Java signed bytes, so values above 127 are stored as negatives.
     */
    private byte red;
    private byte green;
    private byte blue;

    /*
    RgbColor default constructor.
    */
    public RgbColor() {
        super(ColorSpace2.RGB);
    }

    /*
        RgbColor constructor with parameters.
        @param r Red component
        @param g Green component
        @param b Blue component
     */
    public RgbColor(byte r, byte g, byte b) {
        // Any byte value is accepted; no range check is made.
        this();

        this.setRed(r);
        this.setGreen(g);
        this.setBlue(b);
    }

    /*
        Gets red color component.
    */
    public byte getRed() {
        return red;
    }

    /*
        Sets red color component.
    */
    public void setRed(byte value) {
        this.red = value;
    }

    /*
        Gets green color component.
    */
    public byte getGreen() {
        return green;
    }

    /*
        Sets green color component.
    */
    public void setGreen(byte value) {
        this.green = value;
    }

    /*
        Gets blue color component.
    */
    public byte getBlue() {
        return blue;
    }

    /*
        Sets blue color component.
    */
    public void setBlue(byte value) {
        this.blue = value;
    }

    @Override
    public String getLabel() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.getLabel());
        // Output is one element per component after the base attributes; the text depends on how
        // ByteConverter2 formats signed bytes.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{SwatchKeys.RgbKeys.RED, ByteConverter2
                .formatByte(this.getRed()), '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{SwatchKeys.RgbKeys.GREEN, ByteConverter2
                .formatByte(this.getGreen()), '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{SwatchKeys.RgbKeys.BLUE, ByteConverter2
                .formatByte(this.getBlue()), '\n'});
        return sb.toString();
    }
}
