/*
 * Checks that a Timecode's label is two xmpDM elements, the format text then the value, each
 * followed by a newline.
 */
package com.aspose.barcode.internal.xmpdm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimecodeTest {
    @Test
    public void labelWritesTheFormatText() {
        Timecode timecode = new Timecode(TimecodeFormat.timecode25(), "00:00:01:00");

        assertEquals("<xmpDM:timeFormat>25Timecode</xmpDM:timeFormat>\n<xmpDM:value>00:00:01:00</xmpDM:value>\n",
                timecode.getLabel());
    }
}
