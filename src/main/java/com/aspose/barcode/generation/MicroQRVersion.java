/*
 * Micro QR versions: AUTO with code 0, and M1 to M4 with codes 1 to 4. fromValue maps a code back
 * to its constant.
 */
package com.aspose.barcode.generation;

public enum MicroQRVersion {

    /**
     * <p>Automatic version.</p>
     * */
    AUTO(0),

    /**
     * Version 1.
     */
    M1(1),

    /**
     * Version 2.
     */
    M2(2),

    /**
     * Version 3.
     */
    M3(3),

    /**
     * Version 4.
     */
    M4(4);

    private final int value;

    MicroQRVersion(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear search over the constants. 3 returns M3, 0 returns AUTO, and 5 throws
     * IllegalArgumentException with a message of a space followed by the value.
     */
    public static MicroQRVersion fromValue(int value) {
        for (MicroQRVersion version : MicroQRVersion.values()) {
            if (version.getValue() == value)
                return version;
        }

        throw new IllegalArgumentException(" " + value);
    }
}
