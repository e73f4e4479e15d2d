/*
 * Computes the Adler-32 checksum used by zlib streams. The checksum is carried from call to call
 * through a running long value that starts at ADLER_INITIAL.
 */
package com.aspose.barcode.internal.deflate;

public class Adler32 {

    /**
     * The largest prime below 65536; both sums are reduced by it.
     */
    private static final long ADLER_MODULUS = 65521;
    /**
     * The block length zlib uses, so the sums stay within 32 bits before each modulo.
     */
    private static final int NMAX = 5552;

    public static final long ADLER_INITIAL = 1;

    /**
     * Updates an Adler-32 checksum with a range of bytes; a null buffer yields the initial value.
     */
    public static long update(long adler, byte[] sourceBuffer, int start, int length) {

        // Returns 1 for a null buffer whatever the incoming checksum; a length of zero or less
        // skips the loop and returns the input's two 16-bit halves recombined.
        if (sourceBuffer == null)
            return 1L;


        int offset = start;

        // s1 is the running byte sum and s2 the sum of the successive s1 values; for the single
        // byte 'a' starting from 1, s1 = 98 and s2 = 98, giving 0x00620062.
        long s1 = adler & 0xffff;
        long s2 = (adler >> 16) & 0xffff;

        while (length > 0) {
            int n = (length < NMAX) ? length : NMAX;
            length -= n;
            // Sixteen bytes are handled per pass, and the remainder goes one at a time in the loop
            // below.
            while (n >= 16) {
                s1 += (sourceBuffer[offset++] & 0xff); s2 += s1;
                s1 += (sourceBuffer[offset++] & 0xff); s2 += s1;
                s1 += (sourceBuffer[offset++] & 0xff); s2 += s1;
                s1 += (sourceBuffer[offset++] & 0xff); s2 += s1;
                s1 += (sourceBuffer[offset++] & 0xff); s2 += s1;
                s1 += (sourceBuffer[offset++] & 0xff); s2 += s1;
                s1 += (sourceBuffer[offset++] & 0xff); s2 += s1;
                s1 += (sourceBuffer[offset++] & 0xff); s2 += s1;
                s1 += (sourceBuffer[offset++] & 0xff); s2 += s1;
                s1 += (sourceBuffer[offset++] & 0xff); s2 += s1;
                s1 += (sourceBuffer[offset++] & 0xff); s2 += s1;
                s1 += (sourceBuffer[offset++] & 0xff); s2 += s1;
                s1 += (sourceBuffer[offset++] & 0xff); s2 += s1;
                s1 += (sourceBuffer[offset++] & 0xff); s2 += s1;
                s1 += (sourceBuffer[offset++] & 0xff); s2 += s1;
                s1 += (sourceBuffer[offset++] & 0xff); s2 += s1;
                n -= 16;
            }
            if (n != 0)
                do {
                    s1 += (sourceBuffer[offset++] & 0xff); s2 += s1;
                } while (--n != 0);
            s1 %= ADLER_MODULUS;
            s2 %= ADLER_MODULUS;
        }
        return (s2 << 16) | s1;
    }
}
