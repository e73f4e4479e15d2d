/*
 * File-backed ByteStream over a BufferedRandomAccessFile. The constructors check path, mode and
 * access codes, choose the "r" or "rw" open mode, and then delete, create or require the file
 * according to the mode. They also set the readable, writable and seekable flags. Each operation
 * checks arguments first, then the closed flag, then the capability flag, and then delegates to
 * the file. dispose closes the file, clears the flags, runs the base disposal and sets closed
 * last. The async overrides add argument and closed checks before deferring to the base Begin/End
 * pair.
 */
package com.aspose.barcode.internal.nnt;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.FileNotFoundException2;
import com.aspose.barcode.internal.exceptions3.IOException2;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.exceptions3.ObjectDisposedException;
import com.aspose.barcode.internal.streams.BufferedRandomAccessFile;

import java.io.File;

public class FileStream extends ByteStream {
    private final String path;
    private boolean readable;
    private boolean writable;
    private boolean seekable;
    private BufferedRandomAccessFile file;

    /**
     * When appendPath and fileName are both true, any existing file is deleted and reopened "rw".
     * When both are false, the file must exist and is opened "r". Mixed values skip both steps and
     * open "rw" or "r" by appendPath alone. readable is always true, and writable equals
     * appendPath.
     */
    public FileStream(String path, boolean appendPath, boolean fileName) {
        this.closed = false;
        this.path = path;
        if (appendPath && fileName) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } else {
            if (!appendPath && !fileName && !new File(path).exists()) {
                throw new FileNotFoundException2("Can't find read-only file: " + path);
            }
        }

