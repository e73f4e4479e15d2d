package com.aspose.barcode.internal.xml;

/**
 * An attribute as read from a document: its names, value, text and position, and its flags.
 */
public interface AttributeDescriptor
{
    String getSourceName();

    boolean hasDirtyFlag();

    boolean hasQualifiedFlag();

    boolean hasType();

    boolean isDefaultAttribute();

    String getTextOrEmpty();

    String getAltTextOrEmpty();

    String getNameValue();

    String getPrefixValue();

    String getValueText();

    /**
     * Where the attribute stood in the source text, as recorded when it was read.
     */
    int getLineNumber();

    int getColumnNumber();
}
