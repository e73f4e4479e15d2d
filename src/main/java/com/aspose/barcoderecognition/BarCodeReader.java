package com.aspose.barcoderecognition;

import com.aspose.barcode.barcoderecognition.BarCodeConfidence;
import com.aspose.barcode.barcoderecognition.BarCodeResult;
import com.aspose.barcode.barcoderecognition.ComplexBackgroundMode;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.InverseImageMode;
import com.aspose.barcode.barcoderecognition.MultiDecodeType;
import com.aspose.barcode.barcoderecognition.ProcessorSettings;
import com.aspose.barcode.barcoderecognition.QualitySettings;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.common.helpers.XmlSerializationHelper;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.ms.System.Drawing.RegionPoint;
import com.aspose.barcode.internal.mt.LicenseManager;
import com.aspose.barcode.internal.nnt.FileSystem;
import com.aspose.barcode.internal.stages.LicensingStage;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;

/**
 * Facade over a single recognition engine held in _readerImplementation; every getter and setter
 * here forwards to it, so the reader is unusable once dispose(true) has cleared that field.
 */
public class BarCodeReader
{
    /**
     * Returns value indicating whether a license is applied;
     * true if license file applied;
     * false otherwise.
     * 
     * @return The boolean.
     */
    public static boolean isLicensed()
    {
        return LicenseManager.getLicenseState() == LicensingStage.Licensed;
    }

    /**
     * Shared by all readers in the process, because it is static and the getter hands out the same
     * instance rather than a copy.
     */
    private static ProcessorSettings _processorSettings = com.aspose.barcode.barcoderecognition.BarCodeReader.getProcessorSettings();

    public static ProcessorSettings getProcessorSettings()
    {
        return _processorSettings;
    }

    public String getFileName()
    {
        return _fileName;
    }

    /**
     * Get/Set the timeout value for Barcode recognition.
     * 
     * @return The int.
     */
    public int getTimeout()
    {
        return _readerImplementation.getTimeout();
    }

    public void setTimeout(int value)
    {
        _readerImplementation.setTimeout(value);
    }

    /**
     * Get/Set the Checksum Validation usage mode.
     * 
     * @return The int.
     */
    public int getChecksumValidation()
    {
        return _readerImplementation.getBarcodeSettings().getChecksumValidation().getValue();
    }

    public String getChecksumValidationName()
    {
        return ChecksumValidation.getChecksumValidationName(getChecksumValidation());
    }

    public void setChecksumValidation(int value)
    {
        _readerImplementation.getBarcodeSettings().setChecksumValidation(
                com.aspose.barcode.barcoderecognition.ChecksumValidation.values()[value]);
    }

    /**
     * Gets or sets the size of the median smoothing window.
     * 
     * @return The int.
     */
    public int getMedianSmoothingWindowSize()
    {
        return _medianSmoothingWindowSize;
    }

    public void setMedianSmoothingWindowSize(int value)
    {
        _medianSmoothingWindowSize = value;
    }

    /**
     * Gets or sets the expected number of bar codes to search. Must be greater or equal 0.
     * 
     * @return The int.
     */
    public int getExpectedBarCodeCount()
    {
        return _expectedBarCodeCount;
    }

    public void setExpectedBarCodeCount(int value)
    {
        // Negative counts are rejected here, before they reach the engine; zero is allowed.
        if (value < 0)
            throw new ArgumentException(StringUtil.format("{0} must be greater or equal 0", new Object[]{"ExpectedBarCodeCount"}));
        _expectedBarCodeCount = value;
    }

    /**
     * If the property value is set to true, all function characters will be excluded (i.e. reader will not output this
     * characters to the result string).
     * 
     * @return The boolean.
     */
    public boolean getStripFNC()
    {
        return _readerImplementation.getBarcodeSettings().getStripFNC();
    }

    public void setStripFNC(boolean value)
    {
        _readerImplementation.getBarcodeSettings().setStripFNC(value);
    }

    public int getCustomerInformationInterpretingType()
    {
        return _readerImplementation.getBarcodeSettings().getAustraliaPost().getCustomerInformationInterpretingType().ordinal();
    }

