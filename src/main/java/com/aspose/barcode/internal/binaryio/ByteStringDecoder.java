package com.aspose.barcode.internal.binaryio;

import com.aspose.barcode.internal.exceptions.FormatException;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Decodes byte arrays to strings using either a Charset or a character lookup table.
 */
public class ByteStringDecoder {
    /**
     * At most one of charset and charTable is set, and a non-null charset takes priority in
     * decode.
     */
    Charset charset = null;
    char[] charTable = null;
    int mode = 1;

    /*
     * Constructs a decoder.
     * param cs A Charset that will be used for conversions
     */

    public ByteStringDecoder(Charset cs) throws FormatException {
        charset = cs;
    }

    public ByteStringDecoder(char[] charTable) throws FormatException {
        this.charTable = charTable;
    }

    public String decode(byte[] bytes) {
        if (charset != null)
            return charset.decode(ByteBuffer.wrap(bytes, 0, bytes.length)).toString();
        char[] chars = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // The mask maps each byte to 0..255, so charTable needs 256 entries or decode throws
            // ArrayIndexOutOfBoundsException.
            chars[i] = charTable[0x000000FF & ((int) bytes[i])];
        }
        return new String(chars);
    }

    /**
     * The mode value is only stored and returned; nothing in this class reads it.
     */
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
