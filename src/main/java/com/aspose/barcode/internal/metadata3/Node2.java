/*
 * Base node that stores one ContentKind value, fixed by each subclass constructor.
 */
package com.aspose.barcode.internal.metadata3;

abstract class Node2 {
    // One of the ContentKind values.
    private int kind;

    protected Node2(int kind) {
        this.setKind(kind);
    }

    public final int getKind() {
        return this.kind;
    }

    private void setKind(int kind) {
        this.kind = kind;
    }
}
