/*
 * Checks that the replicate upsampling filter widens a component row by repeating each sample as
 * many times as the frame's largest horizontal factor exceeds the component's own.
 */
package com.aspose.barcode.internal.jpeg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.aspose.barcode.internal.jpeg11.ComponentInfo;

public class ReplicateFilterTest {
    @Test
    public void eachSampleIsRepeatedByTheHorizontalRatio() {
        // one sample across, one down, in a frame whose largest factors are 4 and 1
        ComponentInfo component = new ComponentInfo((byte) 0, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        component.tableId = 1;
        byte[] image = new byte[32];
        for (int i = 0; i < 8; i++) {
            image[i] = (byte) (10 * (i + 1));
        }

        byte[] result = new ReplicateFilter(component, 0, 4, 1).filter(image, 32, 1);

        assertEquals(32, result.length);
        for (int i = 0; i < 32; i++) {
            // Eight samples 10, 20, ..., 80 become 32 bytes; i / 4 picks the source sample, so
            // indices 4..7 all hold 20.
            assertEquals(10 * (i / 4 + 1), result[i]);
        }
    }
}
