/*
 * Checks the Encoding wrapper: default and exception fallbacks, the mapping between code page
 * numbers and Java charsets, and the ranged conversion overloads.
 */
package com.aspose.barcode.internal.ms.System.Text;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class EncodingTest {
    @Test
    public void defaultFallbackReplacesUnencodableCharacters() {
        // By default an unencodable character becomes '?' when encoding and an invalid byte
        // becomes U+FFFD when decoding, with no exception raised.
        assertArrayEquals(new byte[] { 'a', '?', 'b' }, Encoding.getASCII().getBytes("a\u00e9b"));
        assertEquals("a\uFFFDb", Encoding.getUTF8().getString(new byte[] { 'a', (byte) 0xFF, 'b' }));
    }

    @Test(expected = EncoderFallbackException.class)
    public void exceptionFallbackThrows() {
        // Exception fallbacks in both directions turn the same unencodable é into an
        // EncoderFallbackException.
        Encoding.getEncoding(20127, EncoderFallback.getExceptionFallback(), DecoderFallback.getExceptionFallback())
                .getBytes("a\u00e9b");
    }

    @Test
    public void codePagesMapToJavaCharsets() {
        assertEquals(28591, Encoding.fromJava(java.nio.charset.StandardCharsets.ISO_8859_1).getCodePage());
        assertEquals(1201, Encoding.fromJava(java.nio.charset.StandardCharsets.UTF_16BE).getCodePage());
        assertArrayEquals(new byte[] { (byte) 0x80 }, Encoding.getEncoding(1252).getBytes("\u20ac"));
        // getUnicode writes UTF-16 low byte first, so "A" becomes 'A', 0.
        assertArrayEquals(new byte[] { 'A', 0 }, Encoding.getUnicode().getBytes("A"));
    }

    @Test
    public void rangedGetBytesAndGetCharsWriteAtTheGivenIndex() {
        byte[] bytes = new byte[4];
        // Both calls return the count written and leave the two slots before index 2 untouched.
        assertEquals(2, Encoding.getASCII().getBytes("ab".toCharArray(), 0, 2, bytes, 2, 2));
        assertArrayEquals(new byte[] { 0, 0, 'a', 'b' }, bytes);
        char[] chars = new char[4];
        assertEquals(2, Encoding.getASCII().getChars(new byte[] { 'x', 'y' }, 0, 2, chars, 2, 2));
        assertArrayEquals(new char[] { 0, 0, 'x', 'y' }, chars);
    }
}