    public void setCustomerInformationInterpretingType(int value)
    {
        _readerImplementation.getBarcodeSettings().getAustraliaPost().setCustomerInformationInterpretingType(
                com.aspose.barcode.barcoderecognition.CustomerInformationInterpretingType.values()[value]);
    }

    public void close()
    {
        _readerImplementation.dispose();
    }

    public boolean read()
    {
        if (_results == null) {
            _readerImplementation.setQualitySettings(toQualitySettings());
            _results = _readerImplementation.readBarCodes();
            _index = -1;
        }
        // Each call moves to the next barcode found; a positive expected count stops the reading
        // after that many.
        return ++_index < _results.length && (_expectedBarCodeCount == 0 || _index < _expectedBarCodeCount);
    }

    /**
     * Gets or sets recognition mode.
     * 
     * @return The int.
     */
    public int getRecognitionMode()
    {
        return _recognitionMode;
    }

    public String getRecognitionModeName()
    {
        return RecognitionMode.getRecognitionModeName(getRecognitionMode());
    }

    public void setRecognitionMode(int value)
    {
        _recognitionMode = value;
    }

    /**
     * Gets or sets orientation hints found in an image.
     * 
     * @return The int.
     */
    public int getOrientationHints()
    {
        return _orientationHints;
    }

    public String getOrientationHintsName()
    {
        return RecognitionHints.Orientation.getOrientationName(getOrientationHints());
    }

    public void setOrientationHints(int value)
    {
        _orientationHints = value;
    }

    /**
     * Gets or sets image binarization hints found in an image.
     * 
     * @return The int.
     */
    @Deprecated
    public int getImageBinarizationHints()
    {
        return _imageBinarizationHints;
    }

    @Deprecated
    public void setImageBinarizationHints(int value)
    {
        _imageBinarizationHints = value;
    }

    /**
     * Gets or sets the manual recognition hints.
     * 
     * @return The int.
     */
    public int getManualHints()
    {
        return _manualHints;
    }

    public String getManualHintsName()
    {
        return ManualHint.getManualHintName(getManualHints());
    }

    public void setManualHints(int value)
    {
        _manualHints = value;
    }

    /**
     * Gets recognized text from barcode.
     * 
     * @return The string.
     */
    public String getCodeText()
    {
        return current().getCodeText();
    }

    String getCodeTextInternal(Charset encoding)
    {
        return current().getCodeText(encoding);
    }

    /**
     * Acts like getCodeText except this method returns the string decoded with the specified encoding.
     * 
     * @param encoding The encoding of the code text.
     * 
     * @return The string.
     */
    public String getCodeText(Charset encoding)
    {
        return getCodeTextInternal(encoding);
    }

    /**
     * Gets the checksum for barcode.
     * 
     * @return The string.
     */
    public String getCheckSum()
    {
        return current().getExtended().getOneD().getCheckSum();
    }

    /**
     * Gets barcode skew angle in degrees.
     * 
     * @return The float.
     */
    public float getAngle()
    {
        return (float) current().getRegion().getAngle();
    }

    /**
     * Gets the array of bytes provided by the code.
     * 
     * @return Array of bytes.
     */

    public byte[] getCodeBytes()
    {
        return current().getCodeBytes();
    }

    /**
     * Returns ID for current Macro PDF417 barcode.
     * 
     * @return The int.
     */
    public int getMacroPdf417FileID()
    {
        return current().getExtended().getPdf417().getMacroPdf417FileID().isEmpty() ? -1
                : Integer.parseInt(current().getExtended().getPdf417().getMacroPdf417FileID());
    }

    /**
     * Returns index of current segment relative other Macro PDF417 barcode segments.
     * 
     * @return The int.
     */
    public int getMacroPdf417SegmentID()
    {
        return current().getExtended().getPdf417().getMacroPdf417SegmentID();
    }

    /**
     * Returns number of segments in the macro recognized.
     * 
     * @return The int.
     */
    public int getMacroPdf417SegmentsCount()
    {
        return current().getExtended().getPdf417().getMacroPdf417SegmentsCount();
    }

    /**
     * Returns count of barcodes in the QR structured append mode set.
     * 
     * @return The int.
     */
    public int getQRStructuredAppendModeBarCodesQuantity()
    {
        return current().getExtended().getQR().getQRStructuredAppendModeBarCodesQuantity();
    }

