/*
 * Checks that building BarcodeRenderSettings from an existing settings object and a new resolution
 * keeps the same CMYK bar and background color objects that were set on the source.
 */
package com.aspose.barcode.internal.rendering;

import static org.junit.Assert.assertSame;

import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.CMYKColor;
import com.aspose.barcode.generation.EncodeTypes;

import org.junit.Test;

public class BarcodeRenderSettingsTest {

    @Test
    public void resizedSettingsKeepTheCmykColors() {
        BarcodeGenerator generator = new BarcodeGenerator(EncodeTypes.CODE_39, "12345");
        BarcodeRenderSettings settings = new BarcodeRenderSettings(generator.getParameters().getBarcode(), 96);
        CMYKColor bars = new CMYKColor(100, 0, 0, 0);
        CMYKColor background = new CMYKColor(0, 0, 20, 0);
        settings.setBarCmyk(bars);
        settings.setBackgroundCmyk(background);

        // Auto-sized layouts rebuild the settings at each tried resolution.
        BarcodeRenderSettings resized = new BarcodeRenderSettings(settings, 10);

        // assertSame requires the very same instances, not equal copies, so the resized settings
        // must share the source's color objects.
        assertSame(bars, resized.getBarCmyk());
        assertSame(background, resized.getBackgroundCmyk());
    }
}
