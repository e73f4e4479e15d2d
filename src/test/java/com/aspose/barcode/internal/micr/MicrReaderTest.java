/*
 * Checks two parts of MicrReader: readMicr returns a result for a bitmap holding one dark band of
 * rows, and mergeRuns joins touching runs that share the same third constructor value into one
 * span, keeping the others apart.
 */
package com.aspose.barcode.internal.micr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.aspose.barcode.internal.binarization.RunSegment;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.NonCancellable;
import com.aspose.barcode.internal.collections.ObjectList;
import org.junit.Test;

public class MicrReaderTest {
    @Test
    public void rowBandsAreCroppedAcrossTheFullWidth() {
        // A dark band of 12 rows on a wide light bitmap: the band is cropped as a row strip.
        ByteBitmap2 bitmap = new ByteBitmap2(300, 60, (byte) 255);
        // Rows 20 to 31, twelve in all, get a dark pixel in every third column from 10 to 289.
        for (int y = 20; y < 32; y++)
            for (int x = 10; x < 290; x += 3)
                bitmap.setCell(x, y, (byte) 0);
        // Only a non-null result is checked, not its contents.
        assertNotNull(MicrReader.readMicr(bitmap, new NonCancellable()));
    }

    @Test
    public void adjacentRunsOfOneGroupMergeIntoOneSpan() {
        ObjectList<RunSegment> runs = new ObjectList<RunSegment>();
        // Runs 0-4 and 4-9 touch and share the value 1, so they merge into 0-9; the 9-12 run has 0
        // and stays apart, giving two spans.
        runs.addItem(new RunSegment(0, 4, 1));
        runs.addItem(new RunSegment(4, 9, 1));
        runs.addItem(new RunSegment(9, 12, 0));
        ObjectList<RunSegment> merged = MicrReader.mergeRuns(runs);
        assertEquals(2, merged.size());
        assertEquals(0, merged.getItem(0).start);
        assertEquals(9, merged.getItem(0).end);
        // The merged length is end minus start, 9 - 0 = 9.
        assertEquals(9, merged.getItem(0).length);
    }
}