    /**
     * Returns code index in the QR structured append mode set.
     * 
     * @return The int.
     */
    public int getQRStructuredAppendModeBarCodeIndex()
    {
        return current().getExtended().getQR().getQRStructuredAppendModeBarCodeIndex();
    }

    /**
     * Returns QR structured append mode parity data.
     * 
     * @return The int.
     */
    public int getQRStructuredAppendModeParityData()
    {
        return current().getExtended().getQR().getQRStructuredAppendModeParityData();
    }

    /**
     * Returns a value indicating whether the recognition result is deniable.
     * 
     * @return The boolean.
     */
    public boolean getIsDeniable()
    {
        return current().getConfidence() != BarCodeConfidence.STRONG;
    }

    /**
     * Gets region of barcode.
     * 
     * @return The region of barcode
     */
    public BarCodeRegion getRegion()
    {
        return toRegion(current().getRegion().getPoints());
    }

    /**
     * Returns the read type of the decoded barcode.
     * 
     * @return The long.
     */
    public long getReadType()
    {
        return toReadType(current().getCodeType());
    }

    public String getReadTypeName()
    {
        return BarCodeReadType.getNameFromValue(getReadType());
    }

    /**
     * Returns the value indicating the type of decoded bar code.
     * 
     * @return The long.
     */
    public long getBarCodeReadType()
    {
        return _barCodeReadType;
    }

    public String getBarCodeReadTypeName()
    {
        return BarCodeReadType.getNameFromValue(getBarCodeReadType());
    }

    /**
     * Returns the estimated quality of recognition.
     * 
     * @return The float.
     */
    public float getRecognitionQuality()
    {
        return (float) current().getReadingQuality();
    }

