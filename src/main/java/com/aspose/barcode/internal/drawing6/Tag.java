/*
 * A Command2 that adds one integer version.
 */
package com.aspose.barcode.internal.drawing6;

public final class Tag extends Command2 {
    private int version;

    public final int getVersion() {
        return version;
    }

    public final void setVersion(int value) {
        version = value;
    }
}
