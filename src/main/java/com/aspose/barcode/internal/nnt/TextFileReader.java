/*
 * Reads a file as text through the inherited StreamReader and lets a caller test for end of file
 * before reading. isEndOfFile may take one char from the stream into ahead. readTextLine and
 * readToEnd use that char first and then fall back to the base reads, so the three calls can be
 * mixed in any order.
 */
package com.aspose.barcode.internal.nnt;

import com.aspose.barcode.internal.io.StreamReader;
import com.aspose.barcode.internal.ms.System.Text.Encoding;

/**
 * Reads text from a file, UTF-8 unless an encoding is given. One char may be read ahead to tell
 * the end of the file.
 */
public class TextFileReader extends StreamReader {
    private final FileStream file;
    // -2: nothing read ahead; -1: the end was reached
    private int ahead = -2;

    public TextFileReader(String path) {
        this(path, Encoding.getUTF8());
    }

    public TextFileReader(String path, Encoding encoding) {
        this(new FileStream(path, FileMode.OPEN, FileAccess.READ), encoding);
    }

    private TextFileReader(FileStream file, Encoding encoding) {
        super(file, encoding);
        this.file = file;
    }

    /**
     * True at the end of the file.
     */
    public boolean isEndOfFile() {
        // The test uses up a char from the stream, so it is kept in ahead and the next read
        // returns it.
        if (ahead == -2)
            ahead = read();
        return ahead == -1;
    }

    /**
     * The next line without its terminator (\n, \r or \r\n), or null at the end.
     */
    public String readTextLine() {
        int c = ahead;
        ahead = -2;
        if (c == -2)
            return readLine();
        if (c == -1)
            return null;
        if (c == '\n')
            return "";
        // A peeked \r ends an empty line. One more char is read so that \r\n counts as a single
        // terminator; any other char stays in ahead for the next call.
        if (c == '\r') {
            ahead = read();
            if (ahead == '\n')
                ahead = -2;
            return "";
        }
        String rest = readLine();
        // E.g. a peeked 'a' with "bc\n" left in the stream gives "abc"; if the stream ends
        // straight after 'a', readLine gives null and the line is just "a".
        return rest == null ? String.valueOf((char) c) : (char) c + rest;
    }

    /**
     * The rest of the file.
     */
    public String readToEnd() {
        StringBuilder sb = new StringBuilder();
        int c = ahead == -2 ? read() : ahead;
        // Leaving -1 makes isEndOfFile report true, and makes the next readTextLine return null
        // without touching the stream.
        ahead = -1;
        while (c != -1) {
            sb.append((char) c);
            c = read();
        }
        return sb.toString();
    }

    public void close() {
        file.close();
    }
}
