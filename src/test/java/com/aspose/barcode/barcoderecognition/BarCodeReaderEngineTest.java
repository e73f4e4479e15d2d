/*
 * Tests that the reader engine decodes again when it is given a new image after the results of the
 * previous one were used up. CountingEngine overrides decodeAll to count its calls and to put one
 * result named IMAGE plus that count into results, so the code text shows which decode produced
 * it.
 */
package com.aspose.barcode.barcoderecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import org.junit.Test;

public class BarCodeReaderEngineTest {
    // decodeAll is replaced by one that yields one result per call, named after the call count.
    private static class CountingEngine extends BarCodeReaderEngine {
        int decodes;

        CountingEngine(BitmapImage image) {
            super(image);
        }

        @Override
        protected void decodeAll() {
            decodes++;
            results = new ObjectList<DecodeResult>();
            results.addItem(DecodeResult.create(new com.aspose.barcode.internal.decode2.DecodeResult(DecodeType.CODE_39, "IMAGE" + decodes)));
        }
    }

    @Test
    public void newImageIsDecodedAfterThePreviousOneWasRead() {
        CountingEngine engine = new CountingEngine(new BitmapImage(20, 20));
        assertTrue(engine.hasNextBarCode());
        // The single result was consumed by the first call, so the engine reports no more.
        assertFalse(engine.hasNextBarCode());
        engine.setImage(new BitmapImage(20, 20));
        assertTrue(engine.hasNextBarCode());
        assertEquals("IMAGE2", engine.getCodeText());
        // Even after stop, setting an image must start a fresh decode, which is the third call.
        engine.stop();
        engine.setImage(new BitmapImage(20, 20));
        assertTrue(engine.hasNextBarCode());
        assertEquals("IMAGE3", engine.getCodeText());
    }

    @Test
    public void newImageWithAreaIsDecodedAfterThePreviousOneWasRead() {
        CountingEngine engine = new CountingEngine(new BitmapImage(20, 20));
        assertTrue(engine.hasNextBarCode());
        assertFalse(engine.hasNextBarCode());
        // The 10x10 area limits where the engine looks, and the counter still shows a second
        // decode.
        engine.setImageWithOptions(new BitmapImage(20, 20), new Bounds(0, 0, 10, 10));
        assertTrue(engine.hasNextBarCode());
        assertEquals("IMAGE2", engine.getCodeText());
    }
}
