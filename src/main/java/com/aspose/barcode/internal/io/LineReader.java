package com.aspose.barcode.internal.io;

/**
 * Reads a string character by character or line by line; a line ends at CR, LF or CR LF.
 */
public class LineReader extends TextReader {
    private final String text;
    private int pos;

    public LineReader(String text) {
        this.text = text;
    }

    @Override
    public int read() {
        return pos < text.length() ? text.charAt(pos++) : -1;
    }

    @Override
    public String readLine() {
        if (pos >= text.length()) {
            return null;
        }
        int start = pos;
        while (pos < text.length() && text.charAt(pos) != '\r' && text.charAt(pos) != '\n') {
            pos++;
        }
        String line = text.substring(start, pos);
        // pos++ consumes the CR or LF, and only a CR also takes a following LF, so "\n\r" ends two
        // lines and "a\n" yields "a" then null, with no empty line.
        if (pos < text.length() && text.charAt(pos++) == '\r' && pos < text.length() && text.charAt(pos) == '\n') {
            pos++;
        }
        return line;
    }
}
