/*
 * Draws black square dots on a white ByteBitmap2 and runs RegionGrouper.findRegions for DotCode at
 * normal quality, checking how the dots are grouped into regions, how many points each region
 * holds, and the tolerance of a merged region.
 */
package com.aspose.barcode.internal.locator2;

import static org.junit.Assert.assertEquals;

import com.aspose.barcode.barcoderecognition.BarCodeReader;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.QualitySettings;
import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.NonCancellable;

import java.util.List;

import org.junit.Test;

public class RegionGrouperTest {

    /**
     * Clears a size x size block whose top-left corner is (x, y), in row-major order; there is no
     * bounds check, so each dot must lie inside the bitmap.
     */
    private static void dot(ByteBitmap2 bitmap, int x, int y, int size) {
        for (int j = 0; j < size; j++)
            for (int i = 0; i < size; i++)
                bitmap.data[(y + j) * bitmap.width + x + i] = 0;
    }

    @Test
    public void mergedToleranceIsWeightedByPointCounts() {
        // A ring of 40 dots of size 8 around a block of 20 dots of size 9: the block merges into
        // the ring, giving (8 * 40 + 9 * 20) / 60.
        ByteBitmap2 bitmap = new ByteBitmap2(240, 240, (byte) -1);
        // Top and bottom rows get 11 dots each for k = 0 to 10, and the sides 9 each for k = 1 to
        // 9: 22 + 18 = 40 dots spaced 18 apart from 20 to 200.
        for (int k = 0; k <= 10; k++) {
            dot(bitmap, 20 + 18 * k, 20, 8);
            dot(bitmap, 20 + 18 * k, 200, 8);
            if (k > 0 && k < 10) {
                dot(bitmap, 20, 20 + 18 * k, 8);
                dot(bitmap, 200, 20 + 18 * k, 8);
            }
        }
        // Twenty size-9 dots, x from 83 to 137 and y from 74 to 146, all inside the ring.
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 5; j++)
                dot(bitmap, 83 + 18 * i, 74 + 18 * j, 9);
        RecognitionOptions options = new RecognitionOptions(DecodeType.DOT_CODE, QualitySettings.getNormalQuality(),
                new BarCodeReader().getBarcodeSettings());
        List<TraceSettings> regions = RegionGrouper.findRegions(bitmap, new DecodeSettings(options, new NonCancellable()));
        assertEquals(1, regions.size());
        assertEquals(60, regions.get(0).getPoints().size());
        // 8 * 40 + 9 * 20 = 320 + 180 = 500, so the expected tolerance is about 8.33.
        assertEquals(500.0 / 60, regions.get(0).getTolerance(), 1e-9);
    }

    @Test
    public void largeCellsFallInTheWidenedTopBand() {
        // A 5 x 5 grid of 17-pixel dots: the size-15 band reaches 15 + 0.2 * 15 = 18, so the
        // dots form one region.
        ByteBitmap2 bitmap = new ByteBitmap2(200, 200, (byte) -1);
        for (int i = 0; i < 5; i++)
            for (int j = 0; j < 5; j++)
                dot(bitmap, 20 + 30 * i, 20 + 30 * j, 17);
        RecognitionOptions options = new RecognitionOptions(DecodeType.DOT_CODE, QualitySettings.getNormalQuality(),
                new BarCodeReader().getBarcodeSettings());
        List<TraceSettings> regions = RegionGrouper.findRegions(bitmap, new DecodeSettings(options, new NonCancellable()));
        assertEquals(1, regions.size());
        // All 25 dots, spaced 30 apart from 20 to 140, land in the one region.
        assertEquals(25, regions.get(0).getPoints().size());
    }
}
