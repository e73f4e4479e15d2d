package com.aspose.php.barcode.recognition;

import com.aspose.barcode.barcoderecognition.BarCodeConfidence;
import com.aspose.barcode.barcoderecognition.BarCodeReader;
import com.aspose.barcode.barcoderecognition.BarCodeResult;
import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.CustomerInformationInterpretingType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.MultiDecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.php.barcode.PhpBarcodeException;
import com.aspose.php.barcode.PhpJavaWrapper;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * Provides access to a barcode search engine
 * <p>
 * This concrete class implements access to its parent functions and methods required
 * to recognize various barcode symbologies.
 * <p>
 * To use the recognition engine, you must have at least one barcode recognition type known.
 * The following  <b>BarcodeReader</b> constructor variants may be used:
 * <pre class="prettyprint"><code class="language-js">// construct object, and recognize Code 128
 * var reader = new BarcodeReader(code, DecodeType.CODE_128);
 * //construct object by file name, and recognize Code 128 and Code 39
 * var reader = new BarcodeReader(imagePath, [DecodeType.CODE_128,DecodeType.CODE_39]);
 * // construct an object using one of the specialized subclasses.
 * var reader = new Pdf417Reader(code);
 * // construct an object using one of the specialized subclasses, and recognize recognize only Aztec  codes
 * var reader = new AztecReader(code, DecodeType.AZTEC);
 *  //read for one codetext
