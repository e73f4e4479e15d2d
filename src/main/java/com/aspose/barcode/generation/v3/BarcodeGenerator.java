/*
 * Wraps the older com.aspose.barcode.generation.BarcodeGenerator behind a tree of v3 parameters.
 * The constructor stores the barcode type, then initDefaults fills the tree with fixed values,
 * takes type-specific values from a sample older generator of the same type, and attaches
 * validators. Every generate or save call runs prepare. prepare builds a new older generator,
 * stores pixel sizes on the v3 tree and copies the v3 settings into it field by field, and the
 * caller then renders from the result. The v3 parameters are the only state carried between calls;
 * the graphics field keeps just the latest built generator so that dispose can release it.
 */
package com.aspose.barcode.generation.v3;

import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.generation.CodeLocation;
import com.aspose.barcode.generation.FontMode;
import com.aspose.barcode.generation.AztecSymbolMode;
import com.aspose.barcode.generation.BarCodeImageFormat;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.BorderDashStyle;
import com.aspose.barcode.generation.CodabarChecksumMode;
import com.aspose.barcode.generation.DataMatrixEccType;
import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.generation.ITF14BorderType;
import com.aspose.barcode.generation.Pdf417CompactionMode;
import com.aspose.barcode.generation.QREncodeMode;
import com.aspose.barcode.generation.QREncodeType;
import com.aspose.barcode.generation.QRVersion;
import com.aspose.barcode.generation.FontUnitFactory;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.TextAlignment;
import com.aspose.barcode.generation.Unit;
import com.aspose.barcode.generation.UnitConverter;
import com.aspose.barcode.internal.generationhelpers.NonNegativeValidator;
import com.aspose.barcode.internal.drawing5.ImageFormatParser;
import com.aspose.barcode.internal.io.PathUtil;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Barcode generator.
 */
