/*
 * Iterates over the barcodes found in one image: the caller gives an image through a constructor,
 * setFileName or setImage, then calls hasNextBarCode repeatedly and reads the current result
 * through the per-result getters. The first hasNextBarCode after an image is set runs decodeAll,
 * which chains a filter manager, a decoder pipeline and a type filter over the image and stores
 * both the decoded results and the candidates found before decoding. The state and index fields
 * are shared by all of these: setImage resets them, hasNextBarCode advances them, and every
 * per-result getter reads the entry at index.
 */
package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.recognition.ImageSource;
import com.aspose.barcode.internal.recognition.ImageTypeSplitter;
import com.aspose.barcode.internal.cancellation.TimeoutCancellation;
import com.aspose.barcode.internal.decoding.DecoderPipeline;
import com.aspose.barcode.internal.decoding.FilterManager;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.nnt.FileSystem;
import com.aspose.barcode.internal.em.Advanced;
import com.aspose.barcode.internal.em.Experimental;
import com.aspose.barcode.internal.util.NonSerialized;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.util.DataContract;
import com.aspose.barcode.internal.util.DataMember;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.util.List;

@DataContract
class BarCodeReaderEngine
{
    @DataMember
    private String fileName;
    private int position;
    /**
     * Upper bound on how many results hasNextBarCode yields; Integer.MAX_VALUE by default.
     */
    @DataMember
    private int maxResults;
    private boolean allowPartial;
    @DataMember
    private int flags;
    @DataMember
    private int minLength;
    @DataMember
    private int maxLength;
    @DataMember
    private int offset;
    @DataMember
    private int legacyFlags;
    /**
     * Iteration state: 0 before decoding, 1 while stepping through results, 3 after the last one,
     * 4 after stop or releaseImage.
     */
    @DataMember
    private int state;
    /**
     * Position of the current entry in results; -1 until the first hasNextBarCode that returns
     * true.
     */
    @DataMember
    private int index;
    @DataMember
    private BaseDecodeType readType;
    @DataMember
    private boolean enabled;
    @DataMember
    private final RecognitionModeSetting settings;
    /**
     * Decoded results from the last decodeAll, null before the first one.
     */
    @DataMember
    ObjectList<DecodeResult> results;
    @DataMember
    private ObjectList<BarCodeResult> possibleBarCodes;
    /**
     * Owned by the engine: a replaced or released source is disposed here.
     */
    @DataMember
    @NonSerialized
    public ImageSource image;
    
    @Experimental
    public String getRecognizedText() {
        // Same value as getCodeText, so null when there is no current result.
        return getCodeText();
    }
    
    @Experimental
    public void setRecognizedText(String recognizedText) {

    }
    
    @Advanced
    public String getFileName() {
        return this.fileName;
    }
    
    @Advanced
    public void setFileName(String value) {
        // A null, empty or nonexistent path throws and leaves the previous file name and image in
        // place; a valid one loads the bitmap and resets iteration through setImage.
        if (!StringUtil.isNullOrEmpty(value) && FileSystem.exists(value)) {
            this.fileName = value;
            this.setImage(new BitmapImage(this.fileName));
            return;
        }
        throw new ArgumentException("Wrong filename passed.");
    }
    
    @Experimental
    public int getPosition() {
        return this.position;
    }
    
    @Experimental
    public void setPosition(int value) {
        this.position = value;
    }
    
    @Advanced
    public int getMaxResults() {
        return this.maxResults;
    }
    
    @Advanced
    public void setMaxResults(int value) {
        this.maxResults = value;
    }
    
    @Advanced
    public boolean isAllowPartial() {
        return this.allowPartial;
    }
    
    @Advanced
    public void setAllowPartial(boolean value) {
        this.allowPartial = value;
    }
    
    @Experimental
    public int getFlags() {
        return this.flags;
    }
    
    @Experimental
    public void setFlags(int value) {
        this.flags = value;
    }
    
    @Advanced
    public int getMinLength2() {
        return this.minLength;
    }
    
