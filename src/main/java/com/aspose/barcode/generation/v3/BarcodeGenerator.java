package com.aspose.barcode.generation.v3;

import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.generation.CodeLocation;
import com.aspose.barcode.generation.FontMode;
import com.aspose.barcode.generation.AztecSymbolMode;
import com.aspose.barcode.generation.BarCodeImageFormat;
import com.aspose.barcode.BaseEncodeType;
import com.aspose.barcode.generation.BorderDashStyle;
import com.aspose.barcode.generation.CodabarChecksumMode;
import com.aspose.barcode.generation.DataMatrixEccType;
import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.EncodeTypes;
import com.aspose.barcode.generation.ITF14BorderType;
import com.aspose.barcode.generation.Pdf417CompactionMode;
import com.aspose.barcode.generation.QREncodeMode;
import com.aspose.barcode.generation.QREncodeType;
import com.aspose.barcode.generation.QRVersion;
import com.aspose.barcode.eg;
import com.aspose.barcode.generation.FontUnit;
import com.aspose.barcode.generation.Unit;
import com.aspose.barcode.internal.generationhelpers.NonNegativeValidator;
import com.aspose.barcode.internal.cz.ax;
import com.aspose.barcode.internal.da.q;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.dv.p;
import com.aspose.barcode.internal.dv.r;
import com.aspose.barcode.internal.dv.w;
import com.aspose.barcode.internal.mk.b;
import com.aspose.barcode.internal.drawing5.ImageFormatParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Barcode generator.
 */
public final class BarcodeGenerator {
    private BaseGenerationParameters parameters = new BaseGenerationParameters();
    private eg graphics;

    public BaseGenerationParameters getParameters() {
        return parameters;
    }

    /**
     * Gets the barcode encoding type.
     */
    public BaseEncodeType getBarcodeType() {
        return getParameters().getBarcode().getBarcodeType();
    }

    /**
     * Sets the barcode encoding type.
     */
    public void setBarcodeType(BaseEncodeType value) {
        getParameters().getBarcode().setBarcodeType(value);
    }

    /**
     * Gets whether the library is licensed or not.
     */
    public boolean isLicensed() {
        return getParameters().isLicensed();
    }

    /**
     * Gets the string to encode for the barcode.
     */
    public String getCodeText() {
        return getParameters().getBarcode().getCodeText();
    }

    /**
     * Sets the string to encode for the barcode.
     */
    public void setCodeText(String value) {
        getParameters().getBarcode().setCodeText(value);
    }

    /**
     * Initializes a new instance of the BarcodeGenerator class.
     *
     * @param encodingType Barcode encoding type.
     */
    public BarcodeGenerator(BaseEncodeType encodingType) {
        getParameters().getBarcode().setBarcodeType(encodingType);
        initDefaults();
    }

    /**
     * Initializes a new instance of the BarcodeGenerator class.
     *
     * @param encodingType Barcode encoding type.
     * @param codeText     The text encoded into the barcode.
     */
    public BarcodeGenerator(BaseEncodeType encodingType, String codeText) {
        this(encodingType);
        getParameters().getBarcode().setCodeText(codeText);
    }

    /**
     * Generates the barcode image represented by BufferedImage.
     *
     * @return the barcode image.
     */
    public BufferedImage generateBarCodeImage() {
        // Every call runs prepare again, which creates a fresh graphics object and recomputes
        // sizes from the current parameters.
        return prepare(getParameters()).a().b();
    }

