/*
 * Holds the macro fields that CodewordDecoder fills. decodeMacro sets the file sequence and
 * segment index. dispatch sets file name, segment count, timestamp, sender, addressee, file size
 * and checksum. A last-segment flag is kept as well. Each field has a getter and a setter, and
 * most fields are also public.
 */
package com.aspose.barcode.internal.pdf4172;

import java.time.LocalDateTime;

public class MacroControl
{
    /**
     * decodeMacro sets this to -1 before parsing, and it stays -1 when fewer than two codewords
     * remain.
     */
    private int segmentIndex;

    public int getSegmentIndex()
    {
        return segmentIndex;
    }

    public void setSegmentIndex(int value)
    {
        segmentIndex = value;
    }

    public int fileSequence;

    public int getFileSequence()
    {
        return fileSequence;
    }

    public void setFileSequence(int value)
    {
        fileSequence = value;
    }

    public int segmentCount;

    public int getSegmentCount()
    {
        return segmentCount;
    }

    public void setSegmentCount(int value)
    {
        segmentCount = value;
    }

    public String fileName;

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String value)
    {
        fileName = value;
    }

        /**
         * Stored as the internal DateTime type, starting at DateTime.DEFAULT, and converted to and
         * from LocalDateTime by the accessors below.
         */
        public com.aspose.barcode.internal.datetime.DateTime timestamp = com.aspose.barcode.internal.datetime.DateTime.DEFAULT;
        /// <summary>
        /// Gets the timestamp.
        /// </summary>
    /// <returns>The timestamp.</returns>
    public LocalDateTime getTimestamp() { return this.timestamp.toLocalDateTime(); }
    /// <summary>
    /// Sets the timestamp.
    /// </summary>
    public void setTimestamp(LocalDateTime value) { this.timestamp = com.aspose.barcode.internal.datetime.DateTime.fromLocalDateTime(value); }

    public String sender;

    public String getSender()
    {
        return sender;
    }

    public void setSender(String value)
    {
        sender = value;
    }

    public String addressee;

    public String getAddressee()
    {
        return addressee;
    }

    public void setAddressee(String value)
    {
        addressee = value;
    }

    public int fileSize;

    public int getFileSize()
    {
        return fileSize;
    }

    public void setFileSize(int value)
    {
        fileSize = value;
    }

    public int checksum;

    public int getChecksum()
    {
        return checksum;
    }

    public void setChecksum(int value)
    {
        checksum = value;
    }

    /**
     * Neither CodewordDecoder method sets this, so it stays false until setLastSegment is called.
     */
    private boolean lastSegment;

    public boolean getLastSegment()
    {
        return lastSegment;
    }

    public void setLastSegment(boolean value)
    {
        lastSegment = value;
    }
}
