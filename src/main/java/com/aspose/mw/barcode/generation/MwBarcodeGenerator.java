package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.BarCodeImageFormat;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * Generates barcode images of the specified encode type by wrapping a {@link BarcodeGenerator}.
 * Barcode types are passed as their type index in string form.
 */

public class MwBarcodeGenerator extends MwJavaWrapper<BarcodeGenerator> {
    /**
     * Created in init() from the native generator's parameters and returned by getParameters as
     * is.
     */
    private MwBaseGenerationParameters parameters;

    /**
     * Creates an instance of the BarcodeGenerator class.
     *
     * @param encodeType
     *            Barcode encoding type index as a string.
     * @param codeText
     *            Data to be written into barcode.
     */
    public MwBarcodeGenerator(String encodeType, String codeText) throws MwBarcodeException {
        // The encode type is resolved before the superclass constructor runs, because the native
        // generator needs it at construction.
        super(new BarcodeGenerator(toEncodeType(encodeType)));
        // A null codeText leaves the native generator's own code text in place.
        if (codeText != null) {
            getNativeObject().setCodeText(codeText);
        }
    }

    /**
     * Create BarcodeGenerator instance from barcode encoding type of java.lang.String
     *
     * @param encodeType barcode encoding type index as a string.
     */
    private BarcodeGenerator createGenerator(String encodeType) throws MwBarcodeException {
        try {
            return new BarcodeGenerator(toEncodeType(encodeType));
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    @Override
    protected void init() throws MwBarcodeException {
        // Runs inside the super constructor; the field has no initializer, so this assignment
        // survives.
        this.parameters = new MwBaseGenerationParameters(nativeObject.getParameters());
    }

    /**
     * Gets barcode generation parameters
     */
    public MwBaseGenerationParameters getParameters() throws MwBarcodeException {
        try {
            return parameters;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * Generate barcode image of 'PNG' format returned as Base64 string
     *
     * @return Base64String represented generated barcode image
     */
    public String generateBarcodeImage() throws MwBarcodeException {
        try {
            // Rendered as PNG through ImageIO, unlike the overload below, which uses the native
            // save.
            return toBase64(getNativeObject().generateBarCodeImage(), "PNG");
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * Generate barcode image returned as Base64 string
     *
     * @param imgFormat name of a {@link BarCodeImageFormat} constant; 'PNG' is used when null
     * @return Base64String represented generated barcode image
     */
    public String generateBarcodeImage(String imgFormat) throws MwBarcodeException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            if(imgFormat == null){
                imgFormat = "PNG";
            }
            // valueOf needs the exact constant name, so "PNG" works but "png" throws
            // IllegalArgumentException, which is reported as a conversion failure.
            getNativeObject().save(baos, BarCodeImageFormat.valueOf(imgFormat));
            return Base64.getEncoder().encodeToString(baos.toByteArray());
        } catch (Exception ex) {
            throw new MwBarcodeException("Cannot convert image to Base64", ex.getMessage());
        }
    }

    /**
     * Gets Text for encoding into barcode
     *
     * @return Code text for generation
     */
    public String getCodeText() throws MwBarcodeException {
        try {
            return getNativeObject().getCodeText();
        } catch (Exception e) {
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * Sets Text for encoding into barcode
     *
     * @param value code text for generation
     */
    public void setCodeText(String value) throws MwBarcodeException {
        try {
            getNativeObject().setCodeText(value);
        } catch (Exception e) {
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * Gets barcode encoding type index
     *
     * @return Barcode type index
     */
    public short getBarcodeType() throws MwBarcodeException {
        try {
            return getNativeObject().getBarcodeType().getTypeIndex();
        } catch (Exception e) {
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * Sets barcode encoding type from its type index given as a string
     *
     * @param barcodeTypeString Barcode type index as string
     */
    public void setBarcodeType(String barcodeTypeString) throws MwBarcodeException {
        try {
            // An index matching no type sets EncodeTypes.NONE instead of failing.
            BaseEncodeType barcodeType = toEncodeType(barcodeTypeString);
            getNativeObject().setBarcodeType(barcodeType);
        } catch (Exception e) {
            throw new MwBarcodeException(e.getMessage());
        }
    }

    private static String toBase64(RenderedImage image, String format) throws MwBarcodeException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // A null format falls back to PNG; if ImageIO has no writer for the format, the result
            // is an empty string.
            if(format == null){
                format = "PNG";
            }
            ImageIO.write(image, format, baos);
            return Base64.getEncoder().encodeToString(baos.toByteArray());
        } catch (Exception ex) {
            throw new MwBarcodeException("Cannot convert image to Base64", ex.getMessage());
        }
    }

    private static BaseEncodeType toEncodeType(String barcodeTypeObject) throws MwBarcodeException {
        try {
            // The string is trimmed and then parsed as a short: " 12 " gives 12, while "40000"
            // exceeds 32767 and is rejected.
            short type = Short.parseShort(barcodeTypeObject.trim());
            // The first type with a matching index is returned.
            for (BaseEncodeType baseEncodeType : EncodeTypes.getAllEncodeTypes()) {
                if (baseEncodeType.getTypeIndex() == type) {
                    return baseEncodeType;
                }
            }
        } catch (Exception ex) {
            throw new MwBarcodeException("Waiting for short type, but got '" + barcodeTypeObject + "' of  " + barcodeTypeObject.getClass());
        }
        // Reached when the number parses but matches no known type.
        return EncodeTypes.NONE;
    }
}
