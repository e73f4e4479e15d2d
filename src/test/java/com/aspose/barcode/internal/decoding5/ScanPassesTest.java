/*
 * Checks that run encoding of one gray row merges a dark run too short to keep into the light runs
 * on either side, so later runs keep their true positions.
 */
package com.aspose.barcode.internal.decoding5;

import static org.junit.Assert.assertEquals;

import com.aspose.barcode.internal.binarization.RunList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ScanPassesTest {

    @Test
    public void droppedShortDarkRunKeepsItsPixelsInTheLightRun() {
        // 10 light, 2 dark (short, dropped), 10 light, 8 dark, 10 light
        byte[] gray = new byte[40];
        Arrays.fill(gray, (byte) 0xFF);
        Arrays.fill(gray, 10, 12, (byte) 0);
        Arrays.fill(gray, 22, 30, (byte) 0);
        List<RunList.BarcodeRecord> runs = new ScanPasses.DirectScan(null, null, null, 1, null, null)
                .encodeRuns(gray, 6, 4);
        // The 2-pixel dark run at 10..11 is absorbed: 10 + 2 + 10 gives a first light run of 22,
        // so the 8-pixel dark run still starts at 22.
        assertEquals(3, runs.size());
        assertEquals(22, runs.get(0).length);
        assertEquals(22, runs.get(1).start);
        assertEquals(8, runs.get(1).length);
        assertEquals(10, runs.get(2).length);
    }
}
