/*
 * Static helpers for XML text: escaping five markup characters as entities and stripping the
 * prefix from namespace declaration names.
 */
package com.aspose.barcode.internal.binaryio2;

import com.aspose.barcode.internal.arrays.StringUtil;

public class XmlUtil {
    /**
     * toBinary is ignored; the result is always that of escapeText.
     */
    public static String escape(String s, boolean toBinary) {
        return escapeText(s);
    }

    /**
     * Splits names starting with "xmlns:" on ':' and joins every part after the first with no
     * separator, so "xmlns:a:b" gives "ab"; other names are returned unchanged.
     */
    public static String getLocalName(String name) {
        if (StringUtil.startsWith(name, "xmlns:")) {
            String[] parts = StringUtil.split(name, new char[]{':'});
            String localName = StringUtil.EMPTY;
            for (int i = 1; i < parts.length; i++) {
                localName = StringUtil.concat(localName, parts[i]);
            }
            return localName;
        }
        return name;
    }

    private static String escapeText(String str) {
        if (StringUtil.isNullOrEmpty(str)) {
            return str;
        }

        // '&' goes first so the entities added below are not escaped again
        str = StringUtil.replace(str, "&", "&amp;");
        str = StringUtil.replace(str, "'", "&apos;");
        str = StringUtil.replace(str, "<", "&lt;");
        str = StringUtil.replace(str, ">", "&gt;");
        str = StringUtil.replace(str, "\"", "&quot;");
        return str;
    }
}
