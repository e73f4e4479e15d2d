/*
 * Writes text through the inherited StreamWriter to a write-only FileStream, opened to append or
 * to create. writeText and writeTextLine pass straight to the writer. close flushes the writer
 * before it closes the stream it keeps.
 */
package com.aspose.barcode.internal.nnt;

import com.aspose.barcode.internal.io.StreamWriter;
import com.aspose.barcode.internal.ms.System.Text.Encoding;

/**
 * Writes text to a file: a new file, or appended to the end of an existing one. UTF-8 without a
 * byte order mark unless an encoding is given.
 */
public class TextFileWriter extends StreamWriter {
    private final FileStream file;

    public TextFileWriter(String path) {
        this(path, false);
    }

    public TextFileWriter(String path, boolean append) {
        this(path, append, Encoding.getUTF8Unmarked());
    }

    public TextFileWriter(String path, boolean append, Encoding encoding) {
        // With append false, FileMode.CREATE is used rather than APPEND.
        this(new FileStream(path, append ? FileMode.APPEND : FileMode.CREATE, FileAccess.WRITE), encoding);
    }

    private TextFileWriter(FileStream file, Encoding encoding) {
        super(file, encoding);
        this.file = file;
    }

    public void writeText(String text) {
        write(text);
    }

    public void writeTextLine(String line) {
        writeLine(line);
    }

    /**
     * Writes out what is pending and closes the file.
     */
    public void close() {
        // The stream is closed directly, not through the writer, so text the writer still holds
        // must be flushed to it first.
        flush();
        file.close();
    }
}
