/*
 * Turns one mutable BaseGenerationParameters object into a barcode image, and saves or loads those
 * parameters as XML. Construction fills the parameters with defaults, applies a preset for the
 * barcode type, then attaches range validators. Callers then adjust the parameters and code text
 * before rendering. Each render goes through createRenderer, which runs the license check, builds
 * a fresh TextLayout2 kept in renderContext, and assembles a BarcodeImageGenerator from two
 * caption renderers and a type-specific encoder. The image comes back as a BufferedImage or is
 * written to a stream or file, and dispose releases the render context held at that moment.
 */
package com.aspose.barcode.generation;

import com.aspose.barcode.InvalidCodeException;
import com.aspose.barcode.barcoderecognition.CustomerInformationInterpretingType;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing5.Flag;
import com.aspose.barcode.internal.drawing5.ImageFormatParser;
import com.aspose.barcode.internal.encoding2.BarcodeBuilder;
import com.aspose.barcode.internal.generationhelpers.NonNegativeValidator;
import com.aspose.barcode.internal.generationhelpers.PositiveValidator;
import com.aspose.barcode.internal.util.Holder;
import com.aspose.barcode.internal.imaging.BitmapFilter;
import com.aspose.barcode.internal.imaging.ImageFilter;
import com.aspose.barcode.internal.layout3.CaptionRenderer;
import com.aspose.barcode.internal.stages.LicensingStage;
import com.aspose.barcode.internal.licensing.MaskedString;
import com.aspose.barcode.internal.licensing.TypeNames;
import com.aspose.barcode.internal.ms.System.Text.DecoderFallback;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.ms.System.Text.EncoderFallback;
import com.aspose.barcode.internal.ms.System.Text.EncoderFallbackException;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.presets.SampleSetupFactory;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.io.PathUtil;
import com.aspose.barcode.internal.text.TextLayout2;
import com.aspose.barcode.internal.xmlparameters.BarcodeGeneratorSerializer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.time.Instant;
import java.time.ZoneId;

/**
 * Public entry point that holds every generation setting in one parameters object and builds a new
 * renderer from it on each image request.
 */
public final class BarcodeGenerator
{
  /**
   * The single settings object: the getter hands out this same instance, so any change made
   * through getParameters() is seen by the next render and by XML export.
   */
  private BaseGenerationParameters parameters = new BaseGenerationParameters();
  /**
   * Text layout context used by the current renderer; each createRenderer call replaces it, and
   * dispose releases whichever one is stored when it runs.
   */
  private TextLayout2 renderContext;
  /**
   * Flag exposed through the package-private accessors at the bottom; no code in this class sets
   * or reads it on its own.
   */
  private boolean initialized;

  public BaseGenerationParameters getParameters()
  {
    return this.parameters;
  }

  public BaseEncodeType getBarcodeType()
  {
    return this.getParameters().getBarcode().getBarcodeType();
  }

  /**
   * A type equal by reference (==) to the current one returns at once, so the caller's tweaks are
   * not overwritten. A new type is stored and then the type's preset is applied to the whole
   * parameters object, which may replace values set earlier.
   */
  public void setBarcodeType(BaseEncodeType value)
  {
    if (this.getParameters().getBarcode().getBarcodeType() == value)
      return;
    this.getParameters().getBarcode().setBarcodeType(value);
    SampleSetupFactory.createSetup(this.getParameters().getBarcode().getBarcodeType())
        .apply(this.getParameters());
  }

  public String getCodeText()
  {
    return this.getParameters().getBarcode().getCodeText();
  }

  public void setCodeText(String value)
  {
    this.getParameters().getBarcode().setCodeText(value);
  }

  /**
   * The type is stored before initDefaults because the defaults read it: the QR error level choice
   * and the preset both depend on the barcode type present at that point.
   */
  public BarcodeGenerator(BaseEncodeType type)
  {
    this.getParameters().getBarcode().setBarcodeType(type);
    this.initDefaults();
  }