string codetext = reader.Read();
// read for many codetexts (works only for some formats: Linear barcodes, PDF417 and QR)
[] codes = reader.ReadBarCodes();// </code></pre>
 * where "code" is the path to the barcode image file.
 * <p>
 * To specify which barcode symbologies to search, use the {@link #setBarCodeReadType(String...)} property.
 * {@link #setBarCodeReadType(String...)} allows you to enter multiple barcode symbologies that
 * you expect to occur in the image. That is a simple approach to specifying the barcode types
 * you want to search.
 * <pre class="prettyprint"><code class="language-js">var reader = new BarcodeReader(code);
reader.setBarCodeReadType(DecodeType.CODE_128,DecodeType.CODE_39,DecodeType.QR);
//or recognize build-in categories:
//reader.setBarCodeReadType(DecodeType.ALL_SUPPORTED_TYPES);
//reader.setBarCodeReadType(DecodeType.TYPES_1D);
//reader.setBarCodeReadType(DecodeType.POSTAL_TYPES);
//reader.setBarCodeReadType(DecodeType.MOST_COMMON_TYPES)</code></pre>
 * The image types are all the formats that can be handled by the .java libraries,
 * such as:  JPEG, PNG, BMP, GIF and others.
 */
public class PhpBarcodeReader extends PhpJavaWrapper<BarCodeReader> {

    private PhpQualitySettings qualitySettings;
    private PhpBarCodeRegion region;
    private int current = -1;

    /**
     * Arguments arrive as strings from PHP. The first is always the image, given as a file path or
     * as Base64 data. The second is taken as a rectangle list only when it both starts with "{"
     * and ends with "}"; otherwise it and every later argument are decode type indexes. With no
     * arguments the reader keeps no image.
     */
    public PhpBarcodeReader(String... args) throws Exception {
        // The wrapped reader has to exist before any construct overload runs, because each
        // overload writes into nativeObject.
        super(new BarCodeReader());
        try {
            if (args.length == 1) {
                construct(args[0]);
            } else if (args.length > 1) {
                if (!args[1].startsWith("{") || !args[1].endsWith("}")) {
                    construct(args[0], Arrays.copyOfRange(args, 1, args.length));
                } else {
                    construct(args[0], args[1], Arrays.copyOfRange(args, 2, args.length));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    protected void construct(String image) throws IOException {
        BufferedImage barCodeImage = readImage(image);
        this.nativeObject.setBarCodeImage(barCodeImage);
    }

    protected void construct(String image, String[] decodeTypes) throws Exception {
        construct(image);
        BaseDecodeType[] types = PhpDecodeTypeUtils.convertDecodeType(decodeTypes);
        this.nativeObject.setBarCodeReadType(new MultiDecodeType(types));
    }

    /**
     * Here the read types are set before the image and rectangles, which is the reverse of the
     * two-argument overload. Any exception in either step aborts construction.
     */
    protected void construct(String image, String rectangles, String[] decodeTypes) throws Exception {
        BaseDecodeType[] types = PhpDecodeTypeUtils.convertDecodeType(decodeTypes);
        this.nativeObject.setBarCodeReadType(new MultiDecodeType(types));

        BufferedImage barCodeImage = readImage(image);
        Rectangle[] rect = convertPhpRectangles(rectangles);
        this.nativeObject.setBarCodeImage(barCodeImage, rect);
    }

    /**
     * Takes the rectangle argument with one wrapping character stripped from each end, then splits
     * it on "][". For example, "{[1,2,3,4][5,6,7,8]}" becomes "1,2,3,4" and "5,6,7,8", giving two
     * rectangles. The input must be at least four characters long, otherwise substring throws.
     */
    protected static Rectangle[] convertPhpRectangles(String phpRectangles){
        phpRectangles = phpRectangles.substring(2, phpRectangles.length()-2);
        String[] sRectangles = phpRectangles.split("]\\[");
        Rectangle[] rectangles = new Rectangle[sRectangles.length];
        for (int i = 0; i < rectangles.length; i++) {
            rectangles[i] = parseRectangle(sRectangles[i]);
        }
        return rectangles;
    }

    @Override
    protected void init() throws PhpBarcodeException {
        this.qualitySettings = new PhpQualitySettings(getNativeObject().getQualitySettings());
        this.region = new PhpBarCodeRegion(null);
    }

    /**
     * Performs barcode recognition
     * <p>
     * Returns a value indicating whether the barcode was found, takes no parameters.
     * When you call Read() or {@link #read()}, the barcode recognition process will be started
     * according to your specification of the {@link #setBarCodeReadType(String...)}
     * and {@link #getQualitySettings()} parameters.
     *
     * @return Returns false if no supported barcode is found or the barcode recognition process was aborted.
     * @throws PhpBarcodeException
     */
    public boolean read() throws PhpBarcodeException {
        try {
            if (current < 0)
                getNativeObject().readBarCodes();
            region = new PhpBarCodeRegion(null);
            return ++current < getNativeObject().getFoundCount();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Gets timeout for recognition
     *
     * @return Integer.MAX_VALUE specifies that recognition will not be aborted.
     * @throws PhpBarcodeException
     */
    public int getTimeout() throws PhpBarcodeException {
        try {
            return getNativeObject().getTimeout();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Sets timeout for recognition
     *
     * @param value Integer.MAX_VALUE specifies that recognition will not be aborted.
     * @throws PhpBarcodeException
     */
    public void setTimeout(int value) throws PhpBarcodeException {
        try {
            getNativeObject().setTimeout(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Gets mode for checksum validation
     *
     * @return Value of the checksum validation mode.
     * @throws PhpBarcodeException
     */
    public int getChecksumValidation() throws PhpBarcodeException {
        try {
            return getNativeObject().getBarcodeSettings().getChecksumValidation().getValue();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Sets mode for checksum validation.
     *
     * @param value Index of the checksum validation mode.
     * @throws PhpBarcodeException
     */
    public void setChecksumValidation(int value) throws PhpBarcodeException {
        try {
            // The PHP side passes the enum ordinal. An index outside values() throws, and that is
            // reported as PhpBarcodeException.
            getNativeObject().getBarcodeSettings().setChecksumValidation(ChecksumValidation.values()[value]);
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Status of FNC symbol, which can be removed from result or not.
     *
     * @return true if FNC symbol must be removed.
     * @throws PhpBarcodeException
     */
    public boolean getStripFNC() throws PhpBarcodeException {
        try {
            return getNativeObject().getBarcodeSettings().getStripFNC();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Sets status of FNC symbol, which can be removed from result or not.
     *
     * @param value true if FNC symbol must be removed.
     * @throws PhpBarcodeException
     */
    public void setStripFNC(boolean value) throws PhpBarcodeException {
        try {
            getNativeObject().getBarcodeSettings().setStripFNC(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Gets type of customer information interpreting. Can be GS1, ASCII or Unicode UTF8.
     *
     * @return Type of customer information interpreting.
     * @throws PhpBarcodeException
     */
    public int getCustomerInformationInterpretingType() throws PhpBarcodeException {
        try {
            return getNativeObject().getBarcodeSettings().getAustraliaPost().getCustomerInformationInterpretingType().ordinal();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Sets type of customer information interpreting. Can be GS1, ASCII or Unicode UTF8.
     *
     * @param value Type of customer information interpreting.
     * @throws PhpBarcodeException
     */
    public void setCustomerInformationInterpretingType(int value) throws PhpBarcodeException {
        try {
            // The value is taken as an ordinal of CustomerInformationInterpretingType. An
            // out-of-range value throws and is rethrown as PhpBarcodeException.
            getNativeObject().getBarcodeSettings().getAustraliaPost().setCustomerInformationInterpretingType(CustomerInformationInterpretingType.values()[value]);
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Closes the reader and disposes all connected resources
     *
     * @throws PhpBarcodeException
     */
    public void close() throws PhpBarcodeException {
        try {
            getNativeObject().dispose();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Aborts current recognition action
     *
     * @throws PhpBarcodeException
     */
    public void abort() throws PhpBarcodeException {
        try {
            getNativeObject().abort();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Gets quality settings params.
     *
     * @throws PhpBarcodeException
     */
    public final PhpQualitySettings getQualitySettings() throws PhpBarcodeException {
        try {
            return this.qualitySettings;
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }

    }

    /**
     * Sets quality settings params.
     *
     * @throws PhpBarcodeException
     */
    public final void setQualitySettings(PhpQualitySettings value) throws PhpBarcodeException {
        // The native reader is updated first, so the cached wrapper is replaced only if that call
        // succeeds.
        try {
            getNativeObject().setQualitySettings(value.getNativeObject());
            this.qualitySettings = value;
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Gets recognized barcode text field
     *
     * @param includeCheckSum If true, checksum value will be added to the codetext.
     * @return Text field of the recognized barcode
     * @throws PhpBarcodeException
     */
    public String getCodeText(boolean includeCheckSum) throws PhpBarcodeException {
        try {
            String codeText = result().getCodeText();
            if (includeCheckSum) {
                // A null checksum appends nothing. Otherwise it is joined directly, so "123" with
                // checksum "4" becomes "1234".
                codeText += (getCheckSum() == null) ? "" : getCheckSum();
            }
            return codeText;
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Gets recognized barcode checksum field
     *
     * @return Checksum field of the recognized barcode
     * @throws PhpBarcodeException
     */
    public String getCheckSum() throws PhpBarcodeException {
        try {
            return result().getExtended().getOneD().getCheckSum();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Gets the recognized barcode image rotation angle
     *
     * @return Rotation angle of the recognized barcode
     * @throws PhpBarcodeException
     */
    public float getAngle() throws PhpBarcodeException {
        try {
            return (float) result().getRegion().getAngle();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Gets recognized barcode array of bytes field
     *
     * @return Comma separated bytes of the recognized barcode
     * @throws PhpBarcodeException
     */
    public String getCodeBytes() throws PhpBarcodeException {
        // Produces a comma-joined string of signed byte values, for example {1,-2,3} becomes
        // "1,-2,3". An empty array throws on the final index, and that is reported as
        // PhpBarcodeException.
        try {
            byte[] codeBytes = result().getCodeBytes();
            String result = "";
            for (int i = 0; i < codeBytes.length - 1; i++) {
                result += codeBytes[i] + ",";
            }
            return result + codeBytes[codeBytes.length - 1];
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Gets the file id of a PDF417 macro segment,
     * returns null if the current Pdf417 symbol does not represent
     * a macro segment of a macrosymbol.
     *
     * @throws PhpBarcodeException
     */
    public String getMacroPdf417FileID() throws PhpBarcodeException {
        try {
            return result().getExtended().getPdf417().getMacroPdf417FileID();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Gets the number of a PDF417 macro segment,
     * returns -1 if the current Pdf417 symbol does not represent
     * a macro segment of a macrosymbol.
     *
     * @return Returns number of a PDF417 macro segment
     * @throws PhpBarcodeException
     */
    public int getMacroPdf417SegmentID() throws PhpBarcodeException {
        try {
            return result().getExtended().getPdf417().getMacroPdf417SegmentID();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Gets the segments count of a PDF417 macro segment,
     * returns -1 if the current Pdf417 symbol does not represent
     * a macro segment of a macrosymbol.
     *
     * @return Returns the segments count of a PDF417 macro segment
     * @throws PhpBarcodeException
     */
    public int getMacroPdf417SegmentsCount() throws PhpBarcodeException {
        try {
            return result().getExtended().getPdf417().getMacroPdf417SegmentsCount();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Gets Portions of data in Extended Code128 symbol.
     *
     * @return Returns Portions of data in Extended Code128 symbol
     * @throws PhpBarcodeException
     */
    public PhpCode128DataPortion[] getCode128DataPortions() throws PhpBarcodeException {
        try {
            // getCode128DataPortions() is called once for the length and again for each element.
            // Each native portion is wrapped in a new PhpCode128DataPortion.
            PhpCode128DataPortion[] portions = new PhpCode128DataPortion[result().getExtended().getCode128().getCode128DataPortions().length];
            for (int i = 0; i < portions.length; i++) {
                portions[i] = new PhpCode128DataPortion(result().getExtended().getCode128().getCode128DataPortions()[i]);
            }
            return portions;
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Gets number of barcodes in structured append mode from the parameters found for QR barcode.
     *
     * @return Number of barcodes in current structured append mode.
     * @throws PhpBarcodeException
     */
    public int getQRStructuredAppendModeBarCodesQuantity() throws PhpBarcodeException {
        try {
            return result().getExtended().getQR().getQRStructuredAppendModeBarCodesQuantity();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Gets index of particular barcode in structured append mode from the parameters found for QR barcode.
     *
     * @return Index of barcode in current structured append mode.
     * @throws PhpBarcodeException
     */
    public int getQRStructuredAppendModeBarCodeIndex() throws PhpBarcodeException {
        try {
            return result().getExtended().getQR().getQRStructuredAppendModeBarCodeIndex();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Gets common parity data in structured append mode from the parameters found for QR barcode.
     *
     * @return Common parity data in structured append mode.
     * @throws PhpBarcodeException
     */
    public int getQRStructuredAppendModeParityData() throws PhpBarcodeException {
        try {
            return result().getExtended().getQR().getQRStructuredAppendModeParityData();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Gets the deniability status, being true or false.
     *
     * @return Returns true if the current barcode image is
     * deniable,otherwise false is returned.
     * @throws PhpBarcodeException
     */
    public boolean getIsDeniable() throws PhpBarcodeException {
        try {
            return result().getConfidence() == BarCodeConfidence.MODERATE;
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Gets the current barcode rectangle
     *
     * @return Returns rectangle of the barcode location.
     * @throws PhpBarcodeException
     */
    public PhpBarCodeRegion getRegion() throws PhpBarcodeException {
        try {
            // The region wrapper is rebuilt from the reader only when it no longer holds a native
            // object.
            if (region.getNativeObject() == null) {
                region = new PhpBarCodeRegion(result().getRegion());
            }
            return region;
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Gets the recognized barcode type
     *
     * @return Recognized barcode type
     * @throws PhpBarcodeException
     */
    public int getCodeType() throws PhpBarcodeException {
        try {
            return result().getCodeType().getTypeIndex();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Gets the name of recognized barcode type
     *
     * @return Name of recognized barcode type
     * @throws PhpBarcodeException
     */
    public String getCodeTypeName() throws PhpBarcodeException {
        try {
            return result().getCodeTypeName();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Gets the quality value of the recognized barcode field.
     * <p>
     * This value shows how good the recognized barcode is.
     *
     * @return Returns barcode quality value
     * @throws PhpBarcodeException
     */
    public float getRecognitionQuality() throws PhpBarcodeException {
        try {
            return (float) result().getReadingQuality();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Gets AutodetectEncoder enabler.
     *
     * @throws PhpBarcodeException
     */
    public boolean getDetectEncoding() throws PhpBarcodeException {
        try {
            return getNativeObject().getBarcodeSettings().getDetectEncoding();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Sets AutodetectEncoder enabler.
     *
     * @throws PhpBarcodeException
     */
    public void setDetectEncoding(boolean value) throws PhpBarcodeException {
        try {
            getNativeObject().getBarcodeSettings().setDetectEncoding(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Specifies the image to be read when using the Read()
     * <p>
     * The image may be a fragment or the whole image.
     * <p>
     * The image is given either as a file path or as Base64 encoded image data.
     *
     * @param args : string barCodeImagePath <br/> list of comma separated strings with rectangle values: [int left, int top, int width, int height]<br/>
     *             (int left - x-coordinate of the left edge of the Rectangle, int top - y-coordinate of the top edge of the Rectangle,
     *             int width - width of the Rectangle, height - height of the Rectangle)
     * @throws IOException
     * @throws PhpBarcodeException
     */
    public final void setBarCodeImage(String... args) throws IOException, PhpBarcodeException {
        try {
            BufferedImage image = readImage(args[0]);
            current = -1;

            // One argument sets the whole image. Two arguments add a single rectangle. Three or
            // more turn every argument after the image into its own rectangle.
            switch (args.length) {
                case 1:
                    getNativeObject().setBarCodeImage(image);
                    break;
                case 2:
                    getNativeObject().setBarCodeImage(image, parseRectangle(args[1]));
                    break;
                default:
                    Rectangle[] rectangles = new Rectangle[args.length - 1];
                    for (int i = 0; i < rectangles.length; i++) {
                        rectangles[i] = parseRectangle(args[i+1]);
                    }
                    getNativeObject().setBarCodeImage(image, rectangles);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Expects "left,top,width,height". If there are fewer than four parts, or a part is not an
     * integer, this throws. Any parts past the fourth are ignored.
     */
    private static Rectangle parseRectangle(String s){
        String[] sR = s.split(",");
        return new Rectangle(Integer.parseInt(sR[0]), Integer.parseInt(sR[1]), Integer.parseInt(sR[2]), Integer.parseInt(sR[3]));
    }

    // Reads the image from an existing file path, otherwise treats the string as Base64 image data
    private static BufferedImage readImage(String path) throws IOException{
        InputStream stream;
        // A string that names an existing file is always read as a file, even if it is also valid
        // Base64. Anything else must decode as Base64 or this throws IllegalArgumentException. The
        // stream opened here is closed after the image is read.
        if (new File(path).exists()){
            stream = new FileInputStream(new File(path));
        } else {
            byte[] bytes = Base64.getDecoder().decode(path);
            stream = new ByteArrayInputStream(bytes);
        }
        // ImageIO.read returns null when no registered reader recognises the data.
        try {
            return ImageIO.read(stream);
        } finally {
            stream.close();
        }
    }

    /**
     * Sets the type of barcode(s) to read.
     * The following <b>DecodeType</b> items can be selected:
     * <table border="1"  style="border-collapse: collapse">
     * <tr>
     * <td>Title</td>
     * <td>Example</td>
     * <td>Note</td>
     * </tr>
     * <tr>
     * <td><b>Enum items</b> of the <b>DecodeType</b> class<br/>(e.g. <b>DecodeType.QR, DecodeType.CODE_128</b>)</td>
     * <td><pre class="prettyprint"><code class="language-js">new BarcodeReader(imagePath).setBarCodeReadType(
 *               DecodeType.CODE_128,DecodeType.QR);</code></pre></td>
     * <td>Also if you want to recognize several types of barcodes, you should include them in appearance order.</td>
     * </tr>
     * <tr>
     * <td>One of the build-in categories</td>
     * <td><pre class="prettyprint"><code class="language-js">new BarcodeReader(imagePath).setBarCodeReadType(DecodeType.TYPES_1D);</code></pre></td>
     * <td>Allows to recognize multiple barcode types. The following constant values can be used instead of types list:
     *     <ul>
     *         <li>DecodeType.ALL_SUPPORTED_TYPES</li>
     *         <li>DecodeType.TYPES_1D</li>
     *         <li>DecodeType.POSTAL_TYPES</li>
     *         <li>DecodeType.MOST_COMMON_TYPES</li>
     *     </ul></td>
     * </tr>
     * </table>
     *
     * @throws PhpBarcodeException
     */
    public void setBarCodeReadType(String... types) throws Exception {
        try {
            getNativeObject().setBarCodeReadType(new MultiDecodeType(PhpDecodeTypeUtils.convertDecodeType(types)));
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Returns the index of the type or types of barcode to be read.
     * This returns the type for those barcode types that were specified using
     * the {@link #setBarCodeReadType(String...)} method.
     *
     * @throws PhpBarcodeException
     */
    public short getBarCodeDecodeType() throws PhpBarcodeException {
        try {
            // The four category types are mapped to the same codes 0x42 to 0x45 that
            // PhpDecodeTypeUtils accepts as input, so values round-trip. A set of one type gives that
            // type's index; any other multi-type selection that is not a category throws and is
            // reported as PhpBarcodeException.
            BaseDecodeType barCodeDecodeType = getNativeObject().getBarCodeReadType();
            if (barCodeDecodeType.equals(DecodeType.ALL_SUPPORTED_TYPES)) {
                return 0x42;
            }
            if (barCodeDecodeType.equals(DecodeType.TYPES_1D)) {
                return 0x43;
            }
            if (barCodeDecodeType.equals(DecodeType.POSTAL_TYPES)) {
                return 0x44;
            }
            if (barCodeDecodeType.equals(DecodeType.MOST_COMMON_TYPES)) {
                return 0x45;
            }
            if (barCodeDecodeType instanceof MultiDecodeType && ((MultiDecodeType) barCodeDecodeType).getSingleTypesCount() == 1)
                barCodeDecodeType = ((MultiDecodeType) barCodeDecodeType).getSingleTypes().get(0);
            return ((SingleDecodeType) barCodeDecodeType).getTypeIndex();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }

    }

    /**
     * Returns true if (at least one of) the specified type or types are in the list of reading barcode types.
     *
     * @throws PhpBarcodeException
     */
    public boolean containsAny(String... decodeTypesString) throws Exception {
        // Type conversion errors propagate as plain Exception, because this method has no
        // PhpBarcodeException wrapping.
        BaseDecodeType[] decodeTypes = PhpDecodeTypeUtils.convertDecodeType(decodeTypesString);

        return getNativeObject().getBarCodeReadType().containsAny(decodeTypes);
    }

    /**
     * Returns the full collection of <b>RecognitionResult</b> items that represent each
     * recognized barcode.
     * <p>
     * After calling {@link #readBarCodes()} or Read(), you can use the
     * returned object to determine found barcodes.
     * <p>
     * See {@link #readBarCodes()} for more information about the
     * <b>RecognitionResult</b> object.
     * <p>
     * The following <b>Codes</b> example prints the text of each
     * barcode found in the image to the screen.
     * <pre class="prettyprint"><code class="language-js">var reader = new BarcodeReader(filePath);
reader.readBarCodes();
var codes = reader.getFoundBarCodes();
for(var code in codes) System.out.println(code.getCodeText());</code></pre>
     *
     * @return PhpBarCodeResult[]
     * @throws PhpBarcodeException
     */
    public PhpBarCodeResult[] getFoundBarCodes() throws PhpBarcodeException {
        // readBarCodes() runs once for the count and again for each element, so recognition is
        // repeated on every call. The results are not taken from an earlier read.
        PhpBarCodeResult[] results = new PhpBarCodeResult[getNativeObject().readBarCodes().length];
        for (int i = 0; i < results.length; i++) {
            results[i] = new PhpBarCodeResult(getNativeObject().readBarCodes()[i]);
        }
        return results;
    }

    /**
     * Returns number of barcodes found
     * <p>
     * Returns the current number of barcodes found in the image. This value may be affected
     * by the number of barcode types you are searching for and by the current
     * setting of the {@link #setQualitySettings(PhpQualitySettings)}.
     * A higher quality setting can impact the number of barcodes found.
     *
     * @return Returns the current number of bar codes leading to the barcode recognition results.
     */
    public int getFoundCount() {
        // Returns the count kept by the native reader from its most recent recognition.
        return getNativeObject().getFoundCount();
    }

    /**
     * Performs barcode recognition in single and multi type mode
     * <p>
     * When you call ReadBarCodes(), the barcode recognition process will be started
     * according to your specification of the {@link #setBarCodeReadType(String...)} and
     * {@link #getQualitySettings()} parameters.
     * <p>
     * Following are details on the use of the properties and collections mentioned above:
     * <table border="1"  style="border-collapse: collapse">
     * <tr>
     * <td>Property/Method</td>
     * <td>Use</td>
     * </tr>
     * <tr>
     * <td>{@link #getFoundCount()}</td>
     * <td>Returns the number of barcodes found after the search has completed.</td>
     * </tr>
     * <tr>
     * <td>{@link #getFoundBarCodes()}</td>
     * <td>Returns an array of RecognitionResult objects containing decoded data
     * for recognized barcodes. You can access each RecognitionResult in the
     * array using an index similar to the .Net Framework's DataGrid.</td>
     * </tr>
     * </table>
     * <p>
     * The RecognitionResult object has properties on it that permit you to obtain
     * detailed information about the recognized barcode.<br>
     * Following are details on the use of the properties found in RecognitionResult:
     * <table border="1" style="border-collapse: collapse">
     * <tr>
     * <td>Property/Method</td>
     * <td>Use</td>
     * </tr>
     * <tr>
     * <td>{@link PhpBarCodeResult#getCodeText()}</td>
     * <td>Returns the codetext that was found. For example, if the following code
     * was found in a POSTNET barcode: 15663, then the Codetext property contains
     * the string "15663".</td>
     * </tr>
     * <tr>
     * <td>{@link PhpBarCodeResult#getCheckSum()}</td>
     * <td>Returns the checksum that was found, which is represented as a character
     * string having one character.</td>
     * </tr>
     * <tr>
     * <td>{@link PhpBarCodeResult#getAngle()}</td>
     * <td>Returns the angle of the recognized barcode within the given image. Values
     * can range from -45 to +45 degrees.</td>
     * </tr>
     * <tr>
     * <td>{@link PhpBarCodeResult#getCodeBytes()}</td>
     * <td>Returns the array of bytes with code body.</td>
     * </tr>
     * <tr>
     * <td>{@link PhpBarCodeResult#getCodeType()}</td>
     * <td>DecodeType for found barcode</td>
     * </tr>
     * <tr>
     * <td>{@link PhpBarCodeResult#getCodeTypeName()}</td>
     * <td>String name of DecodeType for found barcode</td>
     * </tr>
     * <tr>
     * <td>{@link PhpBarCodeResult#getRecognitionQuality()}</td>
     * <td>Decoding quality of found barcode.</td>
     * </tr>
     * </table>
     * <p>
     * The following <b>BarCodes</b> example demonstrates how to recognize bar codes of types
     * "Code 39" and "EAN 8" in the the given image:
     * <pre class="prettyprint"><code class="language-js">var barcodeReader = new BarcodeReader(imagePath, new int[] {DecodeType.CODE_39,DecodeType.EAN_8});
barcodeReader.readBarCodes()
var bcResult = new PhpBarCodeResult[barcodeReader.getFoundCount()];
System.out.println("BarCodes are listed below: ");
bcResult = barcodeReader.getFoundBarCodes();
System.out.println("Found Count is:" + barcodeReader.getFoundCount());
for(int i=0; i&lt;barcodeReader.getFoundCount();i++)
{
System.out.println((i+1)+") " + bcResult[i].getCodeText());
System.out.println("   " + bcResult[i].getCodeTypeName());
System.out.println("   " + bcResult[i].getCodeType());
if (bcResult[i].getIsDeniable())
   System.out.println("the barcode is deniable");
else {
    System.out.println("   " + bcResult[i].getAngle());
    System.out.println("   " + bcResult[i].getCodeBytes());
    System.out.println("   " + bcResult[i].getCodeText());
    System.out.println("   " + bcResult[i].getCodeType());
    System.out.println("   " + bcResult[i].getCodeTypeName());
    System.out.println("   " + bcResult[i].getCheckSum());
    System.out.println("   " + bcResult[i].getCodeText());
    System.out.println("   " + bcResult[i].getRegion());
}
}
barcodeReader.close();</code></pre>
     *
     * @return RecognitionResult object
     * @throws PhpBarcodeException
     */
    public PhpBarCodeResult[] readBarCodes() throws PhpBarcodeException {
        // The native readBarCodes() is called for the array size, in the loop test and for each
        // element. That is 2n+1 recognition passes for n results, and each element comes from a
        // separate pass.
        PhpBarCodeResult[] results = new PhpBarCodeResult[getNativeObject().readBarCodes().length];
        for (int i = 0; i < getNativeObject().readBarCodes().length; i++) {
            results[i] = new PhpBarCodeResult(getNativeObject().readBarCodes()[i]);
        }
        return results;
    }

    /**
     * The result read() moved to; before the first read() or past the last one it throws.
     */
    private BarCodeResult result() {
        return getNativeObject().getFoundBarCodes()[current];
    }
}
