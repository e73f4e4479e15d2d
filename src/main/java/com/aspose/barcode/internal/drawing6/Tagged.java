/*
 * A Record holding an integer kind and a Block2 content reference.
 */
package com.aspose.barcode.internal.drawing6;

public class Tagged extends Record {
    private int kind;

    public final int getKind() {
        return kind;
    }

    public final void setKind(int value) {
        kind = value;
    }

    private Block2 content;

    public final Block2 getContent() {
        return content;
    }

    public final void setContent(Block2 value) {
        content = value;
    }

}
