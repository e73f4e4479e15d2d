/*
 * A Command with integer code and size plus a FixedBuffer body.
 */
package com.aspose.barcode.internal.drawing6;

public class Request extends Command {
    private int code;

    public final int getCode() {
        return code;
    }

    public final void setCode(int value) {
        code = value;
    }

    /**
     * Set independently of the body's capacity; nothing here keeps the two equal.
     */
    private int size;

    public final int getSize() {
        return size;
    }

    public final void setSize(int value) {
        size = value;
    }

    /**
     * A shared reference, so appends through another holder change this body too.
     */
    private FixedBuffer body;

    public final FixedBuffer getBody() {
        return body;
    }

    public final void setBody(FixedBuffer value) {
        body = value;
    }
}
