package com.aspose.barcode.generation.v3;

import com.aspose.barcode.barcoderecognition.CustomerInformationInterpretingType;
import com.aspose.barcode.generation.Unit;

/**
 * Parameters for Australian Post barcode generation.
 */
public class AustralianPostParameters {
    private Unit shortBarHeight;
    private CustomerInformationInterpretingType encodingTable = CustomerInformationInterpretingType.C_TABLE;

    /**
     * Gets short bar height.
     */
    public Unit getAustralianPostShortBarHeight() {
        return shortBarHeight;
    }

    /**
     * Sets short bar height.
     */
    public void setAustralianPostShortBarHeight(Unit value) {
        this.shortBarHeight = value;
    }

    /**
     * Gets the encoding table type.
     */
    public CustomerInformationInterpretingType getAustralianPostEncodingTable() {
        return this.encodingTable;
    }

    /**
     * Sets the encoding table type.
     */
    public void setAustralianPostEncodingTable(CustomerInformationInterpretingType value) {
        this.encodingTable = value;
    }

    /**
     * The state hash mixes both fields in a fixed order with the same multiplier, so swapping the
     * two lines changes the result; a null short bar height makes this throw, and initDefaults
     * sets a zero-height Unit to avoid that.
     */
    public int getStateHash() {
        int hash = -76234579;
        hash = hash * -1521134295 + getAustralianPostShortBarHeight().hashCode();
        hash = hash * -1521134295 + getAustralianPostEncodingTable().hashCode();
        return hash;
    }
}
