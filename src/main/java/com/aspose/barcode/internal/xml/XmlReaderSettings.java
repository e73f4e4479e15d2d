/*
 * Holds the reader options: character checking starts on, while comments and whitespace are kept
 * until the ignore flags are set; only the two ignore flags can be read back.
 */
package com.aspose.barcode.internal.xml;

/**
 * Options XmlReader.create reads: which nodes the reader passes over.
 */
public final class XmlReaderSettings {
    /**
     * Defaults to true, so characters are checked unless setCheckCharacters(false) is called.
     */
    private boolean checkCharacters = true;
    private boolean ignoreComments;
    private boolean ignoreWhitespace;

    public void setCheckCharacters(boolean value) {
        checkCharacters = value;
    }

    public boolean getIgnoreComments() {
        return ignoreComments;
    }

    public void setIgnoreComments(boolean value) {
        ignoreComments = value;
    }

    public boolean getIgnoreWhitespace() {
        return ignoreWhitespace;
    }

    public void setIgnoreWhitespace(boolean value) {
        ignoreWhitespace = value;
    }
}
