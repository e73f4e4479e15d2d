/*
 * Robolectric tests, with native graphics so bitmaps hold real pixels, for barcode views inflated
 * from attribute sets. Each test builds attributes, inflates a view through LayoutInflater, lays
 * it out at an exact square size and inspects the bitmap the view shows, decoding it with ZXing so
 * the check does not depend on the library's own reader.
 */
package com.aspose.barcode.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.aspose.barcode.generation.CodeLocation;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.generation.QRErrorLevel;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarcodeGeneratorViewTest {
    private static String read(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // ZXing throws when it finds no barcode, so an undrawn or broken bitmap fails the test
        // with that exception rather than a failed assertion.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        // return new com.aspose.barcode.barcoderecognition.BarCodeReader(toImage(w, h, pixels), com.aspose.barcode.barcoderecognition.DecodeType.ALL_SUPPORTED_TYPES).readBarCodes()[0].getCodeText();
    }

    /**
     * Copies the ARGB pixels row by row into an RGB image, whose type keeps no alpha byte.
     */
    private static BufferedImage toImage(int w, int h, int[] pixels) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        return image;
    }

    /** Inflates the view the way LayoutInflater does for a layout tag carrying these attributes. */
    private static <T extends View> T inflate(Class<T> type, AttributeSet attrs) throws Exception {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // createView joins the prefix and the simple name into the full class name and calls the
        // view's (Context, AttributeSet) constructor, as inflation from XML does.
        return type.cast(inflater.createView(type.getSimpleName(), type.getPackage().getName() + ".", attrs));
    }

    private static Bitmap shown(BarcodeGeneratorView view) {
        // The cast assumes the view shows a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void layOut(View view, int size) {
        // Both dimensions are EXACTLY the given size, so the view gets a square box; the tests
        // read the shown bitmap only after this call.
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size, size);
    }

    @Test
    public void viewInflatedWithAttributesDrawsTheBarcode() throws Exception {
        // The barcode type is given as its numeric type index in string form, as an XML attribute
        // would carry it.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.codetext, "ABC-123")
                .addAttribute(R.attr.barcodeType, Short.toString(EncodeTypes.QR.getTypeIndex()))
                .addAttribute(R.attr.autosizeMode, "0")
                .build();
        BarcodeGeneratorView view = inflate(BarcodeGeneratorView.class, attrs);
        assertEquals(EncodeTypes.QR, view.getBarcodeType());
        layOut(view, 1000);
        assertEquals("ABC-123", read(shown(view)));
    }

    @Test
    public void codeTextEditorAndSetterChangeTheDrawnBarcode() throws Exception {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.codetext, "12345678")
                .addAttribute(R.attr.autosizeMode, "0")
                .build();
        BarcodeGeneratorView view = inflate(BarcodeGeneratorView.class, attrs);
        layOut(view, 1000);
        int withText = shown(view).getHeight();
        // Only the parameters object is changed, with no call on the view, yet the shown bitmap
        // must be shorter afterwards.
        view.getCodeTextParameters().setLocation(CodeLocation.NONE);
        assertTrue(shown(view).getHeight() < withText);
        view.setCodeText("87654321");
        assertEquals("87654321", read(shown(view)));
    }

    @Test
    public void qrAndCaptionEditorsRedrawTheView() throws Exception {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.codetext, "HELLO WORLD 12345")
                .addAttribute(R.attr.barcodeType, Short.toString(EncodeTypes.QR.getTypeIndex()))
                .addAttribute(R.attr.autosizeMode, "0")
                .build();
        BarcodeGeneratorView view = inflate(BarcodeGeneratorView.class, attrs);
        layOut(view, 1000);
        view.getSpecific().getQR().setQrErrorLevel(QRErrorLevel.LEVEL_L);
        int low = shown(view).getWidth();
        view.getSpecific().getQR().setQrErrorLevel(QRErrorLevel.LEVEL_H);
        // Level H adds error correction, so the QR symbol needs more modules and the bitmap must
        // grow wider.
        assertTrue(shown(view).getWidth() > low);
        int height = shown(view).getHeight();
        view.getCaptionAbove().setText("caption");
        view.getCaptionAbove().setVisible(true);
        assertTrue(shown(view).getHeight() > height);
        assertEquals("HELLO WORLD 12345", read(shown(view)));
    }

    @Test
    public void wrongCodeTextShowsAFramedErrorImage() throws Exception {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.barcodeType, Short.toString(EncodeTypes.EAN_13.getTypeIndex()))
                .addAttribute(R.attr.throwExceptionWhenCodeTextIncorrect, "true")
                .addAttribute(R.attr.autosizeMode, "0")
                .build();
        BarcodeGeneratorView view = inflate(BarcodeGeneratorView.class, attrs);
        layOut(view, 300);
        view.setCodeText("ABC");
        Bitmap shown = shown(view);
        assertEquals(300, shown.getWidth());
        // Pixel 1 on the middle row is black and pixel 3 white, so a frame is drawn at the left
        // edge and is at most three pixels wide there.
        assertEquals(0xFF000000, shown.getPixel(1, 150));
        assertEquals(0xFFFFFFFF, shown.getPixel(3, 150));
    }

    @Test
    public void barcodeLargerThanTheViewIsFittedInside() throws Exception {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.codetext, "ABC-123")
                .addAttribute(R.attr.barcodeType, Short.toString(EncodeTypes.QR.getTypeIndex()))
                .addAttribute(R.attr.autosizeMode, "0")
                .build();
        BarcodeGeneratorView view = inflate(BarcodeGeneratorView.class, attrs);
        layOut(view, 1000);
        Bitmap full = shown(view);
        // Example: a 600 by 800 bitmap gives a 450 pixel view, smaller than both sides, so fitting
        // is forced.
        int size = Math.min(full.getWidth(), full.getHeight()) * 3 / 4;
        layOut(view, size);
        Bitmap fitted = shown(view);
        assertTrue(fitted.getWidth() <= size && fitted.getHeight() <= size);
        // Aspect ratios are compared as integer thousandths with a tolerance of 10, so 600 by 800
        // gives 750 and the fitted image may land anywhere from 740 to 760.
        assertEquals(full.getWidth() * 1000 / full.getHeight(), fitted.getWidth() * 1000 / fitted.getHeight(), 10);
    }

    @Test
    public void barCodeControlDrawsFromAttributes() throws Exception {
        // BarCodeControl takes differently named attributes from BarcodeGeneratorView, with the
        // type and autosize mode given by name instead of number.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.codeText, " 1234 ")
                .addAttribute(R.attr.encodeType, "Code128")
                .addAttribute(R.attr.autoSizeMode, "NONE")
                .addAttribute(R.attr.imageLeftOffset, "100")
                .addAttribute(R.attr.imageTopOffset, "50")
                .build();
        BarCodeControl control = inflate(BarCodeControl.class, attrs);
        control.setGenerateFromAttributes(true);
        Bitmap bitmap = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
        // The white background gives the decoder contrast around the barcode, which the offsets
        // place 100 pixels in and 50 down.
        bitmap.eraseColor(0xFFFFFFFF);
        control.draw(new Canvas(bitmap));
        // The spaces around the attribute value are absent from the decoded text.
        assertEquals("1234", read(bitmap));
    }
}
