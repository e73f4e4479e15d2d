package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.List;

/**
 * The real decoding is done by Code93Reader; this class only wires it in and adds position and
 * validity checks on decoded values.
 */
class Code93Reader2 extends DecoderBase {
    /**
     * Builds and returns IndexFilter for Code 93 barcode.
     * @return IndexFilter for Code 93
     */
    @Override
    protected ResultCombiner.IndexFilter getDecoderInfo() {
        return new Code93Matcher();
    }

    /**
     * Builds and returns ResultFilter for Code 93 barcode.
     * @return ResultFilter for Code 93
     */
    @Override
    protected ResultCombiner.ResultFilter getScanLineDecoder() {
        return new Code93Validator();
    }

    /**
     * Builds list of decoders for Code 93 barcode.
     * @param type Decode type
     * @return ObjectList with decoders
     */
    protected ObjectList buildRules(BaseDecodeType type) {
        ObjectList list = new ObjectList();
        list.add(new Code93Reader());
        return list;
    }

    /**
     * Checks if Code 93 decode type is supported.
     * @param type Decode type
     * @return True if supported
     */
    @Override
    public boolean supports(BaseDecodeType type) {
        return type.containsAny(DecodeType.CODE_93);
    }

    /**
     * Picks the scanner for the given value.
     * @param density Value passed to the selector
     */
    @Override
    public void setDensity(int density) {
        // Replaces the scanner on every call, so the last density set wins.
        table = ModeSelector.getPatternByIndex(density);
    }

    /**
     * Creates a copy of this decoder.
     * @return Copy of Code93Reader2
     */
    @Override
    public AbstractDecoder copy() {
        return new Code93Reader2(this);
    }

    /**
     * Constructor with decode settings.
     * @param settings Decode settings
     */
    public Code93Reader2(ScanSettings settings) {
        super(settings);
        this.params = new ModeSelector(settings);
    }

    /**
     * Copy constructor.
     * @param other Other Code93Reader2 instance
     */
    public Code93Reader2(Code93Reader2 other) {
        super(other);
        // The copy shares the same settings object instead of getting its own.
        params = other.params;
    }

    /**
     * Creates list of decoders for the given decode type.
     * @param type Decode type
     * @return List of decoders
     */
    @Override
    protected List createDecoders(BaseDecodeType type) {
        return buildRules(type);
    }

    /**
     * ResultFilter implementation for validating Code 93 barcode values.
     */
    protected static class Code93Validator implements ResultCombiner.ResultFilter {
        /**
         * Every validator creates its own Code93Reader and passes isValid straight through to it.
         */
        public Code93Reader checker = new Code93Reader();

        /**
         * Validates an array of integer values as a valid Code 93 barcode.
         * @param values Values to validate
         * @return True if values represent a valid Code 93 barcode
         */
        @Override
        public boolean isValid(Integer[] values) {
            return this.checker.isValid(values);
        }
    }

    /**
     * IndexFilter implementation for matching characters in Code 93 barcode.
     */
    protected static class Code93Matcher implements ResultCombiner.IndexFilter {
        /**
         * Checks if a character value is allowed at the given index in the barcode.
         * Value 42 is allowed only at the first and last positions.
         * @param value Character value
         * @param index Position in the barcode
         * @param length Total length
         * @return True if allowed at this position
         */
        @Override
        public boolean isAllowed(int value, int index, int length) {
            // Any sequence shorter than five values is rejected at every position.
            if (length < 5) {
                return false;
            } else if (0 == index || length - 1 == index) {
                // The value 42 is required at both ends and refused everywhere in between. With
                // length 5, index 0 and index 4 must be 42, and indexes 1 to 3 must not.
                return value == 42;
            } else {
                return !(42 == value);
            }
        }
    }
}