    /**
     * Saves the generated barcode image to a stream using the format specified by format
     * argument.
     *
     * @param stream               destination stream.
     * @param barCodeImageImageFormat The format of the barcode image.
     */
    public void save(OutputStream stream, BarCodeImageFormat barCodeImageImageFormat) throws IOException {
        c result = prepare(getParameters());

        // TIFF_IN_CMYK is written straight to the caller's stream and leaves it open; every other
        // format goes through an in-memory buffer and closes the stream afterwards.
        switch (barCodeImageImageFormat) {
            case TIFF_IN_CMYK:
                b.a(result.a(), stream);
                break;

            default:
                w memoryStream = new p();
                // The buffer position is set to 0 before writing and again before reading, so the
                // read copies the whole image from its start.
                memoryStream.a(0L);
                result.a(memoryStream, barCodeImageImageFormat);
                memoryStream.a(0L);
                // The buffer length is cast to int, so an image is limited to the size of a Java
                // array.
                byte[] bytes = new byte[(int) memoryStream.e()];
                memoryStream.a(bytes, 0, bytes.length);
                stream.write(bytes, 0, bytes.length);
                stream.flush();
                stream.close();
                break;
        }
    }

    /**
     * Saves the generated barcode image to a file using the specified image format.
     *
     * @param fileName               destination file.
     */
    public void save(String fileName, BarCodeImageFormat barCodeImageFormat) throws IOException {
        // The stream opened here is closed by save only on the buffered path; for TIFF_IN_CMYK it
        // stays open.
        save(new FileOutputStream(fileName), barCodeImageFormat);
    }

    /**
     * Saves the generated barcode image to a file using the image format with file extension.
     *
     * @param fileName               destination file.
     */
    public void save(String fileName) throws IOException {
        // The format comes from the file extension alone, not from the file contents.
        String fileExt = r.e(fileName);
        BarCodeImageFormat imageFormat = ImageFormatParser.parseImageFormat(fileExt);
        save(fileName, imageFormat);
    }

    /**
     * Step order matters: the code text is applied before the calculated width and height are
     * fixed, and those are fixed before the layout object is built from them.
     */
    private c prepare(BaseGenerationParameters parameters) {
        // Each call replaces the graphics field without disposing of the previous one; only
        // dispose releases the current one.
        graphics = new eg(parameters.getResolution(), parameters.getResolution());
        parameters.a().a(new com.aspose.barcode.internal.mn.b() {
            @Override
            public boolean a() {
                return parameters.getBarcode().getBarcodeType().equals(EncodeTypes.CODE_39_STANDARD);
            }
        });

        applyCodeText(parameters);
        parameters.getBarcode().setCalculatedBarCodeHeight(parameters.getBarcode().getBarCodeHeight().getPx());
        parameters.getBarcode().setCalculatedBarCodeWidth(parameters.getBarcode().getBarCodeWidth().getPx());

        return new c(
                parameters,
                new com.aspose.barcode.internal.da.c(graphics, parameters.getCaptionAbove()),
                new com.aspose.barcode.internal.da.c(graphics, parameters.getCaptionBelow()),
                q.a(parameters.getBarcode(), graphics)
        );
    }

    private void applyCodeText(BaseGenerationParameters parameters) {
        String[] codetext = new String[1];
        // The code text is replaced only when the first step reports success and the returned text
        // passes the StringUtil.isNullOrEmpty check; otherwise the text already set stays.
        if (!parameters.a().a(0, codetext) || StringUtil.isNullOrEmpty(codetext[0])) {
            return;
        }
        parameters.a(codetext[0]);
    }