    @Advanced
    public void setMinLength(int value) {
        this.minLength = value;
    }
    
    @Advanced
    public int getMaxLength2() {
        return this.maxLength;
    }
    
    @Advanced
    public void setMaxLength(int value) {
        // Clamped to the range 3..10
        if (value < 3) {
            value = 3;
        }
        if (value > 10) {
            value = 10;
        }
        // For example 1 is stored as 3, 25 as 10 and 7 unchanged; the constructors assign 3
        // directly and do not pass through this clamp.
        this.maxLength = value;
    }
    
    @Advanced
    public int getHeight() {
        // Returns the offset field, the value setOffset writes.
        return this.offset;
    }

    @Advanced
    public void setOffset(int offset) {
        this.offset = offset;
    }

    // Maps the current flag bits onto the legacy flag layout
    @Deprecated
    @Advanced
    public int getLegacyFlags() {
        // Reads legacyFlags through getOffset. Zero maps to 1; otherwise each of five bits moves
        // to a new position, e.g. 0x5 (bits 0x1 and 0x4) gives 0x10 | 0x20 = 0x30, and stored bits
        // outside those five are dropped.
        final int currentFlags = this.getOffset();
        if (currentFlags == 0) {
            return 1;
        }
        int value = 0;
        if ((currentFlags & 0x8) == 0x8) {
            value |= 0x8;
        }
        if ((currentFlags & 0x1) == 0x1) {
            value |= 0x10;
        }
        if ((currentFlags & 0x4) == 0x4) {
            value |= 0x20;
        }
        if ((currentFlags & 0x10) == 0x10) {
            value |= 0x40;
        }
        if ((currentFlags & 0x2) == 0x2) {
            value |= 0x80;
        }
        return value;
    }
    
    @Deprecated
    @Advanced
    public void setLegacyFlags(final int value) {
        // Exactly 1 clears every stored bit; any other value sets or clears each of the five
        // mapped bits and keeps all other stored bits. With stored 0x40 and value 0x30, bits 0x1
        // and 0x4 are set and 0x8, 0x10 and 0x2 cleared, giving 0x45, which getLegacyFlags maps
        // back to 0x30.
        if (value == 1) {
            this.setLevel(0);
        }
        else {
            int newFlags = this.getOffset();
            if ((value & 0x8) == 0x8) {
                newFlags |= 0x8;
            }
            else {
                // Each mask is the complement of a single bit, here 0x8, so only that bit is
                // cleared.
                newFlags &= 0xFFFFFFF7;
            }
            if ((value & 0x10) == 0x10) {
                newFlags |= 0x1;
            }
            else {
                newFlags &= 0xFFFFFFFE;
            }
            if ((value & 0x20) == 0x20) {
                newFlags |= 0x4;
            }
            else {
                newFlags &= 0xFFFFFFFB;
            }
            if ((value & 0x40) == 0x40) {
                newFlags |= 0x10;
            }
            else {
                newFlags &= 0xFFFFFFEF;
            }
            if ((value & 0x80) == 0x80) {
                newFlags |= 0x2;
            }
            else {
                newFlags &= 0xFFFFFFFD;
            }
            this.setLevel(newFlags);
        }
    }
    
    @Advanced
    public int getOffset() {
        // Returns legacyFlags, the word setLevel writes and the legacy mapping reads and rewrites.
        return this.legacyFlags;
    }
    
    @Advanced
    public void setLevel(final int value) {
        this.legacyFlags = value;
    }
    
    @Experimental
    public boolean isValid() {
        // Reports the enabled field that setReversed writes; the constructors start it at true.
        return this.enabled;
    }
    
    @Experimental
    public void setReversed(final boolean value) {
        this.enabled = value;
    }
    
    @Experimental
    public BaseDecodeType getReadType() {
        return this.readType;
    }
    
    @Experimental
    public void setReadType(final BaseDecodeType value) {
        this.readType = value;
    }
    
    @Advanced
    public int getWidth() {
        // Returns the recognition mode held in settings, 1 unless changed.
        return this.settings.getMode();
    }
    
