/*
 * Holds writer options as plain mutable fields. Each setter overwrites one field without any
 * check, so the last call wins, and getters return the stored value as is.
 */
package com.aspose.barcode.internal.xml;

import com.aspose.barcode.internal.ms.System.Text.Encoding;

/**
 * Options XmlWriter.create reads: indenting, the XML declaration and the output encoding.
 */
public final class XmlWriterSettings {
    private boolean indent;
    /**
     * Defaults to two spaces. setIndentChars replaces it with any string, null included.
     */
    private String indentChars = "  ";
    /**
     * Kept as a raw int that starts at 0, and the setter accepts any value.
     */
    private int newLineHandling;
    private boolean omitXmlDeclaration;
    private boolean useShortNames;
    /**
     * The only boolean option that starts out true.
     */
    private boolean checkCharacters = true;
    /**
     * Stays null until setEncoding is called.
     */
    private Encoding encoding;

    public boolean getIndent() {
        return indent;
    }

    public void setIndent(boolean value) {
        indent = value;
    }

    public String getIndentChars() {
        return indentChars;
    }

    public void setIndentChars(String value) {
        indentChars = value;
    }

    public void setNewLineHandling(int value) {
        newLineHandling = value;
    }

    public boolean getOmitXmlDeclaration() {
        return omitXmlDeclaration;
    }

    public void setOmitXmlDeclaration(boolean value) {
        omitXmlDeclaration = value;
    }

    public void setUseShortNames(boolean value) {
        useShortNames = value;
    }

    public void setCheckCharacters(boolean value) {
        checkCharacters = value;
    }

    public Encoding getEncoding() {
        return encoding;
    }

    public void setEncoding(Encoding value) {
        encoding = value;
    }
}