    /**
     * Defaults are set first and validators attached last, so the default values are assigned
     * before any validator is in place.
     */
    private void initDefaults() {
        getParameters().setBackColor(Color.WHITE);
        getParameters().setRotationAngle(0.0f);

        getParameters().getBorder().setWidth(new Unit(0.0f, 3));
        getParameters().getBorder().setColor(Color.BLACK);
        getParameters().getBorder().setDashStyle(BorderDashStyle.SOLID);
        getParameters().getBorder().setVisible(false);

        getParameters().getCaptionAbove().setTextColor(Color.BLACK);
        getParameters().getCaptionAbove().setText("");
        getParameters().getCaptionAbove().setAlignment(StringAlignment.CENTER);
        getParameters().getCaptionAbove().setVisible(false);
        // Both captions and the code text use Arial; captions at size 8 and code text at size 5,
        // all with the same unit code 3 and 96 dpi.
        getParameters().getCaptionAbove().setFont(new FontUnit("Arial", 8.0f, 3, 96.0f, 0));
        getParameters().getCaptionAbove().getPadding().setTop(new Unit(5.0f, 3));
        getParameters().getCaptionAbove().getPadding().setBottom(new Unit(0.0f, 3));
        getParameters().getCaptionAbove().getPadding().setLeft(new Unit(5.0f, 3));
        getParameters().getCaptionAbove().getPadding().setRight(new Unit(5.0f, 3));

        getParameters().getCaptionBelow().setTextColor(Color.BLACK);
        getParameters().getCaptionBelow().setText("");
        getParameters().getCaptionBelow().setAlignment(StringAlignment.CENTER);
        getParameters().getCaptionBelow().setVisible(false);
        getParameters().getCaptionBelow().setFont(new FontUnit("Arial", 8.0f, 3, 96.0f, 0));
        getParameters().getCaptionBelow().getPadding().setTop(new Unit(0.0f, 3));
        getParameters().getCaptionBelow().getPadding().setBottom(new Unit(5.0f, 3));
        getParameters().getCaptionBelow().getPadding().setLeft(new Unit(5.0f, 3));
        getParameters().getCaptionBelow().getPadding().setRight(new Unit(5.0f, 3));

        // A sample code text is set here, so a generator built without one still has something to
        // encode; the two-argument constructor overwrites it afterwards.
        getParameters().getBarcode().setCodeText("0123456789");
        getParameters().getBarcode().setForeColor(Color.BLACK);
        getParameters().getBarcode().getPadding().setLeft(new Unit(5.0f, 3));
        getParameters().getBarcode().getPadding().setRight(new Unit(5.0f, 3));
        getParameters().getBarcode().getPadding().setTop(new Unit(5.0f, 3));
        getParameters().getBarcode().getPadding().setBottom(new Unit(5.0f, 3));

        getParameters().getBarcode().getCodeTextParameters().setFont(new FontUnit("Arial", 5.0f, 3, 96.0f, 0));
        getParameters().getBarcode().getCodeTextParameters().setAlignment(StringAlignment.CENTER);
        getParameters().getBarcode().getCodeTextParameters().setSpace(new Unit(0.0f, 3));
        getParameters().getBarcode().getCodeTextParameters().setColor(Color.BLACK);
        getParameters().getBarcode().getCodeTextParameters().setLocation(CodeLocation.BELOW);
        getParameters().getBarcode().getCodeTextParameters().setFontMode(FontMode.AUTO);
        getParameters().getBarcode().getCodeTextParameters().setFontSizeXDimAutoRatio(9);

        getParameters().getBarcode().getITF().setItfBorderThickness(new Unit(12.0f, 3));
        getParameters().getBarcode().getITF().setItfBorderType(ITF14BorderType.BAR);
        getParameters().getBarcode().getITF().setQuietZoneCoef(10);

        getParameters().getBarcode().getCoupon().setSupplementSpace(new Unit(0.0f, 3));
        getParameters().getBarcode().getSupplement().setSupplementSpace(new Unit(0.0f, 3));
        // The short bar heights get zero-valued Units rather than null so that their validators
        // can be attached below and the state hashes do not meet a null.
        getParameters().getBarcode().getAustralianPost().setAustralianPostShortBarHeight(new Unit(0.0f, 3));
        getParameters().getBarcode().getPostal().setPostalShortBarHeight(new Unit(0.0f, 3));

        // The type-specific step runs after the shared defaults, and the wide/narrow ratio, filled
        // bars and auto-size lines that follow run after it, so those three always keep the values
        // set here.
        ax.a(getParameters().getBarcode().getBarcodeType()).a(getParameters().getBarcode());

        getParameters().getBarcode().setWideNarrowRatio(3.0f);
        getParameters().getBarcode().setFilledBars(true);
        getParameters().getBarcode().setAutoSizeMode(AutoSizeMode.NONE);

        getParameters().getBarcode().getAztec().setAztecSymbolMode(AztecSymbolMode.AUTO);

        getParameters().getBarcode().getCodabar().setCodabarChecksumMode(CodabarChecksumMode.MOD_16);
        getParameters().getBarcode().getCodabar().setCodabarStartSymbol((short) 'A');
        getParameters().getBarcode().getCodabar().setCodabarStopSymbol((short) 'A');

        getParameters().getBarcode().getDotCode().setDotCodeMask(-1);

        getParameters().getBarcode().getDataMatrix().setDataMatrixEcc(DataMatrixEccType.ECC_200);
        getParameters().getBarcode().getDataMatrix().setDataMatrixEncodeMode(DataMatrixEncodeMode.AUTO);
        getParameters().getBarcode().getPdf417().setPdf417CompactionMode(Pdf417CompactionMode.AUTO);

        getParameters().getBarcode().getQR().setQrEncodeMode(QREncodeMode.AUTO);
        getParameters().getBarcode().getQR().setQrVersion(QRVersion.AUTO);
        getParameters().getBarcode().getQR().setQrEncodeType(QREncodeType.FORCE_QR);

        // Resolution is set to 96, matching the dpi given to the default fonts.
        getParameters().setResolution(96.0f);

        getParameters().getCaptionAbove().getPadding().getTop().setValidator(new NonNegativeValidator("CaptionAbove.Padding.Top"));
        getParameters().getCaptionAbove().getPadding().getRight().setValidator(new NonNegativeValidator("CaptionAbove.Padding.Right"));
        getParameters().getCaptionAbove().getPadding().getLeft().setValidator(new NonNegativeValidator("CaptionAbove.Padding.Left"));
        getParameters().getCaptionAbove().getPadding().getBottom().setValidator(new NonNegativeValidator("CaptionAbove.Padding.Bottom"));

        getParameters().getCaptionBelow().getPadding().getTop().setValidator(new NonNegativeValidator("CaptionBelow.Padding.Top"));
        getParameters().getCaptionBelow().getPadding().getRight().setValidator(new NonNegativeValidator("CaptionBelow.Padding.Right"));
        getParameters().getCaptionBelow().getPadding().getLeft().setValidator(new NonNegativeValidator("CaptionBelow.Padding.Left"));
        getParameters().getCaptionBelow().getPadding().getBottom().setValidator(new NonNegativeValidator("CaptionBelow.Padding.Bottom"));

        getParameters().getBorder().getWidth().setValidator(new NonNegativeValidator("Border.Width"));

        getParameters().getBarcode().getBarHeight().setValidator(new com.aspose.barcode.internal.generationhelpers.PositiveValidator("BarHeight"));
        getParameters().getBarcode().getXDimension().setValidator(new com.aspose.barcode.internal.generationhelpers.PositiveValidator("XDimension"));
        getParameters().getBarcode().getBarCodeWidth().setValidator(new com.aspose.barcode.internal.generationhelpers.PositiveValidator("BarCodeWidth"));
        getParameters().getBarcode().getBarCodeHeight().setValidator(new com.aspose.barcode.internal.generationhelpers.PositiveValidator("BarCodeHeight"));
        getParameters().getBarcode().getAustralianPost().getAustralianPostShortBarHeight().setValidator(new com.aspose.barcode.internal.generationhelpers.PositiveValidator("AustralianPostShortBarHeight"));
        getParameters().getBarcode().getPostal().getPostalShortBarHeight().setValidator(new com.aspose.barcode.internal.generationhelpers.PositiveValidator("PostalShortBarHeight"));
        // The ITF border thickness validator is created with the name "BarCodeWidth", not a name
        // of its own.
        getParameters().getBarcode().getITF().getItfBorderThickness().setValidator(new com.aspose.barcode.internal.generationhelpers.PositiveValidator("BarCodeWidth"));
    }

    public void dispose() {
        releaseGraphics();
    }

    private void releaseGraphics() {
        // The null check lets dispose be called before any image has been generated.
        if (graphics != null) {
            graphics.dispose();
        }
    }

    void addObject(Object instance) {
        getParameters().a().a(instance);
    }
}
