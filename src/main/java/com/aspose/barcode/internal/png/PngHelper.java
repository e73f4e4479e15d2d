package com.aspose.barcode.internal.png;

import com.aspose.barcode.internal.ms.System.Text.Encoding;

import java.io.IOException;
import javax.imageio.stream.ImageOutputStream;

/**
 * Text encodings and big-endian integer helpers of the PNG format.
 */
public final class PngHelper {
    /**
     * Latin-1, the encoding of chunk ids, keywords and tEXt values.
     */
    public static final Encoding PRIMARY_ENCODING = Encoding.getEncoding(Encoding.ISO_8859_1);
    /**
     * UTF-8, the encoding of iTXt text.
     */
    public static final Encoding SECONDARY_ENCODING = Encoding.getUTF8();

    private PngHelper() {
    }

    public static int readInt1FromByte(byte[] b, int offset) {
        // The mask gives 0..255. Without it, bytes 0x80 and above would read as negative.
        return b[offset] & 0xff;
    }

    public static int readInt2FromBytes(byte[] b, int offset) {
        // Big-endian, as PNG stores integers: bytes 0x01 0x02 give 258.
        return ((b[offset] & 0xff) << 8) | (b[offset + 1] & 0xff);
    }

    public static void writeInt2ToBytes(int n, byte[] b, int offset) {
        // Only the low 16 bits of n are kept.
        b[offset] = (byte) (n >> 8);
        b[offset + 1] = (byte) n;
    }

    public static void writeByte(ImageOutputStream out, byte b) throws IOException {
        out.write(b);
    }

    public static void writeInt2(ImageOutputStream out, int n) throws IOException {
        // write(int) keeps the low 8 bits, so this writes the high byte, then the low byte.
        out.write(n >> 8);
        out.write(n);
    }
}