    @Advanced
    public void setHeight(final int value) {
        // Writes the recognition mode; a value RecognitionMode does not define is ignored by
        // RecognitionModeSetting.
        this.settings.setMode(value);
    }
    
    public void stop() {
        // After this the image is null, so any later hasNextBarCode throws until a new image is
        // set.
        this.releaseImage();
        this.state = 4;
    }
    
    public boolean hasNextBarCode() {
        // Checked before the state switch, so a released engine throws rather than returning false
        // from state 4.
        if (this.image == null) {
            throw new BarCodeRecognitionException("No image found to recognize. Please set with the BarCodeReader methods.");
        }
        // state 0: not decoded yet, 1: iterating results, anything else: finished
        switch (this.state) {
            case 0: {
                // Decoding runs lazily here. If it throws, state stays 0 and the next call decodes
                // again.
                this.decodeAll();
                this.state = 1;
                // On success index moves from -1 to 0. With no results, or a maxResults of 0 or
                // less, the call returns false and the next call moves to state 3.
                if (this.results.size() > 0 && this.index + 1 < this.maxResults) {
                    ++this.index;
                    return true;
                }
                return false;
            }
            case 1: {
                // Advances only while another result exists and the cap allows it. Once finished,
                // state 3 makes every later call return false until a new image is set.
                if (this.results.size() > 0 && this.index > -1 && this.index < this.results.size() - 1 && this.index + 1 < this.maxResults) {
                    ++this.index;
                    return true;
                }
                this.state = 3;
                return false;
            }
            default: {
                return false;
            }
        }
    }
    
    public String getCodeText() {
        try {
            // Any runtime exception from the lookup, for example results still null before the
            // first decode, returns null instead.
            return this.results.getItem(this.index).getDisplayText();
        }
        catch (RuntimeException ex) {
            return null;
        }
    }
    
    public String getTextWithEncoding(final Encoding encoding) {
        try {
            // A null encoding also throws inside the try and yields null.
            return encoding.getString(this.results.getItem(this.index).getBytes());
        }
        catch (RuntimeException ex) {
            return null;
        }
    }
    
    public String getRawText() {
        try {
            // Returns the result's extra string, which create leaves at its default of empty.
            return this.results.getItem(this.index).getExtra();
        }
        catch (RuntimeException ex) {
            return null;
        }
    }
    
    public float getModuleSize() {
        try {
            // Module size comes from the decoder's scale; 0 is also the fallback when there is no
            // current result.
            return this.results.getItem(this.index).getModuleSize();
        }
        catch (RuntimeException ex) {
            return 0.0f;
        }
    }
    
    public byte[] getRawBytes() {
        try {
            // Returns the result's cached array itself, so changes to it show in later calls.
            return this.results.getItem(this.index).getBytes();
        }
        catch (RuntimeException ex) {
            return null;
        }
    }
    
    public String getExtraText() {
        try {
            // Reads the result's text field; on failure this gives an empty string where the other
            // text getters give null.
            return this.results.getItem(this.index).getText();
        }
        catch (RuntimeException ex) {
            return "";
        }
    }
    
    public int getCharCount() {
        try {
            // -1 is also DecodeResult's default for charCount when nothing sets it.
            return this.results.getItem(this.index).getCharCount();
        }
        catch (RuntimeException ex) {
            return -1;
        }
    }
    
    public int getStartIndex2() {
        try {
            return this.results.getItem(this.index).getStartIndex();
        }
        catch (RuntimeException ex) {
            return -1;
        }
    }
    
    public int getRow() {
        try {
            // Row, column and length start at 0 in DecodeResult, while a failed lookup here
            // returns -1.
            return this.results.getItem(this.index).getRow();
        }
        catch (RuntimeException ex) {
            return -1;
        }
    }
    
    public int getColumn() {
        try {
            return this.results.getItem(this.index).getColumn();
        }
        catch (RuntimeException ex) {
            return -1;
        }
    }
    
