package com.aspose.barcode.internal.drawing6;

/**
 * Command carrying only a version number.
 */
public final class Tag extends Command2 {
    private int a;

    public final int getVersion() {
        return a;
    }

    public final void setVersion(int value) {
        a = value;
    }
}