  /**
   * Sets no type before initDefaults, so the defaults and the preset use the type the fresh
   * parameters object starts with.
   */
  BarcodeGenerator()
  {
    this.initDefaults();
  }

  /**
   * The code text is set after this(type) has run initDefaults, so it replaces the default text
   * "0123456789".
   */
  public BarcodeGenerator(BaseEncodeType type, String codeText)
  {
    this(type);
    this.getParameters().getBarcode().setCodeText(codeText);
  }

  /**
   * Each byte passes through BitUtil.convert with argument 6, and the pieces are joined in order
   * into the code text. An empty array yields an empty code text, and a null array throws
   * NullPointerException in the for-each loop.
   */
  public void setCodeText(byte[] codeBytes)
  {
    StringBuilder stringBuilder = new StringBuilder();
    for (byte codeByte : codeBytes)
      stringBuilder.append(BitUtil.convert(Byte.valueOf(codeByte), 6));
    this.setCodeText(stringBuilder.toString());
  }

  /**
   * Same as the three-argument overload with insertBOM set to true, so the encoding's preamble
   * bytes are placed before the text bytes.
   */
  public void setCodeText(String codeText, Charset encoding)
  {
    this.setCodeText(codeText, encoding, true);
  }

  /**
   * Encodes codeText with the given charset, optionally puts the charset's preamble in front, then
   * turns every byte into text with the same BitUtil.convert step as the byte[] overload and
   * stores the result as code text. If the charset has an empty preamble, insertBOM has no effect.
   */
  public void setCodeText(String codeText, Charset encoding, boolean insertBOM)
  {
    // The encoding is rebuilt from the Java charset's code page with exception fallbacks, so a
    // character the charset cannot represent throws instead of being silently replaced.
    Encoding encoding1 = Encoding.getEncoding(Encoding.fromJava(encoding).getCodePage(),
        EncoderFallback.getExceptionFallback(), DecoderFallback.getExceptionFallback());
    byte[] bytes;
    try
    {
      bytes = encoding1.getBytes(codeText);
    }
    catch (EncoderFallbackException ex)
    {
      // The encoder failure becomes an InvalidCodeException whose message names both the text and
      // the charset's body name, and the code text is left unchanged.
      throw new InvalidCodeException(StringUtil.format(
          "String \"{0}\" cannot be encoded with selected {1} encoding.",
          new Object[]
              { codeText, Encoding.fromJava(encoding).getBodyName() }));
    }
    StringBuilder stringBuilder = new StringBuilder();
    // Preamble bytes come first so they precede the text bytes in the resulting code text.
    if (insertBOM)
    {
      byte[] preamble = encoding1.getPreamble();
      for (byte preambleByte : preamble)
        stringBuilder.append(BitUtil.convert(Byte.valueOf(preambleByte), 6));
    }
    // Text bytes use the same per-byte conversion as the preamble, so the code text is one
    // continuous converted sequence.
    for (byte textByte : bytes)
      stringBuilder.append(BitUtil.convert(Byte.valueOf(textByte), 6));
    this.setCodeText(stringBuilder.toString());
  }

  /**
   * Each call builds a new renderer, which also re-runs the license check. The bitmap is rendered,
   * passed through BitmapFilter, and only then converted to a BufferedImage.
   */
  public BufferedImage generateBarCodeImage()
  {
    BarcodeImageGenerator bitmapRenderer = this.createRenderer(this.getParameters());
    BitmapImage bitmap = bitmapRenderer.render();
    new BitmapFilter(bitmap).apply();
    return BitmapImage.toBufferedImage(bitmap);
  }

