/*
 * Record pairing a Link header with a Tagged body; both start null and are stored without copying.
 */
package com.aspose.barcode.internal.drawing6;

public class Context extends Record {
    private Link header;
    private Tagged body;

    public final Link getHeader() {
        return this.header;
    }

    public final void setHeader(Link value) {
        this.header = value;
    }

    public final Tagged getBody() {
        return this.body;
    }

    public final void setBody(Tagged value) {
        this.body = value;
    }
}
