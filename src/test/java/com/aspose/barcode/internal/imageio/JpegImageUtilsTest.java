/*
 * Checks that JpegImageUtils turns a JFIF density in dots per centimetre into dots per inch for
 * both axes: 100 * 2.54 = 254.
 */
package com.aspose.barcode.internal.imageio;

import static org.junit.Assert.assertEquals;

import com.aspose.barcode.internal.jpeg11.JfifHeader;
import com.aspose.barcode.internal.jpeg11.JpegImage;
import org.junit.Test;

public class JpegImageUtilsTest {
    @Test
    public void densityPerCentimetreIsConvertedWithTwoPointFiftyFour() {
        // 100 dots per centimetre, unit byte 2, is 254 dots per inch
        JfifHeader jfif = new JfifHeader();
        jfif.setMajorVersion((byte) 2);
        jfif.setXDensity((short) 100);
        jfif.setYDensity((short) 100);
        JpegImage image = new JpegImage(4, 4);
        image.setJfif(jfif);
        // The 0.01 delta allows for float rounding in 100 * 2.54.
        assertEquals(254f, JpegImageUtils.getDpiX(image), 0.01f);
        assertEquals(254f, JpegImageUtils.getDpiY(image), 0.01f);
    }
}
