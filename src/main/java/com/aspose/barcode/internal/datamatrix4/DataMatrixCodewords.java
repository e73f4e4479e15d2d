/*
 * Defines Data Matrix codeword values as char constants, covering control codewords and the latch
 * codewords that switch encodation, and maps an encode mode to its latch codeword.
 */
package com.aspose.barcode.internal.datamatrix4;

import com.aspose.barcode.generation.DataMatrixEncodeMode;

public class DataMatrixCodewords {
    public static final char CODEWORD_128 = 128;
    public static final char PAD_129 = 129;
    public static final char CODEWORD_130 = 130;
    public static final char FNC1 = 232;
    public static final char CODEWORD_257 = 257;
    public static final char STRUCTURED_APPEND = 233;
    public static final char READER_PROGRAMMING = 234;
    public static final char UPPER_SHIFT = 235;
    public static final char MACRO_05 = 236;
    public static final char MACRO_06 = 237;
    public static final char EDIFACT_LATCH = 240;
    public static final char PAD = 241;
    public static final char CODEWORD_256 = 256;
    public static final char UNLATCH = 254;
    /**
     * Both unlatch names hold the same value, 254, so comparing against either matches the same
     * codeword.
     */
    public static final char UNLATCH_ALIAS = 254;
    public static final char TEXT_LATCH = 239;
    public static final char ANSIX12_LATCH = 238;
    public static final char C40_LATCH = 230;
    public static final char BASE256_LATCH = 231;

    /**
     * Returns the latch codeword for C40, TEXT, EDIFACT, ANSIX12 and BASE_256, and 0 for any other
     * mode, a value none of these constants use; a null mode throws NullPointerException from the
     * switch.
     */
    public static char getLatch(DataMatrixEncodeMode mode) {
        switch (mode) {
            case C40:
                return DataMatrixCodewords.C40_LATCH;
            case TEXT:
                return DataMatrixCodewords.TEXT_LATCH;
            case EDIFACT:
                return DataMatrixCodewords.EDIFACT_LATCH;
            case ANSIX12:
                return DataMatrixCodewords.ANSIX12_LATCH;
            case BASE_256:
                return DataMatrixCodewords.BASE256_LATCH;

            default:
                return 0;
        }
    }
}