    public int getLength() {
        try {
            return this.results.getItem(this.index).getLength();
        }
        catch (RuntimeException ex) {
            return -1;
        }
    }
    
    public BarCodeRegionParameters getRegion() {
        // No try here: a lookup failure propagates, and the region is null when the result's
        // location was empty.
        return this.results.getItem(this.index).getRegion();
    }
    
    public SingleDecodeType getTypeOrNull() {
        try {
            // Uses get instead of getItem and catches every Exception, checked ones included.
            return this.results.get(this.index).getDecodeType();
        }
        catch (Exception e) {
            return null;
        }
    }
    
    public SingleDecodeType getDecodeType2() {
        try {
            return this.results.getItem(this.index).getDecodeType();
        }
        catch (RuntimeException ex) {
            return null;
        }
    }
    
    public float getConfidence() {
        try {
            // Confidence is the decoder's score cast to float; 0 is also the fallback with no
            // current result.
            return this.results.getItem(this.index).getConfidence();
        }
        catch (RuntimeException ex) {
            return 0.0f;
        }
    }
    
    public BarCodeResult[] getPossibleBarCodes() {
        // Before any decode possibleBarCodes is null, so this gives an empty array rather than
        // null.
        if (this.possibleBarCodes == null) {
            return new BarCodeResult[0];
        }
        return this.possibleBarCodes.toArray(new BarCodeResult[0]);
    }
    
    /**
     * Starts with no image, so hasNextBarCode throws until one is set; defaults are all supported
     * types, no result cap, index -1 and state 0.
     */
    public BarCodeReaderEngine() {
        this.flags = 0;
        this.minLength = 2;
        this.maxLength = 3;
        this.offset = 1;
        this.legacyFlags = 0;
        this.state = 0;
        this.index = -1;
        this.readType = DecodeType.ALL_SUPPORTED_TYPES;
        this.enabled = true;
        this.settings = new RecognitionModeSetting();
        this.results = null;
        this.possibleBarCodes = null;
        this.image = null;
        this.maxResults = Integer.MAX_VALUE;
        this.fileName = StringUtil.EMPTY;
        this.setReadType(DecodeType.ALL_SUPPORTED_TYPES);
    }
    
    /**
     * A null image throws ArgumentNullException; otherwise the read type is all supported types
     * and the image goes through setImage.
     */
    public BarCodeReaderEngine(final BitmapImage image) {
        this.flags = 0;
        this.minLength = 2;
        this.maxLength = 3;
        this.offset = 1;
        this.legacyFlags = 0;
        this.state = 0;
        this.index = -1;
        this.readType = DecodeType.ALL_SUPPORTED_TYPES;
        this.enabled = true;
        this.settings = new RecognitionModeSetting();
        this.results = null;
        this.possibleBarCodes = null;
        this.image = null;
        this.maxResults = Integer.MAX_VALUE;
        this.fileName = StringUtil.EMPTY;
        if (image != null) {
            this.setReadType(DecodeType.ALL_SUPPORTED_TYPES);
            this.setImage(image);
            return;
        }
        throw new ArgumentNullException("image");
    }
    
    /**
     * Same as the one-image constructor, but the caller's read type is applied before the image.
     */
    public BarCodeReaderEngine(final BitmapImage image, final BaseDecodeType readType) {
        this.flags = 0;
        this.minLength = 2;
        this.maxLength = 3;
        this.offset = 1;
        this.legacyFlags = 0;
        this.state = 0;
        this.index = -1;
        this.readType = DecodeType.ALL_SUPPORTED_TYPES;
        this.enabled = true;
        this.settings = new RecognitionModeSetting();
        this.results = null;
        this.possibleBarCodes = null;
        this.image = null;
        this.maxResults = Integer.MAX_VALUE;
        this.fileName = StringUtil.EMPTY;
        if (image != null) {
            this.setReadType(readType);
            this.setImage(image);
            return;
        }
        throw new ArgumentNullException("image");
    }
    
