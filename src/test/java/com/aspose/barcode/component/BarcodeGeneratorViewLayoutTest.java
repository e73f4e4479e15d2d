/*
 * Inflates the test_barcode_generator_view layout under Robolectric and checks that the attributes
 * in the layout give a QR BarcodeGeneratorView. The view is measured, laid out at 800×800 and
 * drawn onto a white bitmap. The pixels are copied into a BufferedImage, and BarCodeReader checks
 * that the drawn symbol reads back as one QR code.
 */
package com.aspose.barcode.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import com.aspose.barcode.barcoderecognition.BarCodeReader;
import com.aspose.barcode.barcoderecognition.BarCodeResult;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.generation.EncodeTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;

/**
 * NATIVE graphics mode makes Canvas rasterise real pixels, which the reader needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarcodeGeneratorViewLayoutTest {
    @Test
    public void viewInflatedFromLayoutDrawsTheBarcodeItsAttributesSet() {
        Context context = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 when the layout is not packaged, in which case the inflate call
        // fails.
        int layout = context.getResources().getIdentifier("test_barcode_generator_view", "layout", context.getPackageName());
        BarcodeGeneratorView view = (BarcodeGeneratorView) LayoutInflater.from(context).inflate(layout, null);
        assertEquals(EncodeTypes.QR, view.getBarcodeType());
        // The view is measured and then laid out before draw, so it has its 800×800 size when
        // drawing.
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 800);
        Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        // Transparent pixels would become black once the alpha is dropped in the TYPE_INT_RGB
        // image, so the bitmap starts white.
        bitmap.eraseColor(0xFFFFFFFF);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[800 * 800];
        // getPixels gives packed ARGB ints row by row, the same layout setRGB takes below.
        bitmap.getPixels(pixels, 0, 800, 0, 0, 800, 800);
        BufferedImage image = new BufferedImage(800, 800, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 800, 800, pixels, 0, 800);
        BarCodeResult[] results = new BarCodeReader(image, DecodeType.QR).readBarCodes();
        assertEquals(1, results.length);
        assertEquals("QR", results[0].getCodeTypeName());
        // Unlicensed, the reader masks the end of the text.
        assertTrue(results[0].getCodeText().startsWith("Hello, "));
    }
}
