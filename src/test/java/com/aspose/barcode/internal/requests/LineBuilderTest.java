/*
 * Turns detected candidates into scan requests and checks that each one gets the scan type of the
 * orientation nearest its angle, keeps its bounds and uses mode 1.
 */
package com.aspose.barcode.internal.requests;

import static org.junit.Assert.assertEquals;

import com.aspose.barcode.internal.detection3.Candidate;
import com.aspose.barcode.internal.drawing3.Bounds;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LineBuilderTest {
    @Test
    public void eachCandidateIsScannedAcrossItsNearestOrientation() {
        List<ScanRequest> r = LineBuilder.toScanRequests(Arrays.asList(
                new Candidate(new Bounds(1, 2, 30, 40), 0.1f),
                new Candidate(new Bounds(0, 0, 10, 10), -1.5f),
                new Candidate(new Bounds(0, 0, 10, 10), 0.8f),
                new Candidate(new Bounds(0, 0, 10, 10), -0.7f)));
        // 0.1 is nearest 0 (type 1), -1.5 nearest -π/2 (type 0), 0.8 nearest π/4 ≈ 0.785 (type 2)
        // and -0.7 nearest -π/4 (type 3); requests keep the candidates' order.
        assertEquals(1, r.get(0).type);
        assertEquals(0, r.get(1).type);
        assertEquals(2, r.get(2).type);
        assertEquals(3, r.get(3).type);
        assertEquals(30, r.get(0).bounds.getWidth());
        assertEquals(1, r.get(0).mode);
    }
}
