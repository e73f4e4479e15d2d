/*
 * Buffers random-access file I/O through one window: bufStart is the file offset of buf[0], bufLen
 * counts the valid bytes, bufPos is the cursor, and dirty means the window must be written back.
 * Reads refill the window at the cursor, writes fill it and slide it when full, and seek keeps it
 * when the target lies inside. Checked I/O errors are rethrown as IOException2.
 */
package com.aspose.barcode.internal.streams;

import com.aspose.barcode.internal.exceptions3.IOException2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * RandomAccessFile with one buffer window for reads and writes; the window covers file bytes
 * from bufStart, and written bytes reach the file on flush, seek outside the window or close.
 */
public class BufferedRandomAccessFile {
    private final RandomAccessFile file;
    private final byte[] buf;
    private long bufStart;
    private int bufLen;
    private int bufPos;
    private boolean dirty;
    private boolean closed;
    private boolean readOnly;

    public BufferedRandomAccessFile(String path, String mode) {
        this(new File(path), mode);
    }

    public BufferedRandomAccessFile(File file, String mode) {
        this(file, mode, 8192);
    }

    public BufferedRandomAccessFile(File file, String mode, int bufferSize) {
        try {
            this.file = new RandomAccessFile(file, mode);
        } catch (IOException e) {
            throw new IOException2(e.getMessage(), e);
        }
        this.buf = new byte[bufferSize];
    }

    public void setReadOnly(boolean value) {
        this.readOnly = value;
    }

    public boolean isClosed() {
        return closed;
    }

    public long getFilePointer() {
        return bufStart + bufPos;
    }

    public long length() {
        try {
            // Unflushed writes can reach past the file's end: a window at 96 holding 10 written
            // bytes gives 106 for a 100-byte file.
            return dirty ? Math.max(file.length(), bufStart + bufLen) : file.length();
        } catch (IOException e) {
            throw new IOException2(e.getMessage(), e);
        }
    }

    public void seek(long pos) {
        // The end of the window counts as inside, so after all 8192 bytes from offset 0 are read,
        // a seek to 8192 keeps the buffer and the next read refills it.
        if (pos >= bufStart && pos <= bufStart + bufLen) {
            bufPos = (int) (pos - bufStart);
        } else {
            flush();
            bufStart = pos;
            bufLen = 0;
            bufPos = 0;
        }
    }

    public void flush() {
        if (dirty) {
            try {
                file.seek(bufStart);
                // The whole window goes back, including bytes that were read but not changed.
                file.write(buf, 0, bufLen);
            } catch (IOException e) {
                throw new IOException2(e.getMessage(), e);
            }
            dirty = false;
        }
    }

    private boolean fill() {
        flush();
        bufStart += bufPos;
        bufPos = 0;
        try {
            file.seek(bufStart);
            // At end of file read returns -1, which max turns into an empty window.
            bufLen = Math.max(0, file.read(buf, 0, buf.length));
        } catch (IOException e) {
            throw new IOException2(e.getMessage(), e);
        }
        return bufLen > 0;
    }

    public int readByte() {
        if (bufPos >= bufLen && !fill()) {
            return -1;
        }
        return buf[bufPos++] & 0xFF;
    }

    public int readBytes(byte[] b, int off, int len) {
        int total = 0;
        while (total < len) {
            if (bufPos >= bufLen && !fill()) {
                break;
            }
            int n = Math.min(len - total, bufLen - bufPos);
            System.arraycopy(buf, bufPos, b, off + total, n);
            bufPos += n;
            total += n;
        }
        // Returns -1 only when nothing could be read for a positive length; a zero length gives 0.
        return total == 0 && len > 0 ? -1 : total;
    }

    public void write(int b) {
        write(new byte[]{(byte) b}, 0, 1);
    }

    public void write(byte[] b, int off, int len) {
        if (readOnly) {
            throw new IOException2("The file is read-only.");
        }
        while (len > 0) {
            if (bufPos == buf.length) {
                flush();
                bufStart += bufPos;
                bufPos = 0;
                bufLen = 0;
            }
            int n = Math.min(len, buf.length - bufPos);
            System.arraycopy(b, off, buf, bufPos, n);
            bufPos += n;
            // max keeps bytes already read past the cursor, so flush rewrites them unchanged
            // rather than cutting the window short.
            bufLen = Math.max(bufLen, bufPos);
            dirty = true;
            off += n;
            len -= n;
        }
    }

    public void setLength(long value) {
        // Flushing first keeps pending bytes from being written after the file is shortened; the
        // cursor is then clamped to the new length, so 500 becomes 100 for setLength(100).
        flush();
        try {
            file.setLength(value);
        } catch (IOException e) {
            throw new IOException2(e.getMessage(), e);
        }
        bufStart = Math.min(bufStart + bufPos, value);
        bufPos = 0;
        bufLen = 0;
    }

    public void close() {
        if (!closed) {
            try {
                flush();
            } finally {
                closed = true;
                try {
                    file.close();
                } catch (IOException e) {
                    throw new IOException2(e.getMessage(), e);
                }
            }
        }
    }
}
