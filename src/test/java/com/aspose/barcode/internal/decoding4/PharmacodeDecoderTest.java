/*
 * Builds run lists by hand, giving each BarcodeRecord a color byte, a width and a start x summed
 * from the earlier widths. One test calls buildCandidate directly and checks that the decoded
 * value lands in startIndex. The other sets BlackOrWhite mode and checks that findCandidates
 * yields a single candidate whose first bar is run 1.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.grouping.ColorMode;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class PharmacodeDecoderTest {
    @Test
    public void narrowWideNarrowReadsNine() {
        // Bars 2,6,2 with spaces of 2: narrow, wide, narrow gives 1*4 + 2*2 + 1*1 = 9.
        int[] widths = {2, 2, 6, 2, 2};
        List<RunList.BarcodeRecord> rects = new ArrayList<RunList.BarcodeRecord>();
        int x = 0;
        for (int i = 0; i < widths.length; i++) {
            // Even runs get color 0 and odd runs get -1, so the bars 2, 6 and 2 are the 0-colored
            // runs.
            rects.add(new RunList.BarcodeRecord((byte) (i % 2 == 0 ? 0 : -1), widths[i], x));
            x += widths[i];
        }
        ScanSegment s = new PharmacodeDecoder(new ScanSettings()).buildCandidate(rects, 0, widths, 4.5f, 1.5f, 1.6f, 0.35f, 4.1f, 0f);
        assertEquals(DecodeType.PHARMACODE, s.decodeType);
        assertEquals(9, s.startIndex);
    }

    @Test
    public void blackOrWhiteModeFindsDarkBars() {
        // Quiet zone, bars 4,12,4,12,4 with spaces of 4, quiet zone; the first bar is at run 1.
        int[] widths = {20, 4, 4, 12, 4, 4, 4, 12, 4, 4, 20};
        List<RunList.BarcodeRecord> rects = new ArrayList<RunList.BarcodeRecord>();
        int x = 0;
        for (int i = 0; i < widths.length; i++) {
            // Bars again have color 0, now at the odd runs, while the quiet zones and spaces at
            // the even runs get -1.
            rects.add(new RunList.BarcodeRecord((byte) (i % 2 == 0 ? -1 : 0), widths[i], x));
            x += widths[i];
        }
        PharmacodeDecoder decoder = new PharmacodeDecoder(new ScanSettings());
        decoder.colorMode = ColorMode.BlackOrWhite;
        List<ScanSegment> candidates = decoder.findCandidates(rects);
        assertEquals(1, candidates.size());
        assertEquals(1, candidates.get(0).firstBar);
    }
}
