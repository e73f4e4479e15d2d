package com.aspose.barcode.barcoderecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.EncodeTypes;
import org.junit.Test;

public class TimeoutReadTest {
    // The clock thread a timeout starts must be gone once the read returns, or the program does not end.
    @Test
    public void readWithTimeoutLeavesNoClockThread() {
        // The image goes straight to the reader; no file is written.
        BarCodeReader reader = new BarCodeReader(new BarcodeGenerator(EncodeTypes.CODE_39, "CODE39").generateBarCodeImage(), DecodeType.CODE_39);
        // Setting a timeout is what starts the clock thread being checked for.
        reader.setTimeout(5000);
        assertEquals(1, reader.readBarCodes().length);
        // Any frame from a TimeTracker class on any live thread fails the test, with that frame as
        // the message.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement e : stack)
                assertFalse(e.toString(), e.getClassName().startsWith("com.aspose.barcode.internal.cancellation.TimeTracker"));
    }
}
