/*
 * Pins the scan window sizes of two MwBarcodeSvmDetectorSettings presets, so the high-performance
 * preset cannot return the normal-quality list.
 */
package com.aspose.mw.barcode.recognition;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;

public class MwBarcodeSvmDetectorSettingsTest {
    @Test
    public void highPerformanceIsNotTheNormalQualityPreset() throws Exception {
        assertEquals(Arrays.asList(20), MwBarcodeSvmDetectorSettings.getNormalQuality().getScanWindowSizes());
        // List equality compares element by element, so both order and count matter.
        assertEquals(Arrays.asList(15, 20, 25), MwBarcodeSvmDetectorSettings.getHighPerformance().getScanWindowSizes());
    }
}