  /**
   * Renders into an in-memory buffer first and then copies the whole result to the caller's stream
   * in one write. The caller's stream is flushed and closed here, so nothing more can be written
   * to it afterwards.
   */
  public void save(OutputStream stream, BarCodeImageFormat format) throws IOException
  {
    BarcodeImageGenerator bitmapRenderer = this.createRenderer(this.getParameters());
    ByteStream memoryBuffer = new ByteBuffer2();
    // The filter is bound to the memory buffer before rendering; its apply call runs only after
    // the bytes have been written to the caller's stream and that stream has been closed.
    ImageFilter imageFilter = new ImageFilter(memoryBuffer);
    // Rewinding before the save makes the renderer write from the start of the buffer.
    memoryBuffer.setPosition(0L);
    bitmapRenderer.save(memoryBuffer, format);
    // Rewound again after writing so the read below starts at the first image byte.
    memoryBuffer.setPosition(0L);
    // The byte array is sized from the buffer's length, so it holds exactly what the renderer
    // wrote.
    int count = (int) memoryBuffer.getLength();

    byte[] buffer = new byte[count];
    memoryBuffer.read(buffer, 0, count);
    stream.write(buffer, 0, count);
    stream.flush();
    stream.close();
    imageFilter.apply();
  }

  public void save(String outputPath, BarCodeImageFormat format) throws IOException
  {
    // The stream overload closes the file stream; it is closed here too, in case the save throws.
    try (FileOutputStream stream = new FileOutputStream(outputPath))
    {
      this.save(stream, format);
    }
  }

  /**
   * The image format comes from the file name's extension alone, through ImageFormatParser, and
   * the file content plays no part in it.
   */
  public void save(String outputPath) throws IOException
  {
    String extension = PathUtil.getExtension(outputPath);
    BarCodeImageFormat fmt = ImageFormatParser.parseImageFormat(extension);
    this.save(outputPath, fmt);
  }

  /**
   * Reports failure through the serializer's boolean result rather than by throwing.
   */
  public boolean exportToXml(String outputPath)
  {
    BarcodeGeneratorSerializer serializer = new BarcodeGeneratorSerializer(this);
    return serializer.trySerializeToFile(outputPath);
  }

  /**
   * Serializes into memory first and writes the produced bytes whatever the result flag says, then
   * returns that flag. Unlike the image save, it leaves outputXml open.
   */
  public boolean exportToXml(OutputStream outputXml) throws IOException
  {
    BarcodeGeneratorSerializer serializer = new BarcodeGeneratorSerializer(this);
    ByteBuffer2 memoryBuffer = new ByteBuffer2();
    boolean result = serializer.trySerialize(memoryBuffer);
    byte[] bytes = memoryBuffer.toArray();
    outputXml.write(bytes);
    return result;
  }

  /**
   * Starts from a full CODE_39 generator, with defaults, preset and validators, which the
   * deserializer then modifies in place from the file.
   */
  public static BarcodeGenerator importFromXml(String inputPath)
  {
    BarcodeGenerator generator = new BarcodeGenerator(EncodeTypes.CODE_39);
    BarcodeGeneratorSerializer serializer = new BarcodeGeneratorSerializer(generator);
    serializer.deserializeFromFile(inputPath);
    return generator;
  }

  /**
   * The input stream is wrapped as a ByteStream before deserializing into a CODE_39 generator
   * built with full defaults.
   */
  public static BarcodeGenerator importFromXml(InputStream inputXml)
  {
    BarcodeGenerator generator = new BarcodeGenerator(EncodeTypes.CODE_39);
    BarcodeGeneratorSerializer serializer = new BarcodeGeneratorSerializer(generator);
    ByteStream byteStream = ByteStream.fromInputStream(inputXml);
    serializer.deserialize(byteStream);
    return generator;
  }

