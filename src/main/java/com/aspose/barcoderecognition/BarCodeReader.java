package com.aspose.barcoderecognition;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.ms.System.Array;
import com.aspose.barcode.internal.ms.System.Collections.Generic.List;
import com.aspose.barcode.internal.ms.System.Drawing.Bitmap;
import com.aspose.barcode.internal.ms.System.Drawing.Rectangle;
import com.aspose.barcode.internal.ms.System.IO.Stream;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.ms.System.am;

import java.awt.image.BufferedImage;
import java.io.InputStream;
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
        return com.aspose.barcode.internal.ex.c.a() == com.aspose.barcode.internal.ex.d.Licensed;
    }

    /**
     * Shared by all readers in the process, because it is static and the getter hands out the same
     * instance rather than a copy.
     */
    private static com.aspose.barcode.internal.a.h _processorSettings = new com.aspose.barcode.internal.a.h(true);

    public static com.aspose.barcode.internal.a.h getProcessorSettings()
    {
        return _processorSettings;
    }

    public String getFileName()
    {
        return _readerImplementation.a();
    }

    /**
     * Get/Set the timeout value for Barcode recognition.
     * 
     * @return The int.
     */
    public int getTimeout()
    {
        return _readerImplementation.b();
    }

    public void setTimeout(int value)
    {
        _readerImplementation.a(value);
    }

    /**
     * Get/Set the Checksum Validation usage mode.
     * 
     * @return The int.
     */
    public int getChecksumValidation()
    {
        return _readerImplementation.e();
    }

    public String getChecksumValidationName()
    {
        return ChecksumValidation.getChecksumValidationName(getChecksumValidation());
    }

    public void setChecksumValidation(int value)
    {
        _readerImplementation.c(value);
    }

    /**
     * Gets or sets the size of the median smoothing window.
     * 
     * @return The int.
     */
    public int getMedianSmoothingWindowSize()
    {
        return _readerImplementation.g();
    }

    public void setMedianSmoothingWindowSize(int value)
    {
        _readerImplementation.e(value);
    }

    /**
     * Gets or sets the expected number of bar codes to search. Must be greater or equal 0.
     * 
     * @return The int.
     */
    public int getExpectedBarCodeCount()
    {
        return _readerImplementation.c();
    }

    public void setExpectedBarCodeCount(int value)
    {
        // Negative counts are rejected here, before they reach the engine; zero is allowed.
        if (value < 0)
            throw new ArgumentException(am.a("{0} must be greater or equal 0", new Object[]{"ExpectedBarCodeCount"}));
        _readerImplementation.b(value);
    }

    /**
     * If the property value is set to true, all function characters will be excluded (i.e. reader will not output this
     * characters to the result string).
     * 
     * @return The boolean.
     */
    public boolean getStripFNC()
    {
        return _readerImplementation.d();
    }

    public void setStripFNC(boolean value)
    {
        _readerImplementation.a(value);
    }

    public int getCustomerInformationInterpretingType()
    {
        return _readerImplementation.f();
    }

    public void setCustomerInformationInterpretingType(int value)
    {
        _readerImplementation.d(value);
    }

    public void close()
    {
        _readerImplementation.n();
    }

    public boolean read()
    {
        return _readerImplementation.o();
    }

    /**
     * Gets or sets recognition mode.
     * 
     * @return The int.
     */
    public int getRecognitionMode()
    {
        return _readerImplementation.m();
    }

    public String getRecognitionModeName()
    {
        return RecognitionMode.getRecognitionModeName(getRecognitionMode());
    }

    public void setRecognitionMode(int value)
    {
        _readerImplementation.i(value);
    }

    /**
     * Gets or sets orientation hints found in an image.
     * 
     * @return The int.
     */
    public int getOrientationHints()
    {
        return _readerImplementation.h();
    }

    public String getOrientationHintsName()
    {
        return RecognitionHints.Orientation.getOrientationName(getOrientationHints());
    }

    public void setOrientationHints(int value)
    {
        _readerImplementation.f(value);
    }

    /**
     * Gets or sets image binarization hints found in an image.
     * 
     * @return The int.
     */
    @Deprecated
    public int getImageBinarizationHints()
    {
        return _readerImplementation.i();
    }

    @Deprecated
    public void setImageBinarizationHints(int value)
    {
        _readerImplementation.g(value);
    }

    /**
     * Gets or sets the manual recognition hints.
     * 
     * @return The int.
     */
    public int getManualHints()
    {
        return _readerImplementation.j();
    }

    public String getManualHintsName()
    {
        return cq.b(getManualHints());
    }

    public void setManualHints(int value)
    {
        _readerImplementation.h(value);
    }

    /**
     * Gets recognized text from barcode.
     * 
     * @return The string.
     */
    public String getCodeText()
    {
        return _readerImplementation.p();
    }

    String getCodeTextInternal(Encoding encoding)
    {
        return _readerImplementation.a(encoding);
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
        return getCodeTextInternal(Encoding.a(encoding));
    }

    /**
     * Gets the checksum for barcode.
     * 
     * @return The string.
     */
    public String getCheckSum()
    {
        return _readerImplementation.q();
    }

    /**
     * Gets barcode skew angle in degrees.
     * 
     * @return The float.
     */
    public float getAngle()
    {
        return _readerImplementation.r();
    }

    /**
     * Gets the array of bytes provided by the code.
     * 
     * @return Array of bytes.
     */

    public byte[] getCodeBytes()
    {
        return _readerImplementation.s();
    }

    /**
     * Returns ID for current Macro PDF417 barcode.
     * 
     * @return The int.
     */
    public int getMacroPdf417FileID()
    {
        return _readerImplementation.t();
    }

    /**
     * Returns index of current segment relative other Macro PDF417 barcode segments.
     * 
     * @return The int.
     */
    public int getMacroPdf417SegmentID()
    {
        return _readerImplementation.u();
    }

    /**
     * Returns number of segments in the macro recognized.
     * 
     * @return The int.
     */
    public int getMacroPdf417SegmentsCount()
    {
        return _readerImplementation.v();
    }

    /**
     * Returns count of barcodes in the QR structured append mode set.
     * 
     * @return The int.
     */
    public int getQRStructuredAppendModeBarCodesQuantity()
    {
        return _readerImplementation.w();
    }

    /**
     * Returns code index in the QR structured append mode set.
     * 
     * @return The int.
     */
    public int getQRStructuredAppendModeBarCodeIndex()
    {
        return _readerImplementation.x();
    }

    /**
     * Returns QR structured append mode parity data.
     * 
     * @return The int.
     */
    public int getQRStructuredAppendModeParityData()
    {
        return _readerImplementation.y();
    }

    /**
     * Returns a value indicating whether the recognition result is deniable.
     * 
     * @return The boolean.
     */
    public boolean getIsDeniable()
    {
        return _readerImplementation.L();
    }

    /**
     * Gets region of barcode.
     * 
     * @return The region of barcode
     */
    public BarCodeRegion getRegion()
    {
        return _readerImplementation.z();
    }

    /**
     * Returns the read type of the decoded barcode.
     * 
     * @return The long.
     */
    public long getReadType()
    {
        return _readerImplementation.A();
    }

    public String getReadTypeName()
    {
        return BarCodeReadType.a(getReadType());
    }

    /**
     * Returns the value indicating the type of decoded bar code.
     * 
     * @return The long.
     */
    public long getBarCodeReadType()
    {
        return _readerImplementation.F();
    }

    public String getBarCodeReadTypeName()
    {
        return BarCodeReadType.a(getBarCodeReadType());
    }

    /**
     * Returns the estimated quality of recognition.
     * 
     * @return The float.
     */
    public float getRecognitionQuality()
    {
        return _readerImplementation.B();
    }

    /**
     * Get all possible solutions from internal recognition algorithm.
     * 
     * @return The possible barcodes.
     */
    public PossibleBarCode[] getAllPossibleBarCodes()
    {
        return _readerImplementation.C();
    }

    /**
     * Get/Set the value indicating that the recognition class determines the encoding of all text strings therein.
     * 
     * @return The boolean.
     */
    public boolean getDetectEncoding()
    {
        return _readerImplementation.k();
    }

    public void setDetectEncoding(boolean value)
    {
        // Lazily creates the engine so the setting still applies after dispose has cleared the
        // field; a fresh engine starts without the read type set by the public constructor.
        if (_readerImplementation == null) {
            _readerImplementation = new l();
        }
        _readerImplementation.b(value);
    }

    private l _readerImplementation;

    public BarCodeReader()
    {
        _readerImplementation = new l();
        // The no-argument reader searches for every supported type until setBarCodeReadType
        // narrows it.
        _readerImplementation.b(BarCodeReadType.AllSupportedTypes);
    }

    void setBarCodeImageInternal(Bitmap value)
    {
        if (_readerImplementation == null) {
            _readerImplementation = new l();
        }
        _readerImplementation.a(value);
    }

    public void setBarCodeImage(BufferedImage value)
    {
        setBarCodeImageInternal(Bitmap.a(value));
    }

    public void setBarCodeImage(String filename)
    {
        // Rejects an empty name or a path for which the file check fails with ArgumentException,
        // before any bitmap is opened.
        if (!am.a(filename) && com.aspose.barcode.internal.ms.System.IO.b.b(filename)) {
            if (_readerImplementation == null) {
                _readerImplementation = new l();
            }

            final Bitmap bitmap = new Bitmap(filename);

            try {
                // The engine keeps a copy, because the bitmap loaded from the file is disposed
                // straight after in the finally block.
                _readerImplementation.a(copyBitmap(bitmap));
            } finally {
                if (bitmap != null) {
                    bitmap.dispose();
                }
            }

            // The file name is stored only after the image is set, so getFileName never reports a
            // file whose image failed to load.
            _readerImplementation.a(filename);
        } else {
            throw new ArgumentException("Wrong filename passed.");
        }
    }

    public void setBarCodeReadType(long type)
    {
        if (_readerImplementation == null) {
            _readerImplementation = new l();
        }
        _readerImplementation.b(type);
    }

    BarCodeReader(Bitmap image)
    {
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        _readerImplementation = new l();
        // The caller's image is copied, so later changes to it or its disposal do not affect
        // recognition.
        _readerImplementation.a(BarCodeReadType.AllSupportedTypes, copyBitmap(image));
    }

    public BarCodeReader(BufferedImage image)
    {
        this(Bitmap.a(image));
    }

    BarCodeReader(Bitmap image, long type)
    {
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        _readerImplementation = new l();
        _readerImplementation.a(type, copyBitmap(image));
    }

    public BarCodeReader(BufferedImage image, long type)
    {
        this(Bitmap.a(image), type);
    }

    /**
     * Returns an independent copy of the bitmap. It tries a clone first and rebuilds the bitmap
     * from raw pixel bytes if cloning throws.
     */
    static Bitmap copyBitmap(Bitmap originalBitmap)
    {
        try {
            return (Bitmap) originalBitmap.a();
        } catch (Exception e) {
            // Clone failed, copy the pixel data manually
            final Rectangle rectangle = new Rectangle(0, 0, originalBitmap.m(),
                    originalBitmap.f());

            final com.aspose.barcode.internal.ab.a sourceData = originalBitmap.a(rectangle.l(), 1, originalBitmap.i());

            final com.aspose.barcode.internal.ms.System.ad scan0 = sourceData.c();
            // The buffer holds the absolute row stride times the height, for example a stride of
            // -1200 with 100 rows gives 120000 bytes, because a bottom-up bitmap can report a
            // negative stride.
            final byte[] bytes = new byte[com.aspose.barcode.internal.ms.System.au.a(sourceData.d())
                    * originalBitmap.f()];

            com.aspose.barcode.internal.ah.a.a(scan0, bytes, 0, bytes.length);
            // The source bits must be unlocked before a new bitmap is built, so the original stays
            // usable.
            originalBitmap.a(sourceData);

            final Bitmap bitmap = new Bitmap(originalBitmap.m(),
                    originalBitmap.f(), originalBitmap.i());

            final com.aspose.barcode.internal.ab.a targetData = bitmap.a(rectangle.l(), 2,
                    bitmap.i());

            com.aspose.barcode.internal.ah.a.a(bytes, 0, targetData.c(), bytes.length);

            bitmap.a(targetData);

            try {
                // Failure to copy this property is ignored on purpose; the copy is still returned
                // without it.
                bitmap.a(originalBitmap.h());
            } catch (RuntimeException ex) {
            }

            // Carries over the same pair of values from the original so measurements from the copy
            // match the source.
            bitmap.a(originalBitmap.g(), originalBitmap.l());

            return bitmap;
        }
    }

    BarCodeReader(Bitmap image, Rectangle area, long type)
    {
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        _readerImplementation = new l();
        // Unlike the other image constructors, this stores the given image itself, not a copy; a
        // null area would throw when it is converted.
        _readerImplementation.a(image, area.l());
        _readerImplementation.b(type);
    }

    public BarCodeReader(InputStream stream, java.awt.Rectangle area, long type)
    {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        _readerImplementation = new l();
        // The stream is decoded into a bitmap now, so it can be closed once the constructor
        // returns.
        _readerImplementation.a(new Bitmap(Stream.a(stream)), Rectangle.a(area));
        _readerImplementation.b(type);
    }

    public BarCodeReader(BufferedImage image, java.awt.Rectangle area, long type)
    {
        this(Bitmap.a(image), Rectangle.a(area), type);
    }

    BarCodeReader(Bitmap image, Rectangle[] areas, long type)
    {
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        // Several areas use a separate engine type from the single-area constructors. A null areas
        // array is not checked for here.
        _readerImplementation = new de(image, new List<>(Array.a(areas)), type);
    }

    public BarCodeReader(BufferedImage image, java.awt.Rectangle[] areas, long type)
    {
        this(Bitmap.a(image), convertRectangleAwtArrayToMsArray(areas), type);
    }

    private static com.aspose.barcode.internal.ms.System.Drawing.Rectangle[] convertRectangleAwtArrayToMsArray(java.awt.Rectangle[] areas)
    {

        // A null areas array throws NullPointerException here, before the image null check in the
        // delegated constructor.
        final com.aspose.barcode.internal.ms.System.Drawing.Rectangle[] rectangles = new com.aspose.barcode.internal.ms.System.Drawing.Rectangle[areas.length];

        for (int i = 0; i < rectangles.length; i++) {
            rectangles[i] = com.aspose.barcode.internal.ms.System.Drawing.Rectangle.a(areas[i]);
        }

        return rectangles;
    }

    public BarCodeReader(String filename)
    {
        if (!am.a(filename) && com.aspose.barcode.internal.ms.System.IO.b.b(filename)) {
            _readerImplementation = new l();

            final Bitmap bitmap = new Bitmap(filename);

            try {
                _readerImplementation.a(copyBitmap(bitmap));
            } finally {
                if (bitmap != null) {
                    bitmap.dispose();
                }
            }

            // The read type is set after the image, unlike the typed constructor, which passes
            // both together.
            _readerImplementation.b(BarCodeReadType.AllSupportedTypes);
            _readerImplementation.a(filename);
        } else {
            throw new ArgumentException("Wrong filename passed.");
        }
    }

    public BarCodeReader(String filename, long type)
    {
        if (!am.a(filename) && com.aspose.barcode.internal.ms.System.IO.b.b(filename)) {
            _readerImplementation = new l();

            final Bitmap bitmap = new Bitmap(filename);

            try {
                this._readerImplementation.a(type, copyBitmap(bitmap));
            } finally {
                if (bitmap != null) {
                    bitmap.dispose();
                }
            }

            _readerImplementation.a(filename);
        } else {
            throw new ArgumentException("Wrong filename passed.");
        }
    }

    BarCodeReader(Stream stream)
    {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        _readerImplementation = new l();

        // The stream is wrapped directly, with no copy, so the bitmap may depend on the stream's
        // data.
        _readerImplementation.a(BarCodeReadType.AllSupportedTypes, new Bitmap(stream));
    }

    public BarCodeReader(InputStream stream)
    {
        this(Stream.a(stream));
    }

    BarCodeReader(Stream stream, long type)
    {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        _readerImplementation = new l();

        _readerImplementation.a(type, new Bitmap(stream));
    }

    public BarCodeReader(InputStream stream, long type)
    {
        this(Stream.a(stream), type);
    }

    /**
     * Can be called more than once: the engine is released and the field is nulled only on the
     * first call.
     */
    protected void dispose(boolean disposing)
    {
        if (_readerImplementation != null) {
            _readerImplementation.c(true);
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
        com.aspose.barcode.common.helpers.g.a(this, xmlFile,
                com.aspose.barcode.internal.util.BitUtil.typeOf(BarCodeReader.class));
        // Reports success only by checking that the file exists afterwards, so a file that was
        // already there also yields true.
        return com.aspose.barcode.internal.ms.System.IO.b.b(xmlFile);
    }

    /**
     * Import data from xml.
     * 
     * @param xmlFileName The pathname of the file to import.
     * @return The imported reader.
     */
    public static BarCodeReader importFromXml(String xmlFileName)
    {
        return (BarCodeReader) com.aspose.barcode.common.helpers.g.a(xmlFileName,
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
        static PossibleBarCode fromInternal(com.aspose.barcode.internal.dq.au.a source)
        {
            final PossibleBarCode code = new PossibleBarCode();

            code.readType = source.a;
            code.codeText = source.b;
            code.recognitionQuality = (float) com.aspose.barcode.internal.ms.System.au.a((double) source.c, 3);
            code.angle = (float) com.aspose.barcode.internal.ms.System.au.d(source.e);

            // When the result has no points, region stays null rather than becoming an empty
            // region.
            if ((source.d != null) && !(source.d.size() <= 0)) {
                code.region = new BarCodeRegion(source.d.toArray(new com.aspose.barcode.internal.ms.System.Drawing.k[0]));
            }

            return code;
        }
    }
}
