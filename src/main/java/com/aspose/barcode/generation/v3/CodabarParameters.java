package com.aspose.barcode.generation.v3;

import com.aspose.barcode.generation.CodabarChecksumMode;
import com.aspose.barcode.internal.arrays.Int32Utils;

/**
 * Provides some additional settings (checksum, start and stop symbols) for CODABAR barcode.
 */
public class CodabarParameters {
    private CodabarChecksumMode checksumMode = CodabarChecksumMode.MOD_10;

    /**
     * Property keeps checksum mode, which to use for CODABAR barcodes. Default value is CodabarCheckSumMod.MOD_10
     *
     * @return The checksum mode
     */
    public CodabarChecksumMode getCodabarChecksumMode() {
        return checksumMode;
    }

    /**
     * Property keeps checksum mode, which to use for CODABAR barcodes. Default value is CodabarCheckSumMod.MOD_10
     *
     * @param value The checksum mode
     */
    public void setCodabarChecksumMode(CodabarChecksumMode value) {
        checksumMode = value;
    }

    /**
     * Starts at zero until set; the value is stored as given, with no check against a set of start
     * symbols.
     */
    private short startSymbol;

    public short getCodabarStartSymbol() {
        return startSymbol;
    }

    public void setCodabarStartSymbol(short value) {
        startSymbol = value;
    }

    /**
     * Starts at zero until set and is stored as given, like the start symbol.
     */
    private short stopSymbol;

    public short getCodabarStopSymbol() {
        return stopSymbol;
    }

    public void setCodabarStopSymbol(short value) {
        stopSymbol = value;
    }

    @Deprecated
    public int getStateHash() {
        // Folds the checksum mode, start symbol and stop symbol in that order, multiplying by the
        // same constant before each step. Changing the order or the seed changes every hash value.
        // A null checksum mode throws a NullPointerException here.
        return ((((1849084593 * -1521134295) + getCodabarChecksumMode()
                .hashCode()) * -1521134295) + Int32Utils.asInt(getCodabarStartSymbol())) * -1521134295 + Int32Utils.asInt(getCodabarStopSymbol());
    }
}
