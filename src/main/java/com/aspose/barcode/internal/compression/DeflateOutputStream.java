package com.aspose.barcode.internal.compression;

import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * Wrapper stream to use for all deflate streams.
 * Contains core functionality used by deflate streams.
 */
public class DeflateOutputStream extends ByteStream {

    /**
     * Buffer size that is used internally for processing.
     */
    protected int bufferSize = 8192;


    /**
     * The temporary storage for compressed bytes before they are written to the output stream.
     */
    protected byte[] buffer;

    /**
     * Gets an instance of output data stream (compressed data).
     */
    protected ByteStream output;
    private Crc32 crc;
    private final boolean leaveOpen;
    private final int level;
    private final boolean nowrap;
    private boolean closed;
    private DeflateStream deflater;


    /**
     * Initializes a new instance of the {@see DeflateOutputStream} class with the specified stream.
     *
     * @param output         The stream to write compressed bytes to.
     * @param deflateLevel   The level of compression.
     * @param noHeader       This value determines whether the compression algorithm uses a header to store the compression information.
     * @param leaveOpen      Set to true to leave the output stream open after the deflate stream completes writing; otherwise, set to false.
     */

    public DeflateOutputStream(ByteStream output, int deflateLevel, boolean noHeader, boolean leaveOpen) {
        // The deflater and buffer are created lazily on first use.
        this.output = output;
        this.leaveOpen = leaveOpen;
        this.level = deflateLevel;
        this.nowrap = noHeader;
    }

    /**
     * Gets a  value indicating whether the current stream supports reading.
     */
    @Override
    public boolean canRead() {
        return this.output.canRead();
    }

    /**
     * Gets a  value indicating whether the current stream supports seeking.
     */
    @Override
    public boolean canSeek() {
        return this.output.canSeek();
    }

    /// <summary>
    /// Gets a  value indicating whether the current stream supports writing.
    /// </summary>
    @Override
    public boolean canWrite() {
        return this.output.canWrite();
    }

    /**
     * Gets a value indicating the length of output stream.
     */
    @Override
    public long getLength() {
        return this.output.getLength();
    }

    /**
     * Not Implemented - use the output property.
     */
    @Override
    public long getPosition() {
        throw new NotImplementedException();
    }

    @Override
    public void setPosition(long value) {
        throw new NotImplementedException();
    }

    /**
     * Returns 0 when no Crc32 is attached.
     */
    int getChecksum() {
        if (this.crc == null)
            return 0;

        return this.crc.getValue();
    }

    /**
     * Creates the deflater with this stream's level and nowrap as noHeader; later calls reuse it.
     */
    private DeflateStream getDeflater() {
        if (this.deflater == null) {
            this.deflater = new DeflateStream();
            this.deflater.strategy = 0;
            this.deflater.initLevelFlush(this.level, this.nowrap);
        }

        return this.deflater;
    }

    private byte[] getBuffer() {
        if (this.buffer == null)
            this.buffer = new byte[this.bufferSize];

        return this.buffer;
    }

    /**
     * A null output means the stream was already released, so repeat calls do nothing.
     */
    @Override
    public void release() {
        if (this.output == null)
            return;

        try {
            this.finishDeflate();

        } finally {
            // Runs in finally so the deflater is ended and output is detached even if finishing
            // throws.
            if (this.getDeflater() != null)
                this.deflater.end();

            if (!this.leaveOpen)
                this.output.release();

            this.output = null;
        }
    }

    /**
     * Flushes the output stream.
     */
    @Override
    public void flush() {
        this.output.flush();
    }

    /**
     * Not Implemented - use the output property.
     */
    @Override
    public int read(byte[] b, int offset, int length) {
        throw new NotImplementedException();
    }

    /**
     * Not Implemented - use the output property.
     */
    @Override
    public long seek(long offset, int origin) {
        throw new NotImplementedException();
    }

    /**
     * Sets the length of the current stream to the specified value.
     *
     * @param value - The value at which to set the length.
     */
    @Override
    public void setLength(long value) {
        this.output.setLength(value);
    }

    /**
     * Writes compressed bytes to the underlying stream from the specified byte array.
     */
    @Override
    public void write2(byte[] b, int offset, int length) {
        // The CRC is updated before the zero-length return, so it sees every call.
        if (this.crc != null)
            this.crc.updateBlock(b, offset, length);

        if (length == 0)
            return;

        this.getDeflater().inputBuffer = b;
        this.deflater.inputOffset = offset;
        this.deflater.inputLength = length;

        // Each pass gives the deflater an empty buffer and writes whatever it produced. Looping
        // stops once all input is consumed and a pass left free space. A pass that fills all 8192
        // bytes leaves outputRemaining at 0 and forces another pass.
        do {
            this.deflater.outputBuffer = this.getBuffer();
            this.deflater.outputOffset = 0;
            this.deflater.outputRemaining = this.buffer.length;
            int status = this.deflater.deflate(false);

            // Only statuses 0 and 1 are accepted; any other status throws.
            if (status == 0 || status == 1) {
                this.output.write2(this.buffer, 0, this.buffer.length - this.deflater.outputRemaining);

            } else {
                throw new InvalidOperationException(
                        StringUtil.format("CompressorException: deflating error.", new Object[]{}));
            }
        }
        while (!(this.deflater.inputLength == 0 && this.deflater.outputRemaining != 0));
    }

    /**
     * Frees the unmanaged resources used by the {@see DeflateOutputStream} and optionally releases the managed resources.
     *
     * @param disposing - true to release both managed and unmanaged resources; false to releases only unmanaged resources.
     */
    @Override
    protected void dispose(boolean disposing) {
        // closed makes repeated dispose calls no-ops.
        if (!closed) {
            if (disposing && this.output != null) {
                release();
            }

            closed = true;
        }
    }

    /**
     * Does nothing if nothing was ever written, because the deflater is never created.
     */
    private void finishDeflate() {
        if (this.deflater == null)
            return;

        // Calls deflate(true) until a pass leaves free space, so all trailing output reaches the
        // stream; empty passes write nothing.
        do {
            this.deflater.outputBuffer = this.getBuffer();
            this.deflater.outputOffset = 0;
            this.deflater.outputRemaining = this.buffer.length;
            int status = this.deflater.deflate(true);//Finish writing.

            if (status == 1 || status == 0) {
                if ((this.buffer.length - this.deflater.outputRemaining) > 0)
                    this.output.write2(this.buffer, 0, this.buffer.length - this.deflater.outputRemaining);

            } else {
                throw new InvalidOperationException(
                        StringUtil.format("CompressorException: deflating error.", new Object[]{}));
            }
        }
        while (!(this.deflater.inputLength == 0 && this.deflater.outputRemaining != 0));

        this.flush();
    }
}
