/*
 * Checks that every codec returned by ImageCodecInfo.getEncoders has bit 1 set in its flags, and
 * that there is at least one; the MIME type labels a failing assertion.
 */
package com.aspose.barcode.internal.imaging3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ImageCodecInfoTest {
    @Test
    public void encodersAreTheCodecsThatWrite() {
        ImageCodecInfo[] encoders = ImageCodecInfo.getEncoders();
        assertTrue(encoders.length > 0);
        for (ImageCodecInfo info : encoders) {
            // flag 1 marks an encoder, flag 2 a decoder
            assertEquals(info.getMimeType(), 1, info.getFlags() & 1);
        }
    }
}