    /**
     * Get all possible solutions from internal recognition algorithm.
     * 
     * @return The possible barcodes.
     */
    public PossibleBarCode[] getAllPossibleBarCodes()
    {
        final PossibleBarCode[] codes = new PossibleBarCode[_results == null ? 0 : _results.length];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = PossibleBarCode.fromInternal(_results[i]);
        }
        return codes;
    }

    /**
     * Get/Set the value indicating that the recognition class determines the encoding of all text strings therein.
     * 
     * @return The boolean.
     */
    public boolean getDetectEncoding()
    {
        return _readerImplementation.getBarcodeSettings().getDetectEncoding();
    }

    public void setDetectEncoding(boolean value)
    {
        // Lazily creates the engine so the setting still applies after dispose has cleared the
        // field; a fresh engine starts without the read type set by the public constructor.
        if (_readerImplementation == null) {
            _readerImplementation = new com.aspose.barcode.barcoderecognition.BarCodeReader();
        }
        _readerImplementation.getBarcodeSettings().setDetectEncoding(value);
    }

    private com.aspose.barcode.barcoderecognition.BarCodeReader _readerImplementation;

    private String _fileName;

    private int _expectedBarCodeCount;

    private int _medianSmoothingWindowSize;

    private int _recognitionMode = RecognitionMode.MaxPerformance;

    private int _orientationHints;

    private int _imageBinarizationHints;

    private int _manualHints;

    private long _barCodeReadType = BarCodeReadType.AllSupportedTypes;

    private BarCodeResult[] _results;

    private int _index = -1;

    public BarCodeReader()
    {
        _readerImplementation = new com.aspose.barcode.barcoderecognition.BarCodeReader();
        // The no-argument reader searches for every supported type until setBarCodeReadType
        // narrows it.
        _readerImplementation.setBarCodeReadType(toDecodeType(BarCodeReadType.AllSupportedTypes));
    }

    void setBarCodeImageInternal(BufferedImage value)
    {
        if (_readerImplementation == null) {
            _readerImplementation = new com.aspose.barcode.barcoderecognition.BarCodeReader();
        }
        _readerImplementation.setBarCodeImage(value);
        _results = null;
    }

    public void setBarCodeImage(BufferedImage value)
    {
        setBarCodeImageInternal(value);
    }

    public void setBarCodeImage(String filename)
    {
        // Rejects an empty name or a path for which the file check fails with ArgumentException,
        // before any bitmap is opened.
        if (!StringUtil.isNullOrEmpty(filename) && FileSystem.exists(filename)) {
            if (_readerImplementation == null) {
                _readerImplementation = new com.aspose.barcode.barcoderecognition.BarCodeReader();
            }

            _readerImplementation.setBarCodeImage(filename);
            _results = null;

            // The file name is stored only after the image is set, so getFileName never reports a
            // file whose image failed to load.
            _fileName = filename;
        } else {
            throw new ArgumentException("Wrong filename passed.");
        }
    }

    public void setBarCodeReadType(long type)
    {
        if (_readerImplementation == null) {
            _readerImplementation = new com.aspose.barcode.barcoderecognition.BarCodeReader();
        }
        _barCodeReadType = type;
        _readerImplementation.setBarCodeReadType(toDecodeType(type));
        _results = null;
    }

    public BarCodeReader(BufferedImage image)
    {
        this(image, BarCodeReadType.AllSupportedTypes);
    }

    public BarCodeReader(BufferedImage image, long type)
    {
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        // The engine copies the caller's pixels, so later changes to the image do not affect
        // recognition.
        _barCodeReadType = type;
        _readerImplementation = new com.aspose.barcode.barcoderecognition.BarCodeReader(image, toDecodeType(type));
    }

    public BarCodeReader(InputStream stream, java.awt.Rectangle area, long type)
    {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // The stream is decoded into a bitmap now, so it can be closed once the constructor
        // returns.
        _barCodeReadType = type;
        _readerImplementation = new com.aspose.barcode.barcoderecognition.BarCodeReader(stream, area, toDecodeType(type));
    }

    public BarCodeReader(BufferedImage image, java.awt.Rectangle area, long type)
    {
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        // A null area would throw when it is converted.
        _barCodeReadType = type;
        _readerImplementation = new com.aspose.barcode.barcoderecognition.BarCodeReader(image, area, toDecodeType(type));
    }

    public BarCodeReader(BufferedImage image, java.awt.Rectangle[] areas, long type)
    {
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        // A null areas array is not checked for here.
        _barCodeReadType = type;
        _readerImplementation = new com.aspose.barcode.barcoderecognition.BarCodeReader(image, areas, toDecodeType(type));
    }

    public BarCodeReader(String filename)
    {
        this(filename, BarCodeReadType.AllSupportedTypes);
    }

    public BarCodeReader(String filename, long type)
    {
        if (!StringUtil.isNullOrEmpty(filename) && FileSystem.exists(filename)) {
            _barCodeReadType = type;
            _readerImplementation = new com.aspose.barcode.barcoderecognition.BarCodeReader(filename, toDecodeType(type));

            _fileName = filename;
        } else {
            throw new ArgumentException("Wrong filename passed.");
        }
    }

    public BarCodeReader(InputStream stream)
    {
        this(stream, BarCodeReadType.AllSupportedTypes);
    }

    public BarCodeReader(InputStream stream, long type)
    {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        _barCodeReadType = type;
        try {
            _readerImplementation = new com.aspose.barcode.barcoderecognition.BarCodeReader(stream, toDecodeType(type));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private BarCodeResult current()
    {
        return _results[_index];
    }

    /**
     * The quality the engine reads with: the max quality preset for MaxQuality and MaxBarCodes,
     * else the normal preset, with the hinted options switched on for ManualHints.
     */
    private QualitySettings toQualitySettings()
    {
        if (_recognitionMode == RecognitionMode.MaxQuality || _recognitionMode == RecognitionMode.MaxBarCodes) {
            return QualitySettings.getMaxQuality();
        }
        final QualitySettings quality = QualitySettings.getNormalQuality();
        if (_recognitionMode != RecognitionMode.ManualHints) {
            return quality;
        }
        if ((_manualHints & ManualHint.InvertImage) != 0) {
            quality.setInverseImage(InverseImageMode.ENABLED);
        }
        if ((_manualHints & ManualHint.ComplexBackground) != 0) {
            quality.setComplexBackground(ComplexBackgroundMode.ENABLED);
        }
        quality.setAllowIncorrectBarcodes((_manualHints & ManualHint.IncorrectBarcodes) != 0);
        return quality;
    }

    /** Read type names paired with the decode type names they differ from. */
    private static final String[] READ_TYPE_NAMES = {"Code39Standard", "Code39", "Code39Extended", "Code39FullASCII",
            "Code93Standard", "Code93"};

    /**
     * The read type constant of a decoded type, found by name; 0 for a type with no constant.
     */
    private static long toReadType(SingleDecodeType type)
    {
        final String name = type.getTypeName();
        for (int i = 0; i < READ_TYPE_NAMES.length; i += 2) {
            if (READ_TYPE_NAMES[i + 1].equals(name)) {
                return BarCodeReadType.getTypeFromName(READ_TYPE_NAMES[i]);
            }
        }
        try {
            return BarCodeReadType.getTypeFromName(name);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * The decode types whose read type constants are set in the mask.
     */
    private static MultiDecodeType toDecodeType(long type)
    {
        final MultiDecodeType types = new MultiDecodeType(new SingleDecodeType[0]);
        for (SingleDecodeType single : DecodeType.getAllSupportedTypesArray()) {
            if ((type & toReadType(single)) != 0
                    || (single == DecodeType.CODE_93 && (type & BarCodeReadType.Code93Extended) != 0)) {
                types.add(single);
            }
        }
        return types;
    }

    private static BarCodeRegion toRegion(Point[] points)
    {
        final RegionPoint[] polygon = new RegionPoint[points.length];
        for (int i = 0; i < points.length; i++) {
            polygon[i] = new RegionPoint(points[i].x, points[i].y);
        }
        return new BarCodeRegion(polygon);
    }

    /**
     * Can be called more than once: the engine is released and the field is nulled only on the
     * first call.
     */
    protected void dispose(boolean disposing)
    {
        if (_readerImplementation != null) {
            _readerImplementation.dispose();
            _readerImplementation = null;
        }
    }

    /**
     * Export the data from the object to xml.
     * 
     * @param xmlFile The pathname for file where the data will be exported.
     * @return Whether the file exists after the export.
     */
    public boolean exportToXml(String xmlFile)
    {
        XmlSerializationHelper.serialize(this, xmlFile,
                com.aspose.barcode.internal.util.BitUtil.typeOf(BarCodeReader.class));
        // Reports success only by checking that the file exists afterwards, so a file that was
        // already there also yields true.
        return FileSystem.exists(xmlFile);
    }

    /**
     * Import data from xml.
     * 
     * @param xmlFileName The pathname of the file to import.
     * @return The imported reader.
     */
    public static BarCodeReader importFromXml(String xmlFileName)
    {
        return (BarCodeReader) XmlSerializationHelper.deserialize(xmlFileName,
                com.aspose.barcode.internal.util.BitUtil.typeOf(BarCodeReader.class));
    }

    public static final class PossibleBarCode
    {
        public long getBarCodeReadType()
        {
            return readType;
        }

        private long readType;

        public String getCodetext()
        {
            return codeText;
        }

        private String codeText;

        public float getRecognitionQuality()
        {
            return recognitionQuality;
        }

        private float recognitionQuality;

        public BarCodeRegion getRegion()
        {
            return region;
        }

        private BarCodeRegion region;

        public float getAngle()
        {
            return angle;
        }

        private float angle;

        private PossibleBarCode()
        {
        }

        /**
         * Builds a public snapshot from an engine result. Quality is rounded to 3 decimals, for
         * example 0.98765 becomes 0.988.
         */
        static PossibleBarCode fromInternal(BarCodeResult source)
        {
            final PossibleBarCode code = new PossibleBarCode();

            code.readType = toReadType(source.getCodeType());
            code.codeText = source.getCodeText();
            code.recognitionQuality = (float) MathUtil.round(source.getReadingQuality(), 3);
            code.angle = (float) source.getRegion().getAngle();

            // When the result has no points, region stays null rather than becoming an empty
            // region.
            if ((source.getRegion().getPoints() != null) && !(source.getRegion().getPoints().length <= 0)) {
                code.region = toRegion(source.getRegion().getPoints());
            }

            return code;
        }
    }
}
