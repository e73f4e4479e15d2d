/*
 * Tells whether an encode type belongs to a 2D symbology family, where a family is a base type
 * plus the GS1, HIBC, macro or micro variants listed in its method, matched with equals against
 * EncodeTypes constants.
 */
package com.aspose.barcode.internal.symbology;

import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EncodeTypes;

/**
 * Stateless; every method calls equals on its argument, so null throws NullPointerException.
 */
public class SymbologyFamilies {

    public static boolean isMicroPdf417(BaseEncodeType encodeType) {
        return encodeType.equals(EncodeTypes.MICRO_PDF_417)
                || encodeType.equals(EncodeTypes.GS_1_MICRO_PDF_417);
    }

    /**
     * Micro PDF417 types are not counted here; isMicroPdf417 covers them.
     */
    public static boolean isPdf417(BaseEncodeType encodeType) {
        return encodeType.equals(EncodeTypes.MACRO_PDF_417)
                || encodeType.equals(EncodeTypes.PDF_417);
    }

    public static boolean isAztec(BaseEncodeType encodeType) {
        return encodeType.equals(EncodeTypes.AZTEC)
                || encodeType.equals(EncodeTypes.GS_1_AZTEC)
                || encodeType.equals(EncodeTypes.HIBC_AZTEC_LIC)
                || encodeType.equals(EncodeTypes.HIBC_AZTEC_PAS);
    }

    /**
     * Unlike PDF417, the micro and rectangular micro forms count as QR here.
     */
    public static boolean isQr(BaseEncodeType encodeType) {
        return encodeType.equals(EncodeTypes.QR)
                || encodeType.equals(EncodeTypes.GS_1_QR)
                || encodeType.equals(EncodeTypes.HIBCQRLIC)
                || encodeType.equals(EncodeTypes.HIBCQRPAS)
                || encodeType.equals(EncodeTypes.MICRO_QR)
                || encodeType.equals(EncodeTypes.RECT_MICRO_QR);
    }

    public static boolean isDataMatrix(BaseEncodeType encodeType) {
        return encodeType.equals(EncodeTypes.DATA_MATRIX)
                || encodeType.equals(EncodeTypes.GS_1_DATA_MATRIX)
                || encodeType.equals(EncodeTypes.HIBC_DATA_MATRIX_LIC)
                || encodeType.equals(EncodeTypes.HIBC_DATA_MATRIX_PAS);
    }

    /**
     * Matches the same constant as EncodeTypeGroups.hasLinkedColumns.
     */
    public static boolean isCompositeBar(BaseEncodeType encodeType) {
        return encodeType.equals(EncodeTypes.GS_1_COMPOSITE_BAR);
    }
}
