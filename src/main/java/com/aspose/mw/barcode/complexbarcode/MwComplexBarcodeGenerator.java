/*
 * Wraps the library's complex barcode generator for a Swiss QR codetext and renders it either to a
 * Base64 string or to a file. The superclass constructor stores the native generator and then
 * calls init, which wraps its generation parameters, so getParameters returns that wrapper from
 * construction onward.
 */
package com.aspose.mw.barcode.complexbarcode;

import com.aspose.barcode.generation.BarCodeImageFormat;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;
import com.aspose.mw.barcode.generation.MwBaseGenerationParameters;
import com.aspose.barcode.complexbarcode.ComplexBarcodeGenerator;

import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

public class MwComplexBarcodeGenerator extends MwJavaWrapper<ComplexBarcodeGenerator> {

    private MwSwissQRCodetext codetext;

    /**
     * Assigned only in init, which the superclass constructor runs before this class's field
     * initializers, so giving this field an initializer would overwrite the wrapper.
     */
    private MwBaseGenerationParameters parameters;

    /**
     * Get complex barcode generation parameters
     *
     * @return instance of MwBaseGenerationParameters
     */

    public MwBaseGenerationParameters getParameters() {
        return parameters;
    }

    public MwComplexBarcodeGenerator(MwSwissQRCodetext swissQRCodetext) throws MwBarcodeException {
        // The native codetext is read before super runs, so a null argument throws a plain
        // NullPointerException rather than MwBarcodeException.
        super(new ComplexBarcodeGenerator(swissQRCodetext.getNativeObject()));
    }

    public String generateBarCodeImage() throws MwBarcodeException {
        try {
            return toBase64(getNativeObject().generateBarCodeImage(), "PNG");
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    private static String toBase64(RenderedImage image, String format) throws MwBarcodeException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, baos);
            return Base64.getEncoder().encodeToString(baos.toByteArray());
        } catch (Exception ex) {
            throw new MwBarcodeException("Cannot convert image to Base64", ex.getMessage());
        }
    }

    public void save(String filename, String formatString) throws Exception {
        // Kept when the parsed number matches no constant's getValue.
        BarCodeImageFormat format = BarCodeImageFormat.PNG;
        try {
            // Expects the numeric value of a BarCodeImageFormat constant as text; non-numeric text
            // such as "png" fails here and surfaces as MwBarcodeException.
            int formatValue = Integer.parseInt(formatString);
            for (BarCodeImageFormat fmt : BarCodeImageFormat.values()) {
                if (fmt.getValue() == formatValue) {
                    format = fmt;
                    break;
                }
            }
            nativeObject.save(filename, format);
        } catch (Exception e) {
            throw new MwBarcodeException("Waiting for Integer but got " + formatString, e.getMessage());
        }
    }

    public void save(String filename) throws IOException, MwBarcodeException {
        try {
            nativeObject.save(filename);
        } catch (Exception e) {
            throw new MwBarcodeException(e.getMessage());
        }
    }

    @Override
    protected void init() throws MwBarcodeException {
        this.parameters = new MwBaseGenerationParameters(getNativeObject().getParameters());
    }
}
