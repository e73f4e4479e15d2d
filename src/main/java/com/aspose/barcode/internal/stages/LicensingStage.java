package com.aspose.barcode.internal.stages;

/**
 * Licence state found by a licence check; Unknown until a check has run.
 */
public enum LicensingStage {
    /**
     * getValue returns these fixed numbers, not the ordinal, so reordering keeps them.
     */
    Evaluation(0),
    Licensed(1),
    Unknown(2);

    private final int value;

    LicensingStage(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