  /**
   * Order matters: the license check may put a text holder on the parameters before anything is
   * built. The new layout context, made from the current resolution and anti-alias setting, is
   * shared by both caption renderers and the barcode encoder, so captions and code text are laid
   * out with the same settings.
   */
  private BarcodeImageGenerator createRenderer(BaseGenerationParameters imageParameters)
  {
    applyLicense(imageParameters);
    this.renderContext = new TextLayout2(imageParameters.getResolution(),
        new Flag(imageParameters.getUseAntiAlias()));
    return new BarcodeImageGenerator(imageParameters,
        new CaptionRenderer(this.renderContext, imageParameters.getCaptionAbove()),
        new CaptionRenderer(this.renderContext, imageParameters.getCaptionBelow()),
        BarcodeBuilder.createGenerator(imageParameters.getBarcode(), this.renderContext));
  }

  /**
   * checkLicense fills the two holders as output values. Any stage other than Licensed, including
   * Unknown when it is left unchanged, copies the returned masked text into the parameters. When
   * the stage is Licensed, the parameters' existing text holder is left as it is.
   */
  private void applyLicense(BaseGenerationParameters imageParameters)
  {
    // Starts at Unknown, so a stage that checkLicense does not update counts as not licensed in
    // the test below.
    Holder<LicensingStage> isLicensed = new Holder<>(LicensingStage.Unknown);
    Holder<MaskedString> textHolder = new Holder<>(null);
    imageParameters.getWatermark().checkLicense(
        new Holder<String>(TypeNames.encodeName(imageParameters.getBarcode().getBarcodeType())), isLicensed,
        textHolder);
    if (LicensingStage.Licensed != isLicensed.value)
      imageParameters.setTextHolder(textHolder.value);
  }

