package com.aspose.barcode.generation.v3;

import com.aspose.barcode.generation.Unit;
import com.aspose.barcode.internal.generationhelpers.NonNegativeValidator;

/**
 * Provides some additional settings (distance between the main barcode and a supplement) for Expanded Coupon Code barcode.
 */
public class CouponParameters {
    /**
     * Null until a non-null value is set; getStateHash throws while it is null.
     */
    private Unit supplementSpace;

    /**
     * The operator gets/set value of distance between the bar code and a supplement barcode.
     * Specify in Unit class.
     *
     * @return The distance between the bar code and a supplement barcode.
     */
    public Unit getSupplementSpace() {
        return this.supplementSpace;
    }

    /**
     * The operator gets/set value of distance between the bar code and a supplement barcode.
     * Specify in Unit class.
     *
     * @param value The distance between the bar code and a supplement barcode.
     */
    public void setSupplementSpace(Unit value) {
        // A null value is silently ignored, so the previous unit stays in place.
        if (value != null) {
            this.supplementSpace = value;
            // The validator is attached to the caller's own Unit instance, which is stored without
            // copying, so later changes through that reference still pass through it.
            this.supplementSpace.setValidator(new NonNegativeValidator("SupplementSpace"));
        }
    }

    @Deprecated
    public int getStateHash() {
        // A single field needs no multiplier; this is just the seed plus the unit's hash, 0 while unset.
        return -1968863284 + (getSupplementSpace() == null ? 0 : getSupplementSpace().hashCode());
    }
}
