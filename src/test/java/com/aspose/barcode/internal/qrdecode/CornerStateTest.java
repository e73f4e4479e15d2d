/*
 * Checks that copying a CornerState carries over its format info. A state is built from a scan
 * context with a detector, given a QrFormatInfo, and copied, and then the copy's version, error
 * level and mask pattern are compared.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.internal.binarization.ExtremePoints;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.locator.ScanContext;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class CornerStateTest {
    @Test
    public void copyKeepsFormatInfo() {
        ScanContext ctx = new ScanContext();
        ctx.detector = new ExtremePoints(new IntPoint(3, 4));
        CornerState state = new CornerState(ctx);
        state.formatInfo = new CornerState.QrFormatInfo(5, 1, 2);
        // The three distinct values 5, 1 and 2 let each assertion tell the fields apart, so a swap
        // between fields would fail.
        CornerState copy = new CornerState(state);
        assertNotNull(copy.formatInfo);
        assertEquals(5, copy.formatInfo.version);
        assertEquals(1, copy.formatInfo.errorLevel);
        assertEquals(2, copy.formatInfo.maskPattern);
    }
}
