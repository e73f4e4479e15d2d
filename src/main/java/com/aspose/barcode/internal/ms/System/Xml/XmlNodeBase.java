package com.aspose.barcode.internal.ms.System.Xml;

/**
 * An item of an XML document that has a string value.
 */
public abstract class XmlNodeBase {
    public abstract String getValue();

    /**
     * Defaults to the node value, so a null value gives null text.
     */
    public String toText() {
        return getValue();
    }
}
