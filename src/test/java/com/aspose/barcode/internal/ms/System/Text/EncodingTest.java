package com.aspose.barcode.internal.ms.System.Text;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class EncodingTest {
    @Test
    public void defaultFallbackReplacesUnencodableCharacters() {
        // Encoding replaces an unmappable character with '?'. Decoding replaces the invalid UTF-8
        // byte 0xFF with U+FFFD.
        assertArrayEquals(new byte[] { 'a', '?', 'b' }, Encoding.getASCII().getBytes("a\u00e9b"));
        assertEquals("a\uFFFDb", Encoding.getUTF8().getString(new byte[] { 'a', (byte) 0xFF, 'b' }));
    }

    @Test(expected = EncoderFallbackException.class)
    public void exceptionFallbackThrows() {
        // With the exception fallback, é in US-ASCII throws instead of becoming '?'.
        Encoding.getEncoding(20127, EncoderFallback.getExceptionFallback(), DecoderFallback.getExceptionFallback())
                .getBytes("a\u00e9b");
    }

    @Test
    public void codePagesMapToJavaCharsets() {
        // 28591 is ISO-8859-1 and 1201 is UTF-16BE.
        assertEquals(28591, Encoding.fromJava(java.nio.charset.StandardCharsets.ISO_8859_1).getCodePage());
        assertEquals(1201, Encoding.fromJava(java.nio.charset.StandardCharsets.UTF_16BE).getCodePage());
        // Windows-1252 puts the euro sign at 0x80. getUnicode is little-endian UTF-16, so 'A' is
        // 41 00.
        assertArrayEquals(new byte[] { (byte) 0x80 }, Encoding.getEncoding(1252).getBytes("\u20ac"));
        assertArrayEquals(new byte[] { 'A', 0 }, Encoding.getUnicode().getBytes("A"));
    }
}
