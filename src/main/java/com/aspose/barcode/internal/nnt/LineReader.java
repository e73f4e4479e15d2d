package com.aspose.barcode.internal.nnt;

import com.aspose.barcode.internal.exceptions3.IOException2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads UTF-8 text line by line from a file or a stream.
 */
public class LineReader {
    private final BufferedReader reader;

    public LineReader(String path) {
        this(FileSystem.openRead(path));
    }

    public LineReader(ByteStream stream) {
        this.reader = new BufferedReader(new InputStreamReader(stream.asInputStream(), StandardCharsets.UTF_8));
    }

    /**
     * The next line without its line break, or null at the end of the text.
     */
    public String readLine() {
        try {
            return reader.readLine();
        } catch (IOException e) {
            throw new IOException2(e.getMessage(), e);
        }
    }

    public void close() {
        try {
            reader.close();
        } catch (IOException e) {
            throw new IOException2(e.getMessage(), e);
        }
    }
}
