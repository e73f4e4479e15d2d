/*
 * Holds one input segment with its encoding mode and its text, both taken from a "mode:text"
 * string. A missing or unknown mode name gives AUTO, and in that case the text is kept unchanged.
 */
package com.aspose.barcode.internal.datamatrix5;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.AttributeNameTable;

/**
 * Class for one segment of data matrix encoding sequence.
 */
public class EncodingSegment
{
    /**
     * Current encoding mode.
     */
    private DataMatrixEncodeMode mode;

    /**
     * Current text.
     */
    private String text;

    public DataMatrixEncodeMode getMode() {
        return mode;
    }

    void setMode(DataMatrixEncodeMode value) {
        mode = value;
    }

    public String getText() {
        return text;
    }

    void setText(String value) {
        text = value;
    }

    public EncodingSegment() {
    }

    /**
     * "c40:ABC" gives C40 with text "ABC". With no colon the index is -1, so the mode name is
     * empty and the text starts at position 0. For "foo:ABC" parsing fails, so the mode is AUTO
     * and the text is rebuilt as "foo:ABC".
     */
    public EncodingSegment(String text) {
        int separatorIndex = StringUtil.indexOf(text, ':');
        String modeName = StringUtil.substring(text, 0, MathUtil.max(0, separatorIndex));
        String code = StringUtil.substring(text, (separatorIndex + 1), ((text.length() - (separatorIndex + 1))));
        if (!StringUtil.isNullOrEmpty(modeName)) {
            try {
                setMode(parseMode(modeName));
            }
            catch (BarCodeException e) {
                setMode(DataMatrixEncodeMode.AUTO);
                code = StringUtil.concat(new String[]{modeName, ":", code});
            }

        }
        else
            setMode(DataMatrixEncodeMode.AUTO);
        // Doubled backslashes kept by SegmentParser collapse into one here.
        setText(StringUtil.replace(code, "\\\\", "\\"));
    }

    /**
     * The table's positions match the cases in parseMode, and both "x12" and "ansix12" map to
     * ANSIX12.
     */
    private static final AttributeNameTable modeNames = new AttributeNameTable("edifact", "x12", "ansix12", "ascii", "c40", "text", "base256", "auto");

    private DataMatrixEncodeMode parseMode(String stringMode) {
        // The name is lowercased first, so mode names are matched regardless of case.
        switch (modeNames.indexOf(StringUtil.toLower(stringMode))) {
            case 0:
                return DataMatrixEncodeMode.EDIFACT;
            case 1:
            case 2:
                return DataMatrixEncodeMode.ANSIX12;
            case 3:
                return DataMatrixEncodeMode.ASCII;
            case 4:
                return DataMatrixEncodeMode.C40;
            case 5:
                return DataMatrixEncodeMode.TEXT;
            case 6:
                return DataMatrixEncodeMode.BASE_256;
            case 7:
                return DataMatrixEncodeMode.AUTO;
            default:
                // The constructor catches this exception and falls back to AUTO.
                throw new BarCodeException("Can't parse encodation mode.");
        }

    }
}