    /**
     * The path must be non-empty and exist, or ArgumentException is thrown; the file is then
     * loaded as a BitmapImage.
     */
    public BarCodeReaderEngine(final String fileName) {
        this.flags = 0;
        this.minLength = 2;
        this.maxLength = 3;
        this.offset = 1;
        this.legacyFlags = 0;
        this.state = 0;
        this.index = -1;
        this.readType = DecodeType.ALL_SUPPORTED_TYPES;
        this.enabled = true;
        this.settings = new RecognitionModeSetting();
        this.results = null;
        this.possibleBarCodes = null;
        this.image = null;
        this.maxResults = Integer.MAX_VALUE;
        this.fileName = StringUtil.EMPTY;
        if (!StringUtil.isNullOrEmpty(fileName) && FileSystem.exists(fileName)) {
            this.fileName = fileName;
            this.setReadType(DecodeType.ALL_SUPPORTED_TYPES);
            this.setImage(new BitmapImage(fileName));
            return;
        }
        throw new ArgumentException("Wrong filename passed.");
    }
    
    /**
     * Same checks and loading as the one-path constructor, with the caller's read type.
     */
    public BarCodeReaderEngine(final String fileName, final BaseDecodeType readType) {
        this.flags = 0;
        this.minLength = 2;
        this.maxLength = 3;
        this.offset = 1;
        this.legacyFlags = 0;
        this.state = 0;
        this.index = -1;
        this.readType = DecodeType.ALL_SUPPORTED_TYPES;
        this.enabled = true;
        this.settings = new RecognitionModeSetting();
        this.results = null;
        this.possibleBarCodes = null;
        this.image = null;
        this.maxResults = Integer.MAX_VALUE;
        this.fileName = StringUtil.EMPTY;
        if (!StringUtil.isNullOrEmpty(fileName) && FileSystem.exists(fileName)) {
            this.fileName = fileName;
            this.setReadType(readType);
            this.setImage(new BitmapImage(fileName));
            return;
        }
        throw new ArgumentException("Wrong filename passed.");
    }
    
    public void releaseImage() {
        // A second call finds the image already null and only sets state 4 again.
        if (this.image != null) {
            this.image.dispose();
            this.image = null;
        }
        this.state = 4;
    }
    
    public void setImage(final BitmapImage bitmap) {
        if (this.getReadType() == DecodeType.DATA_MATRIX) {}
        // The old source is kept aside so the finally block can dispose it once the new one is
        // assigned.
        final ImageSource currentImage = this.image;
        try {
            this.image = new ImageSource(bitmap);
            // The new image is decoded afresh on the next hasNextBarCode, even after a finished
            // read, releaseImage or stop.
            this.state = 0;
            this.index = -1;
        }
        finally {
            if (currentImage != null) {
                currentImage.dispose();
            }
        }
    }
    
    public void setImageWithOptions(final BitmapImage bitmap, final Bounds rect) {
        final ImageSource currentImage = this.image;
        try {
            // Same swap, reset and disposal as setImage, with rect passed into the new
            // ImageSource.
            this.image = new ImageSource(bitmap, rect);
            this.state = 0;
            this.index = -1;
        }
        finally {
            if (currentImage != null) {
                currentImage.dispose();
            }
        }
    }
    
    public void applyDecodeType(final BaseDecodeType readType) {
        this.setReadType(readType);
    }
    
    public void setReadTypeAndImage(final BaseDecodeType readType, final BitmapImage bitmap) {
        this.applyDecodeType(readType);
        this.setImage(bitmap);
    }
    
