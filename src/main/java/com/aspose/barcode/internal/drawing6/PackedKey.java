/*
 * Holds a fixed tag and a version that restore unpacks from one boxed integer.
 */
package com.aspose.barcode.internal.drawing6;

public final class PackedKey extends Record {
    public PackedKey() {
        // The tag starts at 900097 from its initializer, so a new key reports tag 900097 and
        // version 2.
        version = 2;
    }

    private int tag = 900097;

    public final int getTag() {
        return tag;
    }

    private void setTag(int value) {
        // Any other tag is rejected, so restore throws for a state whose upper 20 bits differ.
        if (value != 900097) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("value");
        }

        tag = value;
    }

    private int version;

    public final int getVersion() {
        return version;
    }

    private void setVersion(int value) {
        version = value;
    }

    // The upper 20 bits hold the tag, the lower 12 bits the version.
    @Override
    public void restore(Object state) {
        int val = com.aspose.barcode.internal.utils.TypeCast.unbox(state, int.class).intValue();
        // The long mask clears sign-extended bits: tag 900097 with version 2 packs to 3686797314,
        // a negative int; masking gives 3686797312, and shifting right by 12 gives 900097.
        setTag((int) ((val & 4294963200L) >> 12));
        // Runs after setTag, so a rejected tag leaves the version unchanged.
        setVersion(val & 4095);
    }
}
