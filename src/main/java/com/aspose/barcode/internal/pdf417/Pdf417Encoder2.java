/*
 * Builds the codeword list for a Macro PDF417 control block from a Pdf417Options object.
 * encodeMacroBlock starts with the 928 marker, a five-digit segment index taken from the column
 * count, and a base-900 file ID taken from the module width. It then appends each optional field
 * that is set, as a 923 codeword, a field designator and the field's codewords. Numbers go through
 * encodeNumeric, strings go through Pdf417Encoder in AUTO mode, and the block may end with the 922
 * terminator.
 */
package com.aspose.barcode.internal.pdf417;

import com.aspose.barcode.generation.Pdf417CompactionMode;
import com.aspose.barcode.generation.Pdf417MacroTerminator;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.parameters.Pdf417Options;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.Int64Helper;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;

public class Pdf417Encoder2 {
    /**
     * Codeword that latches into numeric compaction; encodeNumeric strips it when it leads the
     * encoder output, so a field holds only the compacted digits.
     */
    private static final int NUMERIC_COMPACTION_LATCH = 902;
    /**
     * Codeword written before each optional macro field and followed by one of the designators
     * below.
     */
    private static final int MACRO_OPTION_LATCH = 923;

	// Macro fields
	private static final int MACRO_SEGMENT_INDEX = 1;
	/**
	 * Each designator is used by exactly one optional field in encodeMacroBlock, written right
	 * after the 923 codeword.
	 */
	private static final int MACRO_FILE_ID = 0;
	private static final int MACRO_TIME_STAMP = 2;
	private static final int MACRO_SENDER = 3;
	private static final int MACRO_ADDRESSEE = 4;
	private static final int MACRO_FILE_SIZE = 5;
	private static final int MACRO_CHECKSUM = 6;

	/**
	 * Codeword that opens the macro control block; it is always the first entry of the returned
	 * list.
	 */
	private static final int MACRO_PDF417_START = 928;
	/**
	 * Codeword that closes the last segment of a macro sequence; it is added only under the
	 * terminator rules at the end of encodeMacroBlock.
	 */
	private static final int MACRO_TERMINATOR = 922;

    /**
     * Optional fields are appended in a fixed order: rows, text, file name, label, timestamp,
     * width, height. A numeric field is skipped when it is not positive, and a string field is
     * skipped when it is null or empty.
     */
    public static ObjectList encodeMacroBlock(Pdf417Options options) {
        ObjectList segments = new ObjectList();
        //Macro Start
        segments.add(Integer.valueOf(MACRO_PDF417_START));
        //Segment Index
        segments.addRange(encodeNumeric(StringUtil.padLeft(Int32Utils.toString(options.getColumns()), 5, '0')));
        //File ID
        segments.addRange(toBase900(options.getModuleWidth()));
        if(options.getRows() > 0) {
            ObjectList<Integer> segmentIndex = encodeNumeric(Int32Utils.toString(options.getRows()));
            segments.add(Integer.valueOf(MACRO_OPTION_LATCH));
            segments.add(Integer.valueOf(MACRO_SEGMENT_INDEX));
            segments.addRange(segmentIndex);
        }
        if(!StringUtil.isNullOrEmpty(options.getText())) {
            ObjectList encoded = new ObjectList<Integer>(new Pdf417Encoder(options.getText(), Pdf417CompactionMode.AUTO).encode());
            segments.add(MACRO_OPTION_LATCH);
            segments.add(MACRO_FILE_ID);
            segments.addRange((Iterable) encoded);
        }
        if(!StringUtil.isNullOrEmpty(options.getFileName())) {
            ObjectList encoded = new ObjectList<Integer>(new Pdf417Encoder(options.getFileName(), Pdf417CompactionMode.AUTO).encode());
            segments.add(MACRO_OPTION_LATCH);
            segments.add(MACRO_SENDER);
            segments.addRange((Iterable) encoded);
        }
        if(!StringUtil.isNullOrEmpty(options.getLabel())) {
            ObjectList encoded = new ObjectList<Integer>(new Pdf417Encoder(options.getLabel(), Pdf417CompactionMode.AUTO).encode());
            segments.add(MACRO_OPTION_LATCH);
            segments.add(MACRO_ADDRESSEE);
            segments.addRange((Iterable) encoded);
        }
        // A timestamp equal to the Unix epoch as a UTC LocalDateTime counts as unset. Otherwise
        // the whole seconds from that epoch are written as a decimal number, e.g. one day later
        // gives 86400.
        if(options.getTimestamp() != null && !options.getTimestamp().equals(Instant.EPOCH.atZone(ZoneId.of("UTC")).toLocalDateTime())) {
            ObjectList<Integer> segmentIndex = encodeNumeric(Int64Helper.formatInt64(
                    Duration.between(Instant.EPOCH.atZone(ZoneId.of("UTC")).toLocalDateTime(),
                            options.getTimestamp()).getSeconds()));
            segments.add(Integer.valueOf(MACRO_OPTION_LATCH));
            segments.add(Integer.valueOf(MACRO_TIME_STAMP));
            segments.addRange(segmentIndex);
        }
        if(options.getWidth() > 0) {
            ObjectList<Integer> segmentIndex = encodeNumeric(Int32Utils.toString(options.getWidth()));
            segments.add(Integer.valueOf(MACRO_OPTION_LATCH));
            segments.add(Integer.valueOf(MACRO_FILE_SIZE));
            segments.addRange(segmentIndex);
        }
        if(options.getHeight() > 0) {
            ObjectList<Integer> segmentIndex = encodeNumeric(Int32Utils.toString(options.getHeight()));
            segments.add(Integer.valueOf(MACRO_OPTION_LATCH));
            segments.add(Integer.valueOf(MACRO_CHECKSUM));
            segments.addRange(segmentIndex);
        }
        //Macro Terminator
        if(options.getMacroTerminator() == Pdf417MacroTerminator.AUTO &&
                options.getColumns() >= 0 && options.getRows() >= 1 &&
                options.getColumns() == options.getRows() -1) {
            segments.add(Integer.valueOf(MACRO_TERMINATOR));
        }
        if(options.getMacroTerminator() == Pdf417MacroTerminator.SET) {
            segments.add(Integer.valueOf(MACRO_TERMINATOR));
        }
        return segments;
    }

    /**
     * Encodes a digit string in NUMERIC compaction and drops a leading 902 latch; an empty result
     * is returned as is.
     */
    private static ObjectList<Integer> encodeNumeric(String text) {
        ObjectList<Integer> codewords = new ObjectList<Integer>(new Pdf417Encoder(text, Pdf417CompactionMode.NUMERIC).encode());
        if(codewords.size() > 0 && codewords.get(0).intValue() == NUMERIC_COMPACTION_LATCH)
            codewords.removeAt(0);
        return codewords;
    }

    /**
     * Remainders are collected least significant first and reversed at the end. Zero needs its own
     * branch because the loop would emit nothing for it.
     */
    private static ObjectList<Integer> toBase900(int value) {
        if(value == 0) {
            ObjectList<Integer> codewords = new ObjectList<Integer>();
            codewords.add(Integer.valueOf(0));
            return codewords;
        }
        ObjectList<Integer> codewords = new ObjectList<Integer>();
        while (value != 0) {
            codewords.add(Integer.valueOf(value % 900));
            value /= 900;
        }
        codewords.reverse();
        return codewords;
    }
}
