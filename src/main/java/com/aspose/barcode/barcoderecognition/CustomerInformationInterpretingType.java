package com.aspose.barcode.barcoderecognition;

/**
 * The table describes the interpreting mode of customer information field.
 */
public enum CustomerInformationInterpretingType
{
    /**
     * Interpreting in C-table.
     */
    C_TABLE,
    /**
     * Interpreting in N-table.
     */
    N_TABLE,

    /**
     * BarcodeEncoderFactory picks constants by ordinal, so C_TABLE, N_TABLE and OTHER must stay in
     * this order.
     */
    OTHER
}
