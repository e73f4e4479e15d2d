package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.binarization.RunList;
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
            // Even runs are bars (0) and odd runs are spaces (-1); x is the running left edge.
            rects.add(new RunList.BarcodeRecord((byte) (i % 2 == 0 ? 0 : -1), widths[i], x));
            x += widths[i];
        }
        ScanSegment s = new PharmacodeDecoder(new ScanSettings()).buildCandidate(rects, 0, widths, 4.5f, 1.5f, 1.6f, 0.35f, 4.1f, 0f);
        assertEquals(DecodeType.PHARMACODE, s.decodeType);
        // startIndex carries the decoded number, 9.
        assertEquals(9, s.startIndex);
    }
}