public final class BarcodeGenerator {
    /**
     * The live v3 parameter tree. getParameters returns this same object, so edits made through it
     * take effect on the next generate or save call.
     */
    private BaseGenerationParameters parameters = new BaseGenerationParameters();
    /**
     * The generator built by the most recent prepare call. It stays null until the first image is
     * generated or saved, which is why releaseGraphics checks it.
     */
    private com.aspose.barcode.generation.BarcodeGenerator graphics;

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
        // This only forwards the type and does not run initDefaults again. The defaults taken from
        // the sample generator for the constructor's type stay in place unless the barcode
        // parameters replace them.
        getParameters().getBarcode().setBarcodeType(value);
    }

    /**
     * Gets whether the library is licensed or not.
     */
    public boolean isLicensed() {
        // The licence state is read from the v3 parameter tree, not from a built generator.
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
        // Replaces the code text that the sample generator supplied during construction. prepare
        // copies it to the built generator on the next render.
        getParameters().getBarcode().setCodeText(value);
    }

    /**
     * Initializes a new instance of the BarcodeGenerator class.
     *
     * @param encodingType Barcode encoding type.
     */
    public BarcodeGenerator(BaseEncodeType encodingType) {
        // The type must be stored before initDefaults runs, because initDefaults builds its sample
        // generator from this type.
        getParameters().getBarcode().setBarcodeType(encodingType);
        // Fills every default and attaches the validators. The parameter tree is fully usable only
        // after this returns.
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
        // Runs after this(...), so the given text replaces the sample code text that initDefaults
        // stored.
        getParameters().getBarcode().setCodeText(codeText);
    }

    /**
     * Generates the barcode image represented by BufferedImage.
     *
     * @return the barcode image.
     */
    public BufferedImage generateBarCodeImage() {
        // A new generator is built and filled on every call, so the image always reflects the
        // parameters as they are at this moment.
        return prepare(getParameters()).generateBarCodeImage();
    }

    /**
     * Saves the generated barcode image to a stream using the format specified by format
     * argument.
     *
     * @param stream               destination stream.
     * @param barCodeImageImageFormat The format of the barcode image.
     */
    public void save(OutputStream stream, BarCodeImageFormat barCodeImageImageFormat) throws IOException {
        com.aspose.barcode.generation.BarcodeGenerator result = prepare(getParameters());

        // CMYK TIFF takes its own path and every other format shares the default one. Neither
        // branch closes the caller's stream here.
        switch (barCodeImageImageFormat) {
            case TIFF_IN_CMYK:
                // The TIFF is encoded fully into memory before any byte reaches the caller's
                // stream. If result.save throws, writeTo is never reached and the stream receives
                // nothing.
                ByteArrayOutputStream tiff = new ByteArrayOutputStream();
                result.save(tiff, barCodeImageImageFormat);
                tiff.writeTo(stream);
                break;

            default:
                // Other formats are written straight into the caller's stream by the built
                // generator.
                result.save(stream, barCodeImageImageFormat);
                break;
        }
    }

    /**
     * Saves the generated barcode image to a file using the specified image format.
     *
     * @param fileName               destination file.
     */
    public void save(String fileName, BarCodeImageFormat barCodeImageFormat) throws IOException {
        // The stream opened here is closed once save returns, whatever the format.
        try (FileOutputStream stream = new FileOutputStream(fileName)) {
            // Delegates to the stream overload, so the CMYK TIFF buffering applies to files as
            // well.
            save(stream, barCodeImageFormat);
        }
    }

    /**
     * Saves the generated barcode image to a file using the image format with file extension.
     *
     * @param fileName               destination file.
     */
    public void save(String fileName) throws IOException {
        // Only the file name's extension picks the format. ImageFormatParser turns the extension
        // into a BarCodeImageFormat, and the two-argument save then writes the file.
        String fileExt = PathUtil.getExtension(fileName);
        BarCodeImageFormat imageFormat = ImageFormatParser.parseImageFormat(fileExt);
        save(fileName, imageFormat);
    }

    /**
     * Step order matters: the calculated width and height are fixed before the built generator
     * is given the parameters, and the built generator applies the licence when it renders.
     */
    private com.aspose.barcode.generation.BarcodeGenerator prepare(BaseGenerationParameters parameters) {
        // Each call replaces the generator field without disposing of the previous one; only
        // dispose releases the current one.
        graphics = new com.aspose.barcode.generation.BarcodeGenerator(parameters.getBarcode().getBarcodeType());
        // Converts the v3 barcode height and width Units to pixels and stores them on the caller's
        // v3 parameters. These calculated values stay on the v3 tree; the built generator receives
        // the Unit values themselves further down.
        parameters.getBarcode().setCalculatedBarCodeHeight(UnitConverter.getPixelValue(parameters.getBarcode().getBarCodeHeight()));
        parameters.getBarcode().setCalculatedBarCodeWidth(UnitConverter.getPixelValue(parameters.getBarcode().getBarCodeWidth()));

        // t is the new generator's own parameter tree and b is the v3 barcode node. The built
        // generator sees only its barcode type and the values copied from here on, so a v3 setting
        // must be copied here to affect the output.
        com.aspose.barcode.generation.BaseGenerationParameters t = graphics.getParameters();
        BarcodeParameters b = parameters.getBarcode();
        // Resolution, rotation and back colour come from the top level of the v3 tree, while
        // auto-size mode comes from the barcode node.
        t.setResolution(parameters.getResolution());
        t.setRotationAngle(parameters.getRotationAngle());
        t.setBackColor(parameters.getBackColor());
        t.setAutoSizeMode(b.getAutoSizeMode());
        // The v3 barcode width and height become the image width and height of the built
        // generator. Here and below, each Unit is passed as a new Unit built from the v3 one, not
        // as the v3 object itself.
        t.setImageWidth(new Unit(b.getBarCodeWidth()));
        t.setImageHeight(new Unit(b.getBarCodeHeight()));
        t.getBorder().setVisible(parameters.getBorder().getVisible());
        t.getBorder().setWidth(new Unit(parameters.getBorder().getWidth()));
        t.getBorder().setColor(parameters.getBorder().getColor());
        t.getBorder().setDashStyle(parameters.getBorder().getDashStyle());
        // Both captions go through the same mapping in copyCaption.
        copyCaption(parameters.getCaptionAbove(), t.getCaptionAbove());
        copyCaption(parameters.getCaptionBelow(), t.getCaptionBelow());
        t.getBarcode().setCodeText(b.getCodeText());
        t.getBarcode().setXDimension(new Unit(b.getXDimension()));
        t.getBarcode().setBarHeight(new Unit(b.getBarHeight()));
        // The v3 fore colour becomes the bar colour of the built generator.
        t.getBarcode().setBarColor(b.getForeColor());
        t.getBarcode().getPadding().setTop(new Unit(b.getPadding().getTop()));
        t.getBarcode().getPadding().setBottom(new Unit(b.getPadding().getBottom()));
        t.getBarcode().getPadding().setLeft(new Unit(b.getPadding().getLeft()));
        t.getBarcode().getPadding().setRight(new Unit(b.getPadding().getRight()));
        t.getBarcode().setChecksumAlwaysShow(b.getChecksumAlwaysShow());
        t.getBarcode().setChecksumEnabled(b.isChecksumEnabled());
        t.getBarcode().setEnableEscape(b.getEnableEscape());
        t.getBarcode().setThrowExceptionWhenCodeTextIncorrect(b.getThrowExceptionWhenCodeTextIncorrect());
        t.getBarcode().setWideNarrowRatio(b.getWideNarrowRatio());
        t.getBarcode().setFilledBars(b.getFilledBars());
        CodetextParameters ct = b.getCodeTextParameters();
        t.getBarcode().getCodeTextParameters().setFont(FontUnitFactory.copyFontUnit(ct.getFont()));
        t.getBarcode().getCodeTextParameters().setFontMode(ct.getFontMode());
        t.getBarcode().getCodeTextParameters().setSpace(new Unit(ct.getSpace()));
        // The alignment maps by enum constant name, from a StringAlignment to the TextAlignment
        // with the same name. Enum valueOf throws IllegalArgumentException if TextAlignment has no
        // constant of that name.
        t.getBarcode().getCodeTextParameters().setAlignment(TextAlignment.valueOf(ct.getAlignment().name()));
        t.getBarcode().getCodeTextParameters().setColor(ct.getColor());
        t.getBarcode().getCodeTextParameters().setLocation(ct.getLocation());
        t.getBarcode().getAztec().setAztecErrorLevel(b.getAztec().getAztecErrorLevel());
        t.getBarcode().getAztec().setAztecSymbolMode(b.getAztec().getAztecSymbolMode());
        // Unless it was changed since, this aspect ratio still holds the value initDefaults took
        // from the sample generator.
        t.getBarcode().getAztec().setAspectRatio(b.getAztec().getAspectRatio());
        // The start and stop symbols are passed as short character codes; initDefaults sets both
        // from 'A'.
        t.getBarcode().getCodabar().setCodabarChecksumMode(b.getCodabar().getCodabarChecksumMode());
        t.getBarcode().getCodabar().setCodabarStartSymbol(b.getCodabar().getCodabarStartSymbol());
        t.getBarcode().getCodabar().setCodabarStopSymbol(b.getCodabar().getCodabarStopSymbol());
        t.getBarcode().getDataMatrix().setDataMatrixEcc(b.getDataMatrix().getDataMatrixEcc());
        t.getBarcode().getDataMatrix().setDataMatrixEncodeMode(b.getDataMatrix().getDataMatrixEncodeMode());
        t.getBarcode().getDataMatrix().setColumns(b.getDataMatrix().getColumns());
        t.getBarcode().getDataMatrix().setRows(b.getDataMatrix().getRows());
        t.getBarcode().getDataMatrix().setAspectRatio(b.getDataMatrix().getAspectRatio());
        t.getBarcode().getPdf417().setPdf417CompactionMode(b.getPdf417().getPdf417CompactionMode());
        t.getBarcode().getPdf417().setPdf417ErrorLevel(b.getPdf417().getPdf417ErrorLevel());
        t.getBarcode().getPdf417().setPdf417Truncate(b.getPdf417().getPdf417Truncate());
        t.getBarcode().getPdf417().setColumns(b.getPdf417().getColumns());
        t.getBarcode().getPdf417().setRows(b.getPdf417().getRows());
        t.getBarcode().getPdf417().setAspectRatio(b.getPdf417().getAspectRatio());
        // The PDF417 macro file ID, segment ID and segment count are copied as given, with no
        // checks at this step.
        t.getBarcode().getPdf417().setPdf417MacroFileID(b.getPdf417().getPdf417MacroFileID());
        t.getBarcode().getPdf417().setPdf417MacroSegmentID(b.getPdf417().getPdf417MacroSegmentID());
        t.getBarcode().getPdf417().setPdf417MacroSegmentsCount(b.getPdf417().getPdf417MacroSegmentsCount());
        // Getter and setter names differ between the two trees in this block (QrECIEncoding to
        // ECIEncoding, QrErrorLevel to ErrorLevel). The pairs match by position in the list.
        t.getBarcode().getQR().setECIEncoding(b.getQR().getQrECIEncoding());
        t.getBarcode().getQR().setEncodeMode(b.getQR().getQrEncodeMode());
        t.getBarcode().getQR().setQrEncodeType(b.getQR().getQrEncodeType());
        t.getBarcode().getQR().setErrorLevel(b.getQR().getQrErrorLevel());
        t.getBarcode().getQR().setVersion(b.getQR().getQrVersion());
        t.getBarcode().getQR().setAspectRatio(b.getQR().getAspectRatio());
        t.getBarcode().getITF().setItfBorderThickness(new Unit(b.getITF().getItfBorderThickness()));
        t.getBarcode().getITF().setItfBorderType(b.getITF().getItfBorderType());
        t.getBarcode().getITF().setQuietZoneCoef(b.getITF().getQuietZoneCoef());
        // Both short bar heights default to 0 points in initDefaults and are wrapped in new Units
        // here like the other sizes.
        t.getBarcode().getPostal().setPostalShortBarHeight(new Unit(b.getPostal().getPostalShortBarHeight()));
        t.getBarcode().getAustralianPost().setAustralianPostShortBarHeight(new Unit(b.getAustralianPost().getAustralianPostShortBarHeight()));
        t.getBarcode().getAustralianPost().setAustralianPostEncodingTable(b.getAustralianPost().getAustralianPostEncodingTable());
        t.getBarcode().getSupplement().setSupplementData(b.getSupplement().getSupplementData());
        // This is the only Unit in prepare that is copied by setting pixels on the built
        // generator's existing Unit instead of passing a new Unit.
        t.getBarcode().getSupplement().getSupplementSpace().setPixels(b.getSupplement().getSupplementSpace().getPixels());
        t.getBarcode().getCoupon().setSupplementSpace(new Unit(b.getCoupon().getSupplementSpace()));
        // These aspect ratios come from the sample generator unless changed since. Code16K also
        // carries its left and right quiet-zone coefficients.
        t.getBarcode().getDotCode().setAspectRatio(b.getDotCode().getAspectRatio());
        t.getBarcode().getMaxiCode().setAspectRatio(b.getMaxiCode().getAspectRatio());
        t.getBarcode().getCode16K().setAspectRatio(b.getCode16K().getAspectRatio());
        t.getBarcode().getCode16K().setQuietZoneLeftCoef(b.getCode16K().getQuietZoneLeftCoef());
        t.getBarcode().getCode16K().setQuietZoneRightCoef(b.getCode16K().getQuietZoneRightCoef());
        t.getBarcode().getCodablock().setColumns(b.getCodablock().getColumns());
        t.getBarcode().getCodablock().setRows(b.getCodablock().getRows());
        t.getBarcode().getCodablock().setAspectRatio(b.getCodablock().getAspectRatio());
        t.getBarcode().getDataBar().setColumns(b.getDataBar().getColumns());
        t.getBarcode().getDataBar().setRows(b.getDataBar().getRows());
        t.getBarcode().getDataBar().setAspectRatio(b.getDataBar().getAspectRatio());
        // The caller renders from this generator immediately, and the same object stays in
        // graphics for dispose.
        return graphics;
    }

    /**
     * Copies one v3 caption into a caption of the built generator: text, visibility, colour,
     * alignment by enum name, font through FontUnitFactory, and each padding side as a new Unit.
     */
    private static void copyCaption(CaptionParameters from, com.aspose.barcode.generation.CaptionParameters to) {
        to.setText(from.getText());
        to.setVisible(from.getVisible());
        to.setTextColor(from.getTextColor());
        to.setAlignment(TextAlignment.valueOf(from.getAlignment().name()));
        to.setFont(FontUnitFactory.copyFontUnit(from.getFont()));
        to.getPadding().setTop(new Unit(from.getPadding().getTop()));
        to.getPadding().setBottom(new Unit(from.getPadding().getBottom()));
        to.getPadding().setLeft(new Unit(from.getPadding().getLeft()));
        to.getPadding().setRight(new Unit(from.getPadding().getRight()));
    }

    /**
     * Sets defaults in order. Fixed literals come first, then values read from a sample generator
     * of the current type (these overwrite earlier literals such as the code text), then more
     * literals, and finally the validators.
     */
    private void initDefaults() {
        getParameters().setBackColor(Color.WHITE);
        getParameters().setRotationAngle(0.0f);

        // The border defaults to 0-point width, black, solid and hidden. It is drawn only once the
        // caller makes it visible.
        getParameters().getBorder().setWidth(UnitConverter.of(0.0f, GraphicsUnit.POINT));
        getParameters().getBorder().setColor(Color.BLACK);
        getParameters().getBorder().setDashStyle(BorderDashStyle.SOLID);
        getParameters().getBorder().setVisible(false);

        // Both captions start hidden with empty text, so they take no part in the output until a
        // caller sets them.
        getParameters().getCaptionAbove().setTextColor(Color.BLACK);
        getParameters().getCaptionAbove().setText("");
        getParameters().getCaptionAbove().setAlignment(StringAlignment.CENTER);
        getParameters().getCaptionAbove().setVisible(false);
        getParameters().getCaptionAbove().setFont(FontUnitFactory.createFontUnit("Arial", 8.0f, GraphicsUnit.POINT, 96.0f, 0));
        // The above caption gets 5 points of padding on top, left and right and none at the
        // bottom. The below caption mirrors this, with 5 points at the bottom and none on top.
        getParameters().getCaptionAbove().getPadding().setTop(UnitConverter.of(5.0f, GraphicsUnit.POINT));
        getParameters().getCaptionAbove().getPadding().setBottom(UnitConverter.of(0.0f, GraphicsUnit.POINT));
        getParameters().getCaptionAbove().getPadding().setLeft(UnitConverter.of(5.0f, GraphicsUnit.POINT));
        getParameters().getCaptionAbove().getPadding().setRight(UnitConverter.of(5.0f, GraphicsUnit.POINT));

        getParameters().getCaptionBelow().setTextColor(Color.BLACK);
        getParameters().getCaptionBelow().setText("");
        getParameters().getCaptionBelow().setAlignment(StringAlignment.CENTER);
        getParameters().getCaptionBelow().setVisible(false);
        getParameters().getCaptionBelow().setFont(FontUnitFactory.createFontUnit("Arial", 8.0f, GraphicsUnit.POINT, 96.0f, 0));
        getParameters().getCaptionBelow().getPadding().setTop(UnitConverter.of(0.0f, GraphicsUnit.POINT));
        getParameters().getCaptionBelow().getPadding().setBottom(UnitConverter.of(5.0f, GraphicsUnit.POINT));
        getParameters().getCaptionBelow().getPadding().setLeft(UnitConverter.of(5.0f, GraphicsUnit.POINT));
        getParameters().getCaptionBelow().getPadding().setRight(UnitConverter.of(5.0f, GraphicsUnit.POINT));

        // This literal is replaced when the sample code text is applied further down.
        getParameters().getBarcode().setCodeText("0123456789");
        getParameters().getBarcode().setForeColor(Color.BLACK);
        getParameters().getBarcode().getPadding().setLeft(UnitConverter.of(5.0f, GraphicsUnit.POINT));
        getParameters().getBarcode().getPadding().setRight(UnitConverter.of(5.0f, GraphicsUnit.POINT));
        getParameters().getBarcode().getPadding().setTop(UnitConverter.of(5.0f, GraphicsUnit.POINT));
        getParameters().getBarcode().getPadding().setBottom(UnitConverter.of(5.0f, GraphicsUnit.POINT));

        // The code text font is 5-point Arial, smaller than the 8-point caption fonts, and the
        // code text sits below the bars until the sample's location is applied.
        getParameters().getBarcode().getCodeTextParameters().setFont(FontUnitFactory.createFontUnit("Arial", 5.0f, GraphicsUnit.POINT, 96.0f, 0));
        getParameters().getBarcode().getCodeTextParameters().setAlignment(StringAlignment.CENTER);
        getParameters().getBarcode().getCodeTextParameters().setSpace(UnitConverter.of(0.0f, GraphicsUnit.POINT));
        getParameters().getBarcode().getCodeTextParameters().setColor(Color.BLACK);
        getParameters().getBarcode().getCodeTextParameters().setLocation(CodeLocation.BELOW);
        getParameters().getBarcode().getCodeTextParameters().setFontMode(FontMode.AUTO);
        getParameters().getBarcode().getCodeTextParameters().setFontSizeXDimAutoRatio(9);

        getParameters().getBarcode().getITF().setItfBorderThickness(UnitConverter.of(12.0f, GraphicsUnit.POINT));
        getParameters().getBarcode().getITF().setItfBorderType(ITF14BorderType.BAR);
        getParameters().getBarcode().getITF().setQuietZoneCoef(10);

        // The zero-point supplement spaces and short bar heights are placeholders until the caller
        // sets them. prepare copies them as they stand.
        getParameters().getBarcode().getCoupon().setSupplementSpace(UnitConverter.of(0.0f, GraphicsUnit.POINT));
        getParameters().getBarcode().getSupplement().setSupplementSpace(UnitConverter.of(0.0f, GraphicsUnit.POINT));
        getParameters().getBarcode().getAustralianPost().setAustralianPostShortBarHeight(UnitConverter.of(0.0f, GraphicsUnit.POINT));
        getParameters().getBarcode().getPostal().setPostalShortBarHeight(UnitConverter.of(0.0f, GraphicsUnit.POINT));

        // A separate generator of the same type serves only as a source of type-specific defaults:
        // code text, X dimension, bar height, image size, code text location, QR ECI encoding, the
        // aspect ratios and the Code16K quiet zones.
        com.aspose.barcode.generation.BaseGenerationParameters sample = new com.aspose.barcode.generation.BarcodeGenerator(getParameters().getBarcode().getBarcodeType()).getParameters();
        getParameters().getBarcode().setCodeText(sample.getBarcode().getCodeText());
        getParameters().getBarcode().setXDimension(new Unit(sample.getBarcode().getXDimension()));
        getParameters().getBarcode().setBarHeight(new Unit(sample.getBarcode().getBarHeight()));
        // The sample's image width and height become the v3 barcode width and height. prepare
        // later converts these to pixels and passes them back as the image size.
        getParameters().getBarcode().setBarCodeWidth(new Unit(sample.getImageWidth()));
        getParameters().getBarcode().setBarCodeHeight(new Unit(sample.getImageHeight()));
        getParameters().getBarcode().getCodeTextParameters().setLocation(sample.getBarcode().getCodeTextParameters().getLocation());
        getParameters().getBarcode().getQR().setQrECIEncoding(sample.getBarcode().getQR().getECIEncoding());
        getParameters().getBarcode().getAztec().setAspectRatio(sample.getBarcode().getAztec().getAspectRatio());
        getParameters().getBarcode().getMaxiCode().setAspectRatio(sample.getBarcode().getMaxiCode().getAspectRatio());
        getParameters().getBarcode().getQR().setAspectRatio(sample.getBarcode().getQR().getAspectRatio());
        getParameters().getBarcode().getPdf417().setAspectRatio(sample.getBarcode().getPdf417().getAspectRatio());
        getParameters().getBarcode().getDotCode().setAspectRatio(sample.getBarcode().getDotCode().getAspectRatio());
        getParameters().getBarcode().getCode16K().setAspectRatio(sample.getBarcode().getCode16K().getAspectRatio());
        getParameters().getBarcode().getCode16K().setQuietZoneLeftCoef(sample.getBarcode().getCode16K().getQuietZoneLeftCoef());
        getParameters().getBarcode().getCode16K().setQuietZoneRightCoef(sample.getBarcode().getCode16K().getQuietZoneRightCoef());
        getParameters().getBarcode().getDataMatrix().setAspectRatio(sample.getBarcode().getDataMatrix().getAspectRatio());
        getParameters().getBarcode().getCodablock().setAspectRatio(sample.getBarcode().getCodablock().getAspectRatio());
        getParameters().getBarcode().getDataBar().setAspectRatio(sample.getBarcode().getDataBar().getAspectRatio());

        // These literals come after the sample step, so the sample cannot override the
        // wide-to-narrow ratio, filled bars or auto-size mode.
        getParameters().getBarcode().setWideNarrowRatio(3.0f);
        getParameters().getBarcode().setFilledBars(true);
        getParameters().getBarcode().setAutoSizeMode(AutoSizeMode.NONE);

        getParameters().getBarcode().getAztec().setAztecSymbolMode(AztecSymbolMode.AUTO);

        getParameters().getBarcode().getCodabar().setCodabarChecksumMode(CodabarChecksumMode.MOD_16);
        // The Codabar start and stop symbols are both stored as the short code of the character
        // 'A'.
        getParameters().getBarcode().getCodabar().setCodabarStartSymbol((short) 'A');
        getParameters().getBarcode().getCodabar().setCodabarStopSymbol((short) 'A');

        getParameters().getBarcode().getDotCode().setDotCodeMask(-1);

        getParameters().getBarcode().getDataMatrix().setDataMatrixEcc(DataMatrixEccType.ECC_200);
        getParameters().getBarcode().getDataMatrix().setDataMatrixEncodeMode(DataMatrixEncodeMode.AUTO);
        getParameters().getBarcode().getPdf417().setPdf417CompactionMode(Pdf417CompactionMode.AUTO);

        getParameters().getBarcode().getQR().setQrEncodeMode(QREncodeMode.AUTO);
        getParameters().getBarcode().getQR().setQrVersion(QRVersion.AUTO);
        getParameters().getBarcode().getQR().setQrEncodeType(QREncodeType.FORCE_QR);

        // The top-level resolution is set here and copied to every built generator by prepare.
        getParameters().setResolution(96.0f);

        // Validators are attached last, once every default Unit is in place. Each one is set on
        // the Unit object its field holds now and carries a label naming that field.
        getParameters().getCaptionAbove().getPadding().getTop().setValidator(new NonNegativeValidator("CaptionAbove.Padding.Top"));
        getParameters().getCaptionAbove().getPadding().getRight().setValidator(new NonNegativeValidator("CaptionAbove.Padding.Right"));
        getParameters().getCaptionAbove().getPadding().getLeft().setValidator(new NonNegativeValidator("CaptionAbove.Padding.Left"));
        getParameters().getCaptionAbove().getPadding().getBottom().setValidator(new NonNegativeValidator("CaptionAbove.Padding.Bottom"));

        getParameters().getCaptionBelow().getPadding().getTop().setValidator(new NonNegativeValidator("CaptionBelow.Padding.Top"));
        getParameters().getCaptionBelow().getPadding().getRight().setValidator(new NonNegativeValidator("CaptionBelow.Padding.Right"));
        getParameters().getCaptionBelow().getPadding().getLeft().setValidator(new NonNegativeValidator("CaptionBelow.Padding.Left"));
        getParameters().getCaptionBelow().getPadding().getBottom().setValidator(new NonNegativeValidator("CaptionBelow.Padding.Bottom"));

        getParameters().getBorder().getWidth().setValidator(new NonNegativeValidator("Border.Width"));

        // Bar height, X dimension, barcode size, short bar heights and ITF border thickness use
        // PositiveValidator, while paddings and border width use NonNegativeValidator.
        getParameters().getBarcode().getBarHeight().setValidator(new com.aspose.barcode.internal.generationhelpers.PositiveValidator("BarHeight"));
        getParameters().getBarcode().getXDimension().setValidator(new com.aspose.barcode.internal.generationhelpers.PositiveValidator("XDimension"));
        getParameters().getBarcode().getBarCodeWidth().setValidator(new com.aspose.barcode.internal.generationhelpers.PositiveValidator("BarCodeWidth"));
        getParameters().getBarcode().getBarCodeHeight().setValidator(new com.aspose.barcode.internal.generationhelpers.PositiveValidator("BarCodeHeight"));
        getParameters().getBarcode().getAustralianPost().getAustralianPostShortBarHeight().setValidator(new com.aspose.barcode.internal.generationhelpers.PositiveValidator("AustralianPostShortBarHeight"));
        getParameters().getBarcode().getPostal().getPostalShortBarHeight().setValidator(new com.aspose.barcode.internal.generationhelpers.PositiveValidator("PostalShortBarHeight"));
        getParameters().getBarcode().getITF().getItfBorderThickness().setValidator(new com.aspose.barcode.internal.generationhelpers.PositiveValidator("BarCodeWidth"));
    }

    /**
     * Releases only the generator built by the last generate or save. Earlier ones were already
     * replaced in the field.
     */
    public void dispose() {
        releaseGraphics();
    }

    private void releaseGraphics() {
        // Before any generate or save call, graphics is still null and there is nothing to
        // release.
        if (graphics != null) {
            graphics.dispose();
        }
    }
}
