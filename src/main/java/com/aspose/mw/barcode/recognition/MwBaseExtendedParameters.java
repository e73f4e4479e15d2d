/*
 * Holds only an emptiness flag, which is set true on construction and read by isEmpty().
 */
package com.aspose.mw.barcode.recognition;

public class MwBaseExtendedParameters {
    boolean empty;

    public MwBaseExtendedParameters() {
        this.empty = true;
    }

    public boolean isEmpty() {
        return empty;
    }
}
