package com.aspose.barcode.internal.cmap;

import com.aspose.barcode.internal.font.BinaryTable;

/**
 * A table of code ranges: group i covers the codes from getStartCodes()[i] to getEndCodes()[i].
 */
public abstract class RangeCmapSubtable extends CmapSubtable {
    /**
     * Both arrays start empty, so getGroupCount is 0 until a subclass fills them. The count is
     * taken from startCodes alone.
     */
    protected int[] startCodes = new int[0];
    protected int[] endCodes = new int[0];

    protected RangeCmapSubtable(int platformId, int encodingId, BinaryTable owner) {
        super(platformId, encodingId, owner);
    }

    public final int getGroupCount() {
        return startCodes.length;
    }

    /**
     * These return the arrays themselves, so a caller that writes to them changes this table.
     */
    public final int[] getStartCodes() {
        return startCodes;
    }

    public final int[] getEndCodes() {
        return endCodes;
    }
}
