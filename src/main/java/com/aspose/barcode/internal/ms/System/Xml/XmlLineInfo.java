package com.aspose.barcode.internal.ms.System.Xml;

/**
 * Line and position of an XML item; 0 means not known.
 */
public class XmlLineInfo implements IXmlLineInfo
{
    private int lineNumber;
    private int linePosition;

    public int getLineNumber()
    {
        return lineNumber;
    }

    public int getLinePosition()
    {
        return linePosition;
    }

    /**
     * Only the line number decides; a position without a line still reports no line info.
     */
    public boolean hasLineInfo()
    {
        return lineNumber != 0;
    }
}
