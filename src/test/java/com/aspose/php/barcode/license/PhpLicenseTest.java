/*
 * Feeds PhpLicense byte sequences that are not valid licences, checks that each one is rejected
 * with an exception, and checks that isLicensed still answers with the string false afterwards.
 */
package com.aspose.php.barcode.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class PhpLicenseTest {
    // PhpLicense reads the byte values from the second element on.
    private static String[] asBridgeArgs(String text) {
        // Each byte becomes its signed decimal string after the leading tag; the UTF-8 byte 0xC3
        // becomes "-61", and ASCII "n" becomes "110".
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        String[] args = new String[bytes.length + 1];
        args[0] = "bytes";
        for (int i = 0; i < bytes.length; i++)
            args[i + 1] = Integer.toString(bytes[i]);
        return args;
    }

    private static void assertRejected(PhpLicense license, String text) {
        try {
            license.setLicense(asBridgeArgs(text));
            // fail throws an AssertionError, which is not an Exception, so the catch below does
            // not swallow it.
            fail("accepted: " + text);
        } catch (Exception expected) {
        }
    }

    @Test
    public void bytesThatAreNoValidLicenceAreRejectedAndTheLibraryStaysUnlicensed() throws Exception {
        PhpLicense license = new PhpLicense();
        assertRejected(license, "not a licence");
        assertRejected(license, "<License><Data><Products/></Data></License>");
        assertRejected(license, "<License><Data><Products/></Data><Signature>AAAA</Signature></License>");
        assertEquals("false", license.isLicensed());
    }
}
