/*
 * Decodes a ByteStream through a BufferedReader over an InputStreamReader whose charset is looked
 * up by the encoding's web name.
 */
package com.aspose.barcode.internal.io;

import com.aspose.barcode.internal.exceptions3.IOException2;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.nnt.ByteStream;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Reads text from a stream in the given encoding.
 */
public class StreamReader extends TextReader {
    private final BufferedReader reader;

    public StreamReader(ByteStream stream, Encoding encoding) {
        this.reader = new BufferedReader(new InputStreamReader(stream.asInputStream(), Charset.forName(encoding.getWebName())));
    }

    @Override
    public int read() {
        try {
            return reader.read();
        } catch (IOException e) {
            // The checked IOException is rethrown as IOException2 with the same message and the
            // cause kept, since read and readLine declare no checked exceptions.
            throw new IOException2(e.getMessage(), e);
        }
    }

    @Override
    public String readLine() {
        try {
            return reader.readLine();
        } catch (IOException e) {
            throw new IOException2(e.getMessage(), e);
        }
    }
}
