/*
 * Pins the scan window sizes of two PhpBarcodeSvmDetectorSettings presets, so the high-performance
 * preset cannot return the normal-quality list.
 */
package com.aspose.php.barcode.recognition;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;

public class PhpBarcodeSvmDetectorSettingsTest {
    @Test
    public void highPerformanceIsNotTheNormalQualityPreset() throws Exception {
        assertEquals(Arrays.asList(20), PhpBarcodeSvmDetectorSettings.getNormalQuality().getScanWindowSizes());
        // List equality compares element by element, so both order and count matter.
        assertEquals(Arrays.asList(15, 20, 25), PhpBarcodeSvmDetectorSettings.getHighPerformance().getScanWindowSizes());
    }
}