    protected void decodeAll() {
        // Options combine the current read type with normal quality and factory settings; each
        // stage below receives its own new RecognitionOptions built from them.
        final RecognitionOptions options = new RecognitionOptions(this.getReadType(), QualitySettings.getNormalQuality(), BarcodeSettingsFactory.createBarcodeSettings());
        final TimeoutCancellation session = new TimeoutCancellation(0);
        try {
            // The chain runs FilterManager over the image, then DecoderPipeline, then
            // DecodeTypeFilter choosing readers for the read type, all sharing one cancellation
            // session.
            final FilterManager source = new FilterManager(this.image, new RecognitionOptions(options), session);
            final DecoderPipeline decoders = new DecoderPipeline(source, new RecognitionOptions(options), session);
            final DecodeTypeFilter filter = new DecodeTypeFilter(source, new RecognitionOptions(options), session, decoders);
            // processTypes runs with the filter's result collector before execute, which checks
            // the license and returns the candidate list rb.
            ImageTypeSplitter.processTypes(source, session, filter.collectResults());
            final List<com.aspose.barcode.internal.decode2.DecodeResult> rb = filter.execute();
            // rb is used twice: decoded by the pipeline into results, and converted as it is into
            // possibleBarCodes.
            final Pair<ObjectList<DecodeResult>, ObjectList<BarCodeResult>> snap = splitResults(decoders.decode(rb), rb);
            // Fields change only after every step succeeds; a throw leaves the previous results in
            // place.
            this.results = snap.first;
            this.possibleBarCodes = snap.second;
        }
        finally {
            // The session is disposed whether or not decoding throws.
            if (session != null) {
                session.dispose();
            }
        }
    }
    
    public ImageSource getImage() {
        return this.image;
    }
    
    public BaseDecodeType getDecodeType()
    {
        return this.getReadType();
    }
    
    public int getCount() {
        // Returns the position field.
        return this.getPosition();
    }
    
    public int getStartIndex()
    {
        // Returns the flags field; a result's start index comes from getStartIndex2.
        return this.getFlags();
    }
    
    public boolean isComplete() {
        // Returns allowPartial.
        return this.isAllowPartial();
    }
    
    public int getEndIndex()
    {
        // Returns minLength, 2 by default.
        return this.getMinLength2();
    }
    
    public int getMinLength()
    {
        // Returns maxResults, the result cap, Integer.MAX_VALUE by default.
        return this.getMaxResults();
    }
    
    public int getMaxLength()
    {
        // Returns maxLength, 3 by default and kept within 3..10 when set through setMaxLength.
        return this.getMaxLength2();
    }
    
    /**
     * Produces one DecodeResult per decoded barcode, in list order. Possible codes come from the
     * candidates found before decoding.
     */
    private static Pair<ObjectList<DecodeResult>, ObjectList<BarCodeResult>> splitResults(final List<com.aspose.barcode.internal.decode2.DecodeResult> list, final List<com.aspose.barcode.internal.decode2.DecodeResult> snapshots) {
        final ObjectList<DecodeResult> decoded = new ObjectList<DecodeResult>();
        // Entry i of decoded comes from entry i of list, the order hasNextBarCode walks.
        for (int i = 0; i < list.size(); ++i) {
            decoded.addItem(DecodeResult.create(list.get(i)));
        }
        final ObjectList<BarCodeResult> possible = new ObjectList<BarCodeResult>();
        // Built separately from list, so the engine's index does not select from it.
        for (int i = 0; i < snapshots.size(); ++i) {
            possible.addItem(BarCodeResultFactory.createBarCodeResult(snapshots.get(i)));
        }
        return new Pair<ObjectList<DecodeResult>, ObjectList<BarCodeResult>>(decoded, possible);
    }
    
    private static boolean isFlagsDefined(long flags, final Class<?> items) {
        if (flags <= 0L) {
            return false;
        }
        boolean b = true;
        int val = 0;
        while (b && flags > 0L) {
            if ((flags & 0x1L) == 0x1L) {
                b = EnumBase.isDefined(items, 1L << val);
            }
            flags >>= 1;
            ++val;
        }
        return b;
    }
    
    public boolean isReversed() {
        // Returns the result's valid flag, copied by create from the decoder's mirrored flag; with
        // no catch, it throws while results is still null.
        return this.results.getItem(this.index).valid;
    }
    
    public Code128DataPortion[] getDataPortions() {
        // Null unless the current result is CODE_128 and came from a Code128Result; it throws
        // while results is still null.
        return this.results.get(this.index).getPortions();
    }
}
