/*
 * A Record that links a Wrapper2 source with an integer mode.
 */
package com.aspose.barcode.internal.drawing6;

public class Route extends Record {
    private Wrapper2 source;

    public final Wrapper2 getSource() {
        return source;
    }

    public final void setSource(Wrapper2 value) {
        source = value;
    }

    /**
     * Any integer is accepted; no set of allowed modes is checked.
     */
    private int mode;

    public final int getMode() {
        return mode;
    }

    public final void setMode(int value) {
        mode = value;
    }
}
