package com.aspose.barcode.generation;

/**
 * Each constant carries its CodeSet number; NONE uses 0.
 */
public  enum Code128Emulation {
	/**
	 * Do not emulate any one of CodeSet903-905
	 */
	NONE(0),
    /**
     * Use CodeSet903
     */
    CODE_903(903),
    /**
     * Use CodeSet904
     */
    CODE_904(904),
    /**
     * Use CodeSet905
     */
    CODE_905(905);

    private final int value;
    private Code128Emulation(int val) {
        this.value = val;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Reverse lookup by numeric code; any value not matching 903, 904, 905 or 0 falls back to NONE
     * rather than throwing or returning null.
     */
    public static Code128Emulation valueOf(int val) {
        for (Code128Emulation codeSet : Code128Emulation.values()) {
            if (codeSet.value == val) {
                return codeSet;
            }
        }
        return NONE;
    }
}
