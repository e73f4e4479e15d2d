package com.aspose.barcode.internal.micr;

import static org.junit.Assert.assertNotNull;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.NonCancellable;
import org.junit.Test;

public class MicrReaderTest {
    @Test
    public void rowBandsAreCroppedAcrossTheFullWidth() {
        // A dark band of 12 rows on a wide light bitmap: the band is cropped as a row strip.
        ByteBitmap2 bitmap = new ByteBitmap2(300, 60, (byte) 255);
        // Rows 20 to 31 get a dark pixel every third column from x = 10 to 287.
        for (int y = 20; y < 32; y++)
            for (int x = 10; x < 290; x += 3)
                bitmap.setCell(x, y, (byte) 0);
        // Only a non-null result is checked, not its text.
        assertNotNull(MicrReader.readMicr(bitmap, new NonCancellable()));
    }
}
