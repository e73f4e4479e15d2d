/*
 * Declares access to a line number and line position, plus whether line information is available.
 */
package com.aspose.barcode.internal.ms.System.Xml;

public interface IXmlLineInfo
{
    int getLineNumber();
    int getLinePosition();
    boolean hasLineInfo();
}