  /**
   * Fills in plain defaults first, then applies the type preset so its values win, and attaches
   * validators last. Later changes to these Unit values are therefore checked against the
   * validators.
   */
  private void initDefaults()
  {
    this.getParameters().setBackColor(Color.WHITE);
    this.getParameters().setRotationAngle(0.0f);
    this.getParameters().setUseAntiAlias(true);
    // Default image size is 100 by 60 points, with a 15-point bar height and a 1-point X dimension
    // set just below.
    this.getParameters().setImageWidth(new Unit(100.0f, GraphicsUnit.POINT));
    this.getParameters().setImageHeight(new Unit(60.0f, GraphicsUnit.POINT));
    this.getParameters().getBarcode().setBarHeight(new Unit(15.0f, GraphicsUnit.POINT));
    this.getParameters().getBarcode().setXDimension(new Unit(1.0f, GraphicsUnit.POINT));
    this.getParameters().getBarcode().setThrowExceptionWhenCodeTextIncorrect(false);
    // A zero-width border that is hidden by default.
    this.getParameters().getBorder().setWidth(UnitConverter.of(0.0f, GraphicsUnit.POINT));
    this.getParameters().getBorder().setColor(Color.BLACK);
    this.getParameters().getBorder().setDashStyle(BorderDashStyle.SOLID);
    this.getParameters().getBorder().setVisible(false);
    this.getParameters().getBarcode().setChecksumEnabled(EnableChecksum.DEFAULT);
    this.getParameters().getBarcode().setChecksumAlwaysShow(false);
    this.getParameters().getCaptionAbove().setTextColor(Color.BLACK);
    // Both captions start empty and hidden; the caption above is padded at the top and sides, the
    // caption below at the bottom and sides.
    this.getParameters().getCaptionAbove().setText("");
    this.getParameters().getCaptionAbove().setAlignment(TextAlignment.CENTER);
    this.getParameters().getCaptionAbove().setVisible(false);
    this.getParameters().getCaptionAbove().setFont(new FontUnit("Arial", 8.0f, GraphicsUnit.POINT, 96.0f, 0));
    this.getParameters().getCaptionAbove().getPadding().setTop(UnitConverter.of(5.0f, GraphicsUnit.POINT));
    this.getParameters().getCaptionAbove().getPadding().setBottom(UnitConverter.of(0.0f, GraphicsUnit.POINT));
    this.getParameters().getCaptionAbove().getPadding().setLeft(UnitConverter.of(5.0f, GraphicsUnit.POINT));
    this.getParameters().getCaptionAbove().getPadding().setRight(UnitConverter.of(5.0f, GraphicsUnit.POINT));
    this.getParameters().getCaptionBelow().setTextColor(Color.BLACK);
    this.getParameters().getCaptionBelow().setText("");
    this.getParameters().getCaptionBelow().setAlignment(TextAlignment.CENTER);
    this.getParameters().getCaptionBelow().setVisible(false);
    this.getParameters().getCaptionBelow().setFont(new FontUnit("Arial", 8.0f, GraphicsUnit.POINT, 96.0f, 0));
    this.getParameters().getCaptionBelow().getPadding().setTop(UnitConverter.of(0.0f, GraphicsUnit.POINT));
    this.getParameters().getCaptionBelow().getPadding().setBottom(UnitConverter.of(5.0f, GraphicsUnit.POINT));
    this.getParameters().getCaptionBelow().getPadding().setLeft(UnitConverter.of(5.0f, GraphicsUnit.POINT));
    this.getParameters().getCaptionBelow().getPadding().setRight(UnitConverter.of(5.0f, GraphicsUnit.POINT));
    // Default code text, which the (type, codeText) constructor overwrites.
    this.getParameters().getBarcode().setCodeText("0123456789");
    this.getParameters().getBarcode().getCodeTextParameters().setLocation(CodeLocation.BELOW);
    this.getParameters().getBarcode().getCodeTextParameters().setFontMode(FontMode.AUTO);
    this.getParameters().getBarcode().getCodeTextParameters().setSpace(new Unit(2.0f, GraphicsUnit.POINT));
    this.getParameters().getBarcode().setBarColor(Color.BLACK);
    this.getParameters().getBarcode().setBarWidthReduction(UnitConverter.of(0.0f, GraphicsUnit.POINT));
    this.getParameters().getBarcode().getPadding().setLeft(UnitConverter.of(5.0f, GraphicsUnit.POINT));
    this.getParameters().getBarcode().getPadding().setRight(UnitConverter.of(5.0f, GraphicsUnit.POINT));
    this.getParameters().getBarcode().getPadding().setTop(UnitConverter.of(5.0f, GraphicsUnit.POINT));
    this.getParameters().getBarcode().getPadding().setBottom(UnitConverter.of(5.0f, GraphicsUnit.POINT));
    this.getParameters().getBarcode().getITF().setBorderThickness(UnitConverter.of(12.0f, GraphicsUnit.POINT));
    this.getParameters().getBarcode().getITF().setBorderType(ITF14BorderType.BAR);
    this.getParameters().getBarcode().getITF().setQuietZoneCoef(10);
    this.getParameters().getBarcode().getCode16K().setQuietZoneLeftCoef(10);
    this.getParameters().getBarcode().getCode16K().setQuietZoneRightCoef(1);
    this.getParameters().getBarcode().getCode16K().setAspectRatio(8f);
    this.getParameters().getBarcode().getCoupon()
        .setSupplementSpace(UnitConverter.of(10.0f, GraphicsUnit.POINT));
    this.getParameters().getBarcode().getSupplement()
        .setSupplementSpace(UnitConverter.of(10.0f, GraphicsUnit.POINT));
    this.getParameters().getBarcode().getAustralianPost()
        .setShortBarHeight(new Unit(0.0f, GraphicsUnit.POINT));
    this.getParameters().getBarcode().getPostal()
        .setShortBarHeight(new Unit(0.0f, GraphicsUnit.POINT));
    this.getParameters().getBarcode().getAztec().setAspectRatio(1.0f);
    this.getParameters().getBarcode().getMaxiCode()
        .setAspectRatio(0.8660258f);
    this.getParameters().getBarcode().getQR().setAspectRatio(1.0f);
    this.getParameters().getBarcode().getDotCode().setAspectRatio(1.0f);
    this.getParameters().getBarcode().getDataMatrix().setAspectRatio(1.0f);
    this.getParameters().getBarcode().getCodablock().setAspectRatio(1.0f);
    this.getParameters().getBarcode().getDataBar().setAspectRatio(1.0f);
    // Resolution is taken from the shared UnitConverter default, and the TextLayout2 built in
    // createRenderer reads it.
    this.getParameters().setResolution(UnitConverter.defaultResolution);
    this.getParameters().getBarcode().getSupplement().setSupplementData("");
    this.getParameters().getBarcode().getMaxiCode().setMode(4);
    this.getParameters().getBarcode().getMaxiCode().setStructuredAppendModeBarcodeId(0);
    this.getParameters().getBarcode().getMaxiCode().setStructuredAppendModeBarcodesCount(-1);
    this.getParameters().getBarcode().getMaxiCode().setEncodeMode(MaxiCodeEncodeMode.AUTO);
    this.getParameters().getBarcode().getMaxiCode().setECIEncoding(26);
    this.getParameters().getBarcode().getPdf417()
        .setPdf417CompactionMode(Pdf417CompactionMode.AUTO);
    this.getParameters().getBarcode().getPdf417().setPdf417MacroFileName("");
    this.getParameters().getBarcode().getPdf417().setMacroPdf417FileName("");
    // The epoch is converted at the UTC zone, so the default timestamp does not depend on the
    // JVM's default time zone.
    this.getParameters().getBarcode().getPdf417()
        .setMacroPdf417TimeStamp(
            Instant.EPOCH.atZone(ZoneId.of("UTC"))
            .toLocalDateTime()); // 01.01.1970 00:00
    this.getParameters().getBarcode().getPdf417().setMacroPdf417Sender("");
    this.getParameters().getBarcode().getPdf417().setMacroPdf417Addressee("");
    this.getParameters().getBarcode().getPdf417().setMacroPdf417FileID(-1);
    this.getParameters().getBarcode().getPdf417().setMacroPdf417SegmentID(0);
    this.getParameters().getBarcode().getPdf417().setMacroPdf417SegmentsCount(0);
    this.getParameters().getBarcode().getPdf417()
        .setMacroPdf417Terminator(Pdf417MacroTerminator.AUTO);
    // PDF417 starts at error level 2 with an aspect ratio of 3, and 0 for both rows and columns.
    this.getParameters().getBarcode().getPdf417().setErrorLevel(Pdf417ErrorLevel.LEVEL_2);
    this.getParameters().getBarcode().getPdf417().setTruncate(false);
    this.getParameters().getBarcode().getPdf417().setAspectRatio(3.0f);
    this.getParameters().getBarcode().getPdf417().setColumns(0);
    this.getParameters().getBarcode().getPdf417().setRows(0);
    this.getParameters().getBarcode().getPdf417().setMacroPdf417Checksum(0);
    this.getParameters().getBarcode().getPdf417().setECIEncoding(26);
    this.getParameters().getBarcode().getPdf417().setMacroPdf417ECIEncoding(26);
    this.getParameters().getBarcode().getPdf417().setReaderInitialization(false);
    this.getParameters().getBarcode().getPdf417().setMacroCharacters(MacroCharacter.NONE);
    this.getParameters().getBarcode().getPdf417().setLinked(false);
    this.getParameters().getBarcode().getPdf417().setCode128Emulation(false);
    // The GS1 composite defaults to an EAN-8 linear part with an automatically chosen 2D part.
    this.getParameters().getBarcode().getGS1CompositeBar()
        .setLinearComponentType(EncodeTypes.EAN_8);
    this.getParameters().getBarcode().getGS1CompositeBar()
        .setTwoDComponentType(TwoDComponentType.AUTO);
    this.getParameters().getBarcode().getGS1CompositeBar().setAllowOnlyGS1Encoding(true);
    this.getParameters().getBarcode().setWideNarrowRatio(3.0f);
    this.getParameters().getBarcode().setFilledBars(true);
    this.getParameters().setAutoSizeMode(AutoSizeMode.NONE);
    this.getParameters().getBarcode().getAustralianPost()
        .setEncodingTable(CustomerInformationInterpretingType.C_TABLE);
    this.getParameters().getBarcode().getAztec().setSymbolMode(AztecSymbolMode.AUTO);
    this.getParameters().getBarcode().getAztec().setErrorLevel(23);
    this.getParameters().getBarcode().getAztec().setEncodeMode(AztecEncodeMode.AUTO);
    this.getParameters().getBarcode().getAztec().setECIEncoding(26);
    this.getParameters().getBarcode().getAztec().setStructuredAppendBarcodeId(0);
    this.getParameters().getBarcode().getAztec().setStructuredAppendBarcodesCount(0);
    this.getParameters().getBarcode().getAztec()
        .setStructuredAppendFileId(StringUtil.empty);
    this.getParameters().getBarcode().getAztec().setReaderInitialization(false);
    this.getParameters().getBarcode().getAztec().setLayersCount(0);
    this.getParameters().getBarcode().getCodabar().setChecksumMode(CodabarChecksumMode.MOD_16);
    this.getParameters().getBarcode().getCodabar().setStartSymbol((short) 65);
    this.getParameters().getBarcode().getCodabar().setStopSymbol((short) 65);
    this.getParameters().getBarcode().getDotCode().setStructuredAppendModeBarcodeId(-1);
    this.getParameters().getBarcode().getDotCode().setStructuredAppendModeBarcodesCount(-1);
    this.getParameters().getBarcode().getDotCode().setEncodeMode(DotCodeEncodeMode.AUTO);
    this.getParameters().getBarcode().getDotCode().setECIEncoding(26);
    this.getParameters().getBarcode().getDotCode().setReaderInitialization(false);
    this.getParameters().getBarcode().getDotCode().setRows(-1);
    this.getParameters().getBarcode().getDotCode().setColumns(-1);
    this.getParameters().getBarcode().getDataMatrix().setEccType(DataMatrixEccType.ECC_200);
    this.getParameters().getBarcode().getDataMatrix()
        .setEncodeMode(DataMatrixEncodeMode.AUTO);
    this.getParameters().getBarcode().getDataMatrix().setStructuredAppendBarcodeId(0);
    this.getParameters().getBarcode().getDataMatrix().setStructuredAppendBarcodesCount(0);
    this.getParameters().getBarcode().getDataMatrix().setStructuredAppendFileId(0);
    this.getParameters().getBarcode().getDataMatrix().setECIEncoding(26);
    this.getParameters().getBarcode().getDataMatrix().setVersion(DataMatrixVersion.AUTO);
    this.getParameters().getBarcode().getDataMatrix().setReaderProgramming(false);
    this.getParameters().getBarcode().getQR().setEncodeMode(QREncodeMode.AUTO);
    this.getParameters().getBarcode().getQR().setVersion(QRVersion.AUTO);
    this.getParameters().getBarcode().getQR().setMicroQRVersion(MicroQRVersion.AUTO);
    this.getParameters().getBarcode().getQR().setRectMicroQrVersion(RectMicroQRVersion.AUTO);
    this.getParameters().getBarcode().getQR().setQrEncodeType(QREncodeType.FORCE_QR);
    this.getParameters().getBarcode().getQR().setECIEncoding(26);
    // The QR error level depends on the type at construction: RECT_MICRO_QR gets LEVEL_M and any
    // other type gets LEVEL_L. setBarcodeType later re-runs only the preset, not this line.
    this.getParameters().getBarcode().getQR()
        .setErrorLevel(
            this.getParameters().getBarcode().getBarcodeType() == EncodeTypes.RECT_MICRO_QR
                ? QRErrorLevel.LEVEL_M
                : QRErrorLevel.LEVEL_L);
    this.getParameters().getBarcode().getHanXin().setErrorLevel(HanXinErrorLevel.L1);
    this.getParameters().getBarcode().getHanXin().setVersion(HanXinVersion.AUTO);
    this.getParameters().getBarcode().getHanXin().setEncodeMode(HanXinEncodeMode.AUTO);
    this.getParameters().getBarcode().getHanXin().setECIEncoding(26);
    // The preset for the chosen type runs after all the generic defaults above, so any value it
    // sets overrides them.
    SampleSetupFactory.createSetup(this.getParameters().getBarcode().getBarcodeType())
        .apply(this.getParameters());
    // All eight caption padding sides must stay non-negative; each validator carries the dotted
    // property name used to identify the field.
    this.getParameters().getCaptionAbove().getPadding().getTop()
        .setValidator(new NonNegativeValidator("CaptionAbove.Padding.Top"));
    this.getParameters().getCaptionAbove().getPadding().getRight()
        .setValidator(new NonNegativeValidator("CaptionAbove.Padding.Right"));
    this.getParameters().getCaptionAbove().getPadding().getLeft()
        .setValidator(new NonNegativeValidator("CaptionAbove.Padding.Left"));
    this.getParameters().getCaptionAbove().getPadding().getBottom()
        .setValidator(new NonNegativeValidator("CaptionAbove.Padding.Bottom"));
    this.getParameters().getCaptionBelow().getPadding().getTop()
        .setValidator(new NonNegativeValidator("CaptionBelow.Padding.Top"));
    this.getParameters().getCaptionBelow().getPadding().getRight()
        .setValidator(new NonNegativeValidator("CaptionBelow.Padding.Right"));
    this.getParameters().getCaptionBelow().getPadding().getLeft()
        .setValidator(new NonNegativeValidator("CaptionBelow.Padding.Left"));
    this.getParameters().getCaptionBelow().getPadding().getBottom()
        .setValidator(new NonNegativeValidator("CaptionBelow.Padding.Bottom"));
    // Border width may be zero but not negative.
    this.getParameters().getBorder().getWidth()
        .setValidator(new NonNegativeValidator("Border.Width"));
    // Bar height and X dimension must be strictly positive, unlike the paddings, which may be
    // zero.
    this.getParameters().getBarcode().getBarHeight()
        .setValidator(new PositiveValidator("BarHeight"));
    this.getParameters().getBarcode().getXDimension()
        .setValidator(new PositiveValidator("XDimension"));
    // Image width and height must be strictly positive.
    this.getParameters().getImageWidth().setValidator(new PositiveValidator("BarCodeWidth"));
    this.getParameters().getImageHeight().setValidator(new PositiveValidator("BarCodeHeight"));
    // Short bar heights for Postal and Australian Post may be zero, which is their default above.
    this.getParameters().getBarcode().getPostal().getShortBarHeight()
        .setValidator(new NonNegativeValidator("ShortBarHeight"));
    this.getParameters().getBarcode().getAustralianPost().getShortBarHeight()
        .setValidator(new NonNegativeValidator("ShortBarHeight"));
    // Bar width reduction may be zero, its default, but not negative.
    this.getParameters().getBarcode().getBarWidthReduction()
        .setValidator(new NonNegativeValidator("BarWidthReduction"));
    // The ITF border thickness must be strictly positive; its default of 12 points meets this.
    this.getParameters().getBarcode().getITF().getBorderThickness()
        .setValidator(new PositiveValidator("BarCodeWidth"));
  }

  /**
   * Does nothing before the first render, because renderContext is still null until createRenderer
   * assigns it.
   */
  public void dispose()
  {
    this.releaseRenderContext();
  }

  private void releaseRenderContext()
  {
    if (this.renderContext != null)
      this.renderContext.dispose();
  }

  /**
   * Package-private accessors for the initialized flag; this class neither sets nor reads it on
   * its own.
   */
  boolean getInitialized()
  {
    return this.initialized;
  }

  void setInitialized(boolean value)
  {
    this.initialized = value;
  }
}