        this.file = new BufferedRandomAccessFile(path, appendPath ? "rw" : "r");
        this.writable = appendPath;
        this.readable = true;
        this.seekable = true;
    }

    /**
     * Chooses access 2 for mode 6, the only access that mode accepts, and access 3 for every other
     * mode.
     */
    public FileStream(String path, int mode) {
        this(path, mode, mode == 6 ? 2 : 3);
    }

    // A bufferSize of -2 means that no explicit buffer size was given.
    private FileStream(int bufferSize, String path, int mode, int access) {
        this.closed = false;
        // Any other non-positive size is rejected: 0 and -1 throw, while -2 passes with bufferUsed
        // false.
        if (bufferSize != -2 && bufferSize <= 0) {
            throw new ArgumentOutOfRangeException("bufferSize", "Positive number required.");
        } else {
            boolean bufferUsed = bufferSize > 0;
            // The ternary keeps null away from the File constructor, so the check below reports
            // ArgumentNullException for a null path.
            this.path = path == null ? (String) null : (new File(path)).getAbsolutePath();
            if (path == null) {
                throw new ArgumentNullException("path", "Path cannot be null.");
            } else if (StringUtil.trim(path).length() == 0) {
                throw new ArgumentException("Empty path name is not legal.");
            } else if (mode >= 1 && mode <= 6) {
                if (access >= 1 && access <= 3) {
                    String fileOption;
                    // Access 1 gives "r", and 2 and 3 give "rw" because a random-access file has
                    // no write-only open mode. For access 2, it is the readable flag, not the open
                    // mode, that blocks reads.
                    if (access == 1) {
                        this.writable = false;
                        this.readable = true;
                        fileOption = "r";
                    } else if (access == 2) {
                        this.writable = true;
                        this.readable = false;
                        fileOption = "rw";
                    } else {
                        this.writable = true;
                        this.readable = true;
                        fileOption = "rw";
                    }

                    File fileSystemEntry = new File(path);
                    // Mode 6 accepts only access 2: access 3 and access 1 each raise their own
                    // error.
                    if (mode == 6) {
                        if (access == 3) {
                            throw new ArgumentException("Append access can be requested only in write-only mode.");
                        }

                        if (access == 1) {
                            throw new ArgumentException(StringUtil.format("Combining FileMode: {0} with FileAccess: {1} is invalid.", new Object[]{EnumBase.getName(FileMode.class, mode), EnumBase.getName(FileAccess.class, access)}));
                        }
                    }

                    // Rejects read-only access (1) combined with mode 1, 2 or 5, the modes that
                    // create or delete a file; every other pair goes on.
                    if ((mode != 2 && mode != 1 && mode != 5 || access != 1)) {
                        if (fileSystemEntry.exists()) {
                            // Mode 1 demands that the file not exist yet.
                            if (mode == 1) {
                                throw new IOException2("Can't create new file. File '" + path + "' already exist.");
                            }
                            // Deleting here means the open below starts from an empty file.
                            if (mode == 2 || mode == 5) {
                                fileSystemEntry.delete();
                            }

                            if (bufferUsed) {
                                this.file = new BufferedRandomAccessFile(fileSystemEntry, fileOption, bufferSize);
                            } else {
                                this.file = new BufferedRandomAccessFile(fileSystemEntry, fileOption);
                            }

                            // Starts at the current end, so writes in mode 6 extend the file.
                            if (mode == 6) {
                                this.file.seek(this.file.length());
                            }
                        } else {
                            // Modes 3 and 5 need an existing file; all other modes create it here.
                            if (mode == 3 || mode == 5) {
                                throw new FileNotFoundException2("Can't find file: " + path + ".", path);
                            }
                            if (bufferUsed) {
                                // Only mode 4 can reach this point with "r", since mode 6 rejected
                                // access 1 earlier and mode 3 threw for the missing file.
                                this.file = new BufferedRandomAccessFile(fileSystemEntry, fileOption.equals("r") && mode == 4 ? "rw" : fileOption, bufferSize);
                                if (fileOption.equals("r") && mode == 4) {
                                    this.file.setReadOnly(true);
                                }
                            } else {
                                // The missing file has to be created, so it is opened for writing and then marked read-only.
                                if (fileOption.equals("r") && mode == 4) {
                                    this.file = new BufferedRandomAccessFile(fileSystemEntry, "rw");
                                    this.file.setReadOnly(true);
                                } else {
                                    this.file = new BufferedRandomAccessFile(fileSystemEntry, fileOption);
                                }
                            }
                        }

                        // Every file opened here is seekable; the flag goes false only on dispose.
                        this.seekable = true;
                    } else {
                        throw new ArgumentException(StringUtil.format("Combining FileMode: {0} with FileAccess: {1} is invalid.", new Object[]{EnumBase.getName(FileMode.class, mode), EnumBase.getName(FileAccess.class, access)}));
                    }
                } else {
                    throw new ArgumentOutOfRangeException("access", "Enum value was out of legal range.");
                }
            } else {
                throw new ArgumentOutOfRangeException("mode", "Enum value was out of legal range.");
            }
        }
    }

    public FileStream(String path, int mode, int access) {
        this(-2, path, mode, access);
    }

    /**
     * share is accepted but not used.
     */
    public FileStream(String path, int mode, int access, int share) {
        this(path, mode, access);
    }

    /**
     * bufferSize goes to the private constructor unchanged, so -2 still means the default and any
     * other non-positive value throws.
     */
    public FileStream(String path, int mode, int access, int share, int bufferSize) {
        this(bufferSize, path, mode, access);
    }

    @Override
    public boolean canRead() {
        return this.readable;
    }

    @Override
    public boolean canSeek() {
        return this.seekable;
    }

    @Override
    public boolean canWrite() {
        return this.writable;
    }

    @Override
    public long getLength() {
        // The closed check comes first because dispose also clears seekable; it reports
        // ObjectDisposedException instead of NotSupportedException.
        if (this.closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!this.canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        return this.file.length();
    }

    @Override
    public long getPosition() {
        if (this.closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!this.canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        return this.file.getFilePointer();
    }

    @Override
    public void setPosition(long position) {
        // The sign check runs before the closed check, so a negative value is reported even on a
        // closed stream.
        if (position < 0L) {
            throw new ArgumentOutOfRangeException("value", "Non-negative number required.");
        }
        if (this.closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!this.canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        this.file.seek(position);
    }

    /**
     * Set only at the very end of dispose; every file operation checks it first.
     */
    private boolean closed;

    @Override
    public void flush() {
        if (this.closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        this.file.flush();
    }

    @Override
    public long seek(long offset, int origin) {
        // Origin 0 is absolute, 1 is relative to the current pointer and 2 is relative to the
        // length. For a 100-byte file, seek(-10, 2) moves to 90 and returns 90.
        if (origin >= 0 && origin <= 2) {
            if (this.closed) {
                throw new ObjectDisposedException("Cannot access a closed file.");
            } else if (!this.canSeek()) {
                throw new NotSupportedException("Stream does not support seeking.");
            } else {
                switch (origin) {
                    case 0:
                        this.file.seek(offset);
                        break;
                    case 1:
                        this.file.seek(this.file.getFilePointer() + offset);
                        break;
                    case 2:
                        this.file.seek(this.file.length() + offset);
                }

                return this.file.getFilePointer();
            }
        } else {
            throw new ArgumentException("Invalid seek origin.");
        }
    }

    @Override
    protected void dispose(boolean disposing) {
        // The finally block clears the flags, drops the pending-count unit and marks the stream
        // closed even if closing the file throws. The isClosed check avoids closing the file
        // twice.
        try {
            if (this.file != null && !this.file.isClosed()) {
                this.file.close();
            }
        } finally {
            this.file = null;
            this.readable = false;
            this.writable = false;
            this.seekable = false;
            super.dispose(disposing);
            this.closed = true;
        }
    }

    @Override
    public void setLength(long value) {
        if (value < 0L) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        }
        // Long.MAX_VALUE is refused, and the stream must also be both seekable and writable.
        if (value == Long.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("length", "file length too big");
        } else if (this.closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        } else if (!this.canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        } else if (!this.writable) {
            throw new NotSupportedException("Stream does not support writing.");
        } else {
            this.file.setLength(value);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        if (buffer == null) {
            throw new ArgumentNullException("array", "Buffer cannot be null.");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }
        // Subtracting instead of adding avoids int overflow of offset + count. For example, a
        // 10-byte buffer with offset 4 allows at most 6 bytes, so count 7 throws.
        if (buffer.length - offset < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }

        if (this.closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (this.readable) {
            int result = this.file.readBytes(buffer, offset, count);
            // -1 from the file is turned into 0, so the end of the file reads as zero bytes.
            return result == -1 ? 0 : result;
        }
        throw new NotSupportedException("Stream does not support reading.");
    }

    @Override
    public int readByte() {
        if (this.closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (this.readable) {
            // Reads straight from the file instead of through the base class's shared one-byte
            // buffer.
            return this.file.readByte();
        }
        throw new NotSupportedException("Stream does not support reading.");
    }

    @Override
    public void write2(byte[] buffer, int offset, int count) {
        if (buffer == null) {
            throw new ArgumentNullException("array", "Buffer cannot be null.");
        }
        // count is checked before offset here, the reverse of read, so a call with both invalid
        // reports count.
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if (buffer.length - offset < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }

        if (this.closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (this.writable) {
            this.file.write(buffer, offset, count);
        } else {
            throw new NotSupportedException("Stream does not support writing.");
        }
    }

    @Override
    public void writeByte(byte value) {
        if (this.closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (this.writable) {
            // Writes the byte straight to the file, bypassing write2 and the shared one-byte
            // buffer.
            this.file.write(value);
        } else {
            throw new NotSupportedException("Stream does not support writing.");
        }
    }

    public String getPath() {
        return this.path;
    }

    @Override
    public AsyncResult beginRead(final byte[] buffer, final int offset, final int count, AsyncTask callback, Object state) {
        // All argument and closed checks run before the base call, so a rejected call never
        // increments the pending count.
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("numBytes", "Non-negative number required.");
        }
        if (buffer.length - offset < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }

        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        return super.beginRead(buffer, offset, count, callback, state);
    }

    @Override
    public int endRead(AsyncResult asyncResult) {
        if (asyncResult == null) {
            throw new ArgumentNullException("asyncResult");
        }
        // The base endRead clears the pending read and releases the event.
        return super.endRead(asyncResult);
    }

    @Override
    public AsyncResult beginWrite(byte[] buffer, int offset, int count, AsyncTask callback, Object state) {
        // Applies the same checks as beginRead before the base beginWrite verifies canWrite.
        if (buffer == null) {
            throw new ArgumentNullException("array");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("numBytes", "Non-negative number required.");
        }
        if (buffer.length - offset < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }

        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        return super.beginWrite(buffer, offset, count, callback, state);
    }

    @Override
    public void endWrite(AsyncResult asyncResult) {
        if (asyncResult == null) {
            throw new ArgumentNullException("asyncResult");
        }
        // The base endWrite frees the pending write slot even if the write failed.
        super.endWrite(asyncResult);
    }
}
