/*
 * Configurable holding an int flags value plus references to a Style target and an Anchor owner;
 * the flags setter is the only member that checks its input.
 */
package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;

public class Style2 extends Configurable {
    private int flags;
    private Style target;
    private Anchor owner;

    public final int getFlags() {
        return this.flags;
    }

    // Only zero is accepted.
    public final void setFlags(int value) {
        if (value != 0) {
            // The exception carries the parameter name "value", and flags keeps its earlier value.
            throw new ArgumentOutOfRangeException("value");
        } else {
            this.flags = value;
        }
    }

    public final Style getTarget() {
        return this.target;
    }

    public final void setTarget(Style value) {
        this.target = value;
    }

    public final Anchor getOwner() {
        return this.owner;
    }

    public final void setOwner(Anchor value) {
        this.owner = value;
    }
}
