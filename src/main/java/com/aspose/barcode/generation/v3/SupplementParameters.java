package com.aspose.barcode.generation.v3;

import com.aspose.barcode.generation.Unit;
import com.aspose.barcode.internal.generationhelpers.NonNegativeValidator;
import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * Provides some additional settings (supplement data and distance between the main barcode and a supplement) for a barcode supplement.
 */
public class SupplementParameters {
    /**
     * Null until set; null and empty values hash as 0 through cr.b in getStateHash.
     */
    private String supplementData;

    /**
     * The operator gets/set barcode supplement data.
     *
     * @return Barcode supplement data.
     */
    public String getSupplementData() {
        return this.supplementData;
    }

    /**
     * The operator gets/set barcode supplement data.
     *
     * @param value Barcode supplement data.
     */
    public void setSupplementData(String value) {
        this.supplementData = value;
    }

    private Unit supplementSpace;

    /**
     * The operator gets/set value of distance between the barcode and a supplement barcode.
     * Specify in Unit class.
     *
     * @return The distance between the barcode and a supplement barcode.
     */
    public Unit getSupplementSpace() {
        return this.supplementSpace;
    }

    /**
     * The operator gets/set value of distance between the barcode and a supplement barcode.
     * Specify in Unit class.
     *
     * @param value The distance between the barcode and a supplement barcode.
     */
    public void setSupplementSpace(Unit value) {
        // A null value is ignored and the previous space is kept.
        if (value != null) {
            this.supplementSpace = value;
            // The validator is attached to the caller's own Unit object, which is stored without
            // copying.
            this.supplementSpace.setValidator(new NonNegativeValidator("SupplementSpace"));
        }
    }

    @Deprecated
    public int getStateHash() {
        // An unset space hashes as 0, as unset supplement data does.
        return ((-830831890 * -1521134295) + (StringUtil.isNullOrEmpty(getSupplementData()) ? 0 : getSupplementData().hashCode()))
                * -1521134295 + (getSupplementSpace() == null ? 0 : getSupplementSpace().hashCode());
    }
}
