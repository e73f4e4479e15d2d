/*
 * Configurable that points at a Command target and carries an int of flags, both stored and
 * returned unchanged.
 */
package com.aspose.barcode.internal.drawing6;

public final class Group extends Configurable {
    private Command target;
    private int flags;

    public final Command getTarget() {
        return this.target;
    }

    public final void setTarget(Command value) {
        this.target = value;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final void setFlags(int value) {
        this.flags = value;
    }
}
