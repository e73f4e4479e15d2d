package com.aspose.barcode.internal.drawing6;

/**
 * Command with a code, a size and a body buffer; the size is not checked against the body's
 * capacity.
 */
public class Request extends Command {
    private int a;

    public final int getCode() {
        return a;
    }

    public final void setCode(int value) {
        a = value;
    }

    private int b;

    public final int getSize() {
        return b;
    }

    public final void setSize(int value) {
        b = value;
    }

    private FixedBuffer c;

    public final FixedBuffer getBody() {
        return c;
    }

    public final void setBody(FixedBuffer value) {
        c = value;
    }
}
