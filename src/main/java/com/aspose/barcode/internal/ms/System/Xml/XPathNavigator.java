/*
 * Abstract XML navigator whose subclasses supply its value and a copy of itself. toString returns
 * toText, and copyAsObject exposes copy through the ICopyable interface.
 */
package com.aspose.barcode.internal.ms.System.Xml;

import com.aspose.barcode.internal.ms.System.ICopyable;

public abstract class XPathNavigator extends XmlNodeBase
        implements ICopyable {
    static char[] textEscapeChars = {'&', '<', '>'};
    /**
     * The attribute set holds the three text characters plus the double quote, carriage return and
     * line feed.
     */
    static char[] attributeEscapeChars = {'"', '&', '<', '>', '\r', '\n'};

    protected XPathNavigator() {

    }

    public abstract String getValue();

    public abstract XPathNavigator copy();

    @Override
    public String toString() {
        return toText();
    }

    public Object copyAsObject() {
        return copy();
    }
}
