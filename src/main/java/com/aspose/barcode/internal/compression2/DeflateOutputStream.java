/*
 * Compresses bytes written to it with a lazily created DeflateStream and forwards the compressed
 * bytes to a wrapped ByteStream, optionally keeping a CRC-32 of the uncompressed input. write2
 * points the deflater at the caller's data and repeats deflate into an 8192-byte buffer, writing
 * each produced slice out. release calls finishStream, which drains with the finish flag set,
 * flushes, and when checksums are on appends the CRC and the input byte count as 4-byte values; it
 * then ends the deflater. Reading, seeking and positioning throw NotImplementedException.
 */
package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.arrays.ByteConverter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.xmp.XmpPathException;

public class DeflateOutputStream extends ByteStream {

    protected byte[] buffer;
    protected int bufferSize = 8192;

    protected ByteStream output = null;
    private Crc32 checksum;
    private final boolean closeOutput;
    private final int level;
    private final boolean writeChecksum;

    private boolean finished;
    private DeflateStream deflater;

    @Override
    public boolean canRead() {
        return output.canRead();
    }

    @Override
    public boolean canSeek() {
        return output.canSeek();
    }

    @Override
    public boolean canWrite() {
        return output.canWrite();
    }

    @Override
    public long getLength() {
        return output.getLength();
    }

    @Override
    public long getPosition() {
        throw new NotImplementedException();
    }

    @Override
    public void setPosition(long value) {
        throw new NotImplementedException();
    }

    /**
     * writeChecksum both enables the CRC and is handed to the deflater as its nowrap flag.
     */
    public DeflateOutputStream(ByteStream output, int level, boolean writeChecksum, boolean closeOutput) {
        this.output = output;
        this.closeOutput = closeOutput;
        this.level = level;
        this.writeChecksum = writeChecksum;
        if (writeChecksum) {
            this.checksum = new Crc32();
        }
    }

    /**
     * Reports 0 when the stream was created without checksums.
     */
    final int getChecksum() {
        if (checksum == null) {
            return 0;
        }
        return checksum.getValue();
    }

    private DeflateStream getDeflater() {
        if (deflater == null) {
            deflater = new DeflateStream();

            // deflateLevel replaces the default state built by the constructor with one for the
            // configured level and wrap mode.
            deflater.strategy = 0;
            deflater.deflateLevel(level, writeChecksum);
        }

        return deflater;
    }

    private byte[] getOutBuffer() {
        if (buffer == null) {
            buffer = new byte[bufferSize];
        }

        return buffer;
    }

    @Override
    public void release() {
        // A null output marks the stream as already released, so repeat calls do nothing.
        if (output == null)
            return;

        try {
            finishStream();
        } finally {
            // getDeflater creates a deflater if nothing was ever written, so end always runs on an
            // existing instance.
            if (getDeflater() != null) {
                deflater.end();
            }

            if (!closeOutput) {
                output.release();
            }

            // Clearing output in finally leaves the stream released even when finishing throws.
            output = null;
        }
    }

    @Override
    public void flush() {
        output.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        throw new NotImplementedException();
    }

    @Override
    public long seek(long offset, int origin) {
        throw new NotImplementedException();
    }

    @Override
    public void setLength(long value) {
        output.setLength(value);
    }

    @Override
    public void write2(byte[] buffer, int offset, int count) {

        // The CRC covers the raw input before compression; a zero count then returns without
        // touching the deflater.
        if (checksum != null) {
            checksum.update(buffer, offset, count);
        }
        if (count == 0) {
            return;
        }

        getDeflater().input = buffer;
        deflater.nextInIndex = offset;
        deflater.availIn = count;
        // Repeats until all input is consumed and the last call left room in the buffer; a
        // completely full buffer means more output may still be waiting.
        do {
            deflater.nextOut = getOutBuffer();
            deflater.nextOutIndex = 0;
            deflater.availOut = this.buffer.length;

            int err = deflater.deflate(false);
            // Status 0 and 1 are accepted; any other value aborts with an exception.
            if (err != 0 && err != 1) {
                throw new XmpPathException("deflating error ");
            }
            // Only the produced part, buffer length minus the remaining free space, is written.
            output.write2(this.buffer, 0, this.buffer.length - deflater.availOut);
        } while (!(deflater.availIn == 0 && deflater.availOut != 0));
    }

    @Override
    protected void dispose(boolean disposing) {
        // The finished flag makes dispose release at most once; with disposing false nothing is
        // released.
        if (!finished) {
            if (disposing && output != null) {
                release();
            }

            finished = true;
        }
    }

    private void finishStream() {
        if (deflater == null) {
            return;
        }

        do {
            deflater.nextOut = getOutBuffer();
            deflater.nextOutIndex = 0;
            deflater.availOut = buffer.length;

            int err = deflater.deflate(true);

            if (err != 1 && err != 0) {
                throw new XmpPathException(StringUtil.format("deflating error.", new Object[0]));
            }

            // Empty slices are skipped during the final drain.
            if ((buffer.length - deflater.availOut) > 0) {
                output.write2(buffer, 0, buffer.length - deflater.availOut);
            }

        } while (!(deflater.availIn == 0 && deflater.availOut != 0));

        flush();
        if (writeChecksum) {
            int value = checksum.getValue();
            output.write2(ByteConverter.getInt32Bytes(value), 0, 4);
            // The count is cut to its low 32 bits, so 4294967301 bytes would be recorded as 5.
            value = (int) (checksum.getCount() & 0xFFFFFFFFL);
            output.write2(ByteConverter.getInt32Bytes(value), 0, 4);
        }
    }
}
