/*
 * Checks that resetForRestart loads the decoder's restart counter from the restart interval held
 * by the shared JpegState. The anonymous subclass makes processScan do nothing but call
 * resetForRestart, over a stream whose first two bytes are a restart marker.
 */
package com.aspose.barcode.internal.ffa;

import static org.junit.Assert.assertEquals;

import com.aspose.barcode.internal.jpeg6.JpegState;
import com.aspose.barcode.internal.jpeg6.Mcu;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import org.junit.Test;

public class EntropyDecoderTest {
    @Test
    public void restartMarkerReloadsTheCounterFromTheRestartInterval() {
        JpegState state = new JpegState(new OffsetStream(new ByteBuffer2(new byte[]{(byte) 0xFF, (byte) 0xD0, 0x12, 0x34})));
        state.setRestartInterval(4);
        state.setHeight(100);
        EntropyDecoder decoder = new EntropyDecoder(state) {
            @Override
            public boolean decodeBlock(Mcu mcu) {
                return false;
            }

            @Override
            public void processScan() {
                resetForRestart();
            }
        };
        decoder.processScan();
        // restartInterval is read straight from the decoder and must equal the 4 given to the
        // state.
        assertEquals(4, decoder.restartInterval);
    }
}
