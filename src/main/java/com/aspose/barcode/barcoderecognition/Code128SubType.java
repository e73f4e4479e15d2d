package com.aspose.barcode.barcoderecognition;

/**
 Code128 sub types
 */
public final class Code128SubType
{
    /**
     Code-128 A set
     */
    public static final int CODE_SET_A = 1;
    /**
     Code-128 B set
     */
    public static final int CODE_SET_B = 2;
    /**
     Code-128 C set
     */
    public static final int CODE_SET_C = 3;
}
