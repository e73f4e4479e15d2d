package com.aspose.barcode.internal.constants2;

/**
 *  Marks codes.
 */
public class MarkCodes {
    /**
     * RIGHT-TO-LEFT MARK (U+200F).
     */
    public static final int MARK_CODE = 0x200F;
}
