/*
 * Supplies an OffsetStream over an in-memory ByteStream and passes on whether that stream should
 * be closed along with it. getSource wraps whichever stream is current, so a setStream call
 * changes what later getSource calls return; the one-argument constructor leaves closing off.
 */
package com.aspose.barcode.internal.streamsource;

import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.ValueProvider;
import com.aspose.barcode.internal.nnt.ByteStream;

public final class ImageBuffer extends ValueProvider {
    private ByteStream stream;
    private final boolean closeStream;

    public ImageBuffer(ByteStream stream) {
        this(stream, false);
    }

    public ImageBuffer(ByteStream stream, boolean closeStream) {
        this.stream = stream;
        this.closeStream = closeStream;
    }

    public final ByteStream getStream() {
        return this.stream;
    }

    public final void setStream(ByteStream stream) {
        this.stream = stream;
    }

    public final boolean isCloseStream() {
        return this.closeStream;
    }

    @Override
    public OffsetStream getSource() {
        return new OffsetStream(this.stream, this.closeStream);
    }
}
