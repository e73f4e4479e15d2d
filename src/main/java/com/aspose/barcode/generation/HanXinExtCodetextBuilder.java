package com.aspose.barcode.generation;

import com.aspose.barcode.InvalidCodeException;
import com.aspose.barcode.internal.arrays.Int32Utils;

/**
 * <p>Allows building Han Xin extendedcodetext from codetext
 * segments in different encoding modes including ECI switching.</p>
 */
public class HanXinExtCodetextBuilder {
    /**
     * Extended codetext built so far; every segment appends "\mode:text" to it.
     */
    private String codetext = "";
    /**
     * Set once any ECI segment is added and never cleared, so later Unicode, Region and GB18030
     * segments are rejected for the rest of the builder's life.
     */
    private boolean eciUsed = false;

    /**
     * <p>Appends an ECI segment.</p>
     * @param text String to be encoded in that ECI segment.
     * @param encoding ECI identifier.
     */
    public void addECI(String text, int encoding) {
        // The ECI number becomes the six-digit mode tag, so 26 gives the prefix "\000026:".
        appendSegment(text, Int32Utils.formatInt(encoding, "D6"), true);
        eciUsed = true;
    }

    /**
     * <p>Appends an Auto segment.</p>
     * @param text String to be encoded in Auto segment.
     */
    public void addAuto(String text) {
        appendSegment(text, "auto", true);
    }

    /**
     * <p>Appends a Binary segment.</p>
     * @param text String to be encoded in Binary segment.
     */
    public void addBinary(String text) {
        appendSegment(text, "binary", true);
    }

    /**
     * <p>Appends an URI segment.</p>
     * @param text String to be encoded in URI segment.
     */
    public void addURI(String text) {
        appendSegment(text, "uri", true);
    }

    /**
     * <p>Appends a Text segment.</p>
     * @param text String to be encoded in Text segment.
     */
    public void addText(String text) {
        appendSegment(text, "text", true);
    }

    /**
     * <p>Appends a Numeric segment.</p>
     * @param text String to be encoded in Numeric segment.
     */
    public void addNumeric(String text) {
        appendSegment(text, "numeric", true);
    }

    /**
     * <p>Appends an Unicode segment.</p>
     * @param text String to be encoded in Unicode segment.
     */
    public void addUnicode(String text) {
        appendSegment(text, "unicode", false);
    }

    /**
     * <p>Appends an Common Chinese (Region 1) segment.</p>
     * @param text String to be encoded in Common Chinese (Region 1) segment.
     */
    public void addCommonChineseRegionOne(String text) {
        appendSegment(text, "region1", false);
    }

    /**
     * <p>Appends a Common Chinese (Region 2) segment.</p>
     * @param text String to be encoded in Common Chinese (Region 2) segment.
     */
    public void addCommonChineseRegionTwo(String text) {
        appendSegment(text, "region2", false);
    }

    /**
     * <p>Appends a GB18030 (2 Byte) segment.</p>
     * @param text String to be encoded in GB18030 (2 Byte) segment.
     */
    public void addGB18030TwoByte(String text) {
        appendSegment(text, "gb180302b", false);
    }

    /**
     * <p>Appends a GB18030 (4 Byte) segment.</p>
     * @param text String to be encoded in GB18030 (4 Byte) segment.
     */
    public void addGB18030FourByte(String text) {
        appendSegment(text, "gb180304b", false);
    }

    /**
     * <p>Appends a GS1 segment.</p>
     * @param text String to be encoded in GS1 segment.
     */
    public void addGS1(String text) {
        appendSegment(text, "gs1", true);
    }

    /**
     * Only Unicode, Region 1, Region 2 and the two GB18030 modes pass false, so they fail after an
     * ECI segment.
     */
    private void appendSegment(String text, String mode, boolean allowedAfterEci) {
        if (!allowedAfterEci && eciUsed) {
            throw new InvalidCodeException(mode +
                " mode is not allowed if ECI segment has appeared before in the message. " +
                "Allowed modes are: ECI, Auto, Binary, URI, Text, Numeric, GS1.");
        }

        // Backslashes in the text are doubled so they cannot be read as the start of a mode tag;
        // "a\b" becomes "a\\b".
        final String escaped = text.replace("\\", "\\\\");
        codetext += "\\" + mode + ":" + escaped;
    }

    public String getExtendedCodetext() {
        return codetext;
    }
}
